package ar.gov.zalvolia.ec.utiles.singleton;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.excepciones.DatoException;
import ar.gov.zalvolia.ec.utiles.configuracion.dao.ConfiguracionBaseDAO;
import ar.gov.zalvolia.ec.utiles.configuracion.dao.ConfiguracionDaoFactory;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MDRolDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MenuDinamicoDTO;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton para la consulta y actualizaciones de datos de configuración.
 * Permite tener cargados una sola vez en memoria datos que se quieran guardar, como: 
 * Entradas para jndi de Datasources, servidores, servicios, clientes,
 * aplicaciones, menu dinamico de cada aplicacion, etc.
 */
public class GenericoSingleton {
	
	private static GenericoSingleton instance = null;
	private static boolean dataSource;
	/**
	 * Static, yet the private constructor replaces it, and setGenericoMap replaces it for every
	 * caller. Keys are table names in uppercase, and each value is the cached result for that
	 * table.
	 */
	private static Map genericoMap;

	/** 
	 * El constructor es privado para evitar que otras clases puedan instanciar a este.
	 */
	private GenericoSingleton() {
        super();
        genericoMap = new HashMap();
    }

	/** 
	 * Retorna la instancia del GenericoSingleton. 
	 * Si este todavia no estaba instanciada, la crea y luego
	 * le setea un valor para saber si obtiene datos de la datasource.
	 */
	public static synchronized GenericoSingleton getInstance(boolean dataSource) {
		// The flag is applied only when the instance is first created, and later calls ignore
		// their argument. setDataSource can still change it at any time, which affects the next
		// DAO taken from the factory.
		if (instance == null) {
			instance = new GenericoSingleton();
			GenericoSingleton.setDataSource(dataSource);
		}
		return instance;
	}

	/** 
	 * Retorna la instancia del GenericoSingleton. 
	 * Si este todavia no estaba instanciada, la crea y luego
	 * se setea dataSource=true para saber que debe obtener datos de la datasource.
	 */
	public static synchronized GenericoSingleton getInstance() {
		if (instance == null) {
			instance = new GenericoSingleton();
			// A first call through this overload fixes the flag to true.
			GenericoSingleton.setDataSource(true);
		}
		return instance;
	}
	
	/**
	 * Devuelve si se obtienen datos leyendo desde la Data Source
	*/   	
   public static boolean isDataSource() {
   		return dataSource;
   	}
   /**
	* Setea si los datos se obtienen desde la Data Source
   */   	
	public static void setDataSource(boolean b) {
		dataSource = b;
	}
	
	/**
	 * Retorna el Hash que se carga en memoria con datos de configuracion
	*/   
	public Map getGenericoMap() {
		return genericoMap;
	}
   /**
	* Setea el Hash con datos de configuracion
   */   	
	public static void setGenericoMap(Map map) {
		genericoMap = map;
	}
	
	/**
	 * Refresca todos los datos cargados en el Hashmap interno de configuracion
	*/	
	public synchronized boolean refresh() {
		// Every table is reloaded on its next find or get call. Maps or key sets handed out before
		// this call still refer to the replaced map.
		setGenericoMap(new HashMap());
		return true;
	}
	
	/**
	 * Refresca puntualmente una coleccion del Hashmap interno de configuracion
	*/	
	public synchronized boolean refresh(String nombreTabla) throws Exception {
		try {
			if (genericoMap == null) {
				throw new DatoException("No existen datos cargados en memoria.");				
			}
			// Keys are stored in uppercase, so "servicios" removes "SERVICIOS". An unknown name
			// throws DatoException, and a null name throws NullPointerException.
			if (genericoMap.containsKey(nombreTabla.toUpperCase())) {
				genericoMap.remove(nombreTabla.toUpperCase());
			} else {
				throw new DatoException("No se encontró la tabla " + nombreTabla);				
			}
			return true;
		} catch (Exception e) {
			throw e;
		}
	}
	

	/**
	 * Devuelve un Set con las tablas/colecciones cargadas en memoria.
	*/
	public synchronized Set getTablasCargadas(){
		// The key set is backed by the map, so later loads and removals show through it. After
		// refresh() it still belongs to the discarded map.
		return getGenericoMap().keySet();
	}
	

	/**
	 * Consulto en la table de configuracion los servers que tengo cargados en base de datos.
	 * Si en memoria hay datos, directamente me voy a esta lista.
	 * @throws SQLException
	 * @throws SQLServerManagerException
	 */
	public synchronized List findServers() throws SQLException, SQLServerManagerException{
		List servidores = null;

		// Each table is read once and the same List is returned until a refresh. If the DAO
		// throws, nothing is stored and the next call tries again. A null result is stored, and
		// null is then returned without a new query.
		if (!genericoMap.containsKey("AplicationServers".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			genericoMap.put("AplicationServers".toUpperCase(), configuracion.findServers());
		}
		servidores = (List) genericoMap.get("AplicationServers".toUpperCase());
		return servidores;
	}
	

	/**
	 * Consulto los datos de cada servicio.
	 * Si en memoria hay datos, directamente me voy a esta lista.
	 * @throws SQLException
	 * @throws SQLServerManagerException
	 */	
	public synchronized List findServicios() throws SQLException, SQLServerManagerException{
		List servicios = null;

		if (!genericoMap.containsKey("Servicios".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			genericoMap.put("Servicios".toUpperCase(), configuracion.findServicios());
		}
		servicios = (List) genericoMap.get("Servicios".toUpperCase());
		return servicios;
	}		
	

	/** 
	 * Consulto los clientes y devuelvo todas las entradas. Lo cargo en memoria para búsquedas futuras.
	 * @throws SQLException
	 * @throws SQLServerManagerException
	 */	
	public synchronized List findClientes() throws SQLException, SQLServerManagerException{
		List clientes = null;

		if (!genericoMap.containsKey("Clientes".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			genericoMap.put("Clientes".toUpperCase(), configuracion.findClientes());
		}
		clientes = (List) genericoMap.get("Clientes".toUpperCase());
		return clientes;
	}


	/**
	 * Consulta los datos de la aplicación en la db si la misma no se encuentra cargada en memoria.
	 * Caso contrario, obtiene los que ya estan cargados en el Map que utiliza para almacenar en memoria las aplicaciones
	 * @param contexto
	 * @return AplicacionDTO
	 * @throws SQLException
	 * @throws SQLServerManagerException
	 * @throws ContextoInvalidoException
	 */
	public synchronized AplicacionDTO getDatosAplicacion(String contexto) throws SQLException, SQLServerManagerException, ContextoInvalidoException {
		// no se encuentra cargado el Mapa con las Aplicaciones
		if (!genericoMap.containsKey("Aplicaciones".toUpperCase())) {
			Map aplicacionesMap = new HashMap();
			genericoMap.put("Aplicaciones".toUpperCase(), aplicacionesMap);
		}
		// Per-context cache inside the main map. A null DTO is cached as well, so an invalid
		// contexto keeps throwing ContextoInvalidoException without querying the database again.
		Map aplicacionesMap = (HashMap) genericoMap.get("Aplicaciones".toUpperCase());

		if (!aplicacionesMap.containsKey(contexto)) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			aplicacionesMap.put(contexto, configuracion.getDatosAplicacion(contexto));
		}

		AplicacionDTO aplicacionDTO = (AplicacionDTO) aplicacionesMap.get(contexto);
		if (aplicacionDTO == null) {
			throw new ContextoInvalidoException("Contexto inválido"); 
		}
		return aplicacionDTO;
	}
	

	/**
	 * Consulta si hay datos en memoria sobre las aplicaciones menu dinamico.
	 * Si no hay, los obtengo de la db.
	 * Si existe en memoria datos para el contexto + subaplicacion, los retorno, sino, los consulto en la DB.
	 * @param contexto
	 * @param subaplicacion
	 * @return MenuDinamicoDTO
	 * @throws java.sql.SQLException
	 * @throws SQLServerManagerException
	 * @throws ContextoInvalidoException
	 */	
	public synchronized MenuDinamicoDTO getDatosMenuDinamico(String contexto, String subaplicacion) throws java.sql.SQLException, SQLServerManagerException, ContextoInvalidoException {
		// The DAO is obtained even when both the menu map and the entry are already cached.
		ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
		
		if (!genericoMap.containsKey("AplicacionMenu".toUpperCase())) {
			HashMap mapaMD = configuracion.getDatosMenuDinamico();
			genericoMap.put("AplicacionMenu".toUpperCase(), mapaMD);
		}
		HashMap mapaMD = (HashMap) genericoMap.get("AplicacionMenu".toUpperCase());	
		// The key is plain concatenation: contexto "app" with subaplicacion "adm" gives "appadm".
		String key = contexto + subaplicacion;
		MenuDinamicoDTO menuDinamicoDTO=null;
		menuDinamicoDTO = (MenuDinamicoDTO)mapaMD.get(key);
		
		// no se encuentra cargado el menu para el contexto + subaplicacion
		if (menuDinamicoDTO == null) {
			// Unlike the aplicaciones cache, a null result here is re-queried on every call,
			// because the lookup tests get() == null rather than containsKey. The overload by id
			// passes null, null and idMenu instead.
			MenuDinamicoDTO menu = configuracion.getDatosMenuDinamico(contexto, subaplicacion, 0);
			mapaMD.put(key, menu);
		}

		menuDinamicoDTO = (MenuDinamicoDTO) mapaMD.get(key);
		if (menuDinamicoDTO == null) {
			throw new ContextoInvalidoException("Contexto o subaplicacion inválido"); 
		}
		return menuDinamicoDTO;
	}
	

	/**
	 * Obtiene los datos del menu dinamico a partir del parámetro idMenu.
	 * Si no se encuentra en memoria, lo consulta en la DB.
	 * @param idMenu
	 * @return MenuDinamicoDTO
	 * @throws Exception si no se encuentra menu para el idMenu
	 */
	public synchronized MenuDinamicoDTO getDatosMenuDinamico(int idMenu) throws Exception {
		ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
		
		if (!genericoMap.containsKey("AplicacionMenu".toUpperCase())) {
			HashMap mapaMD = configuracion.getDatosMenuDinamico();
			genericoMap.put("AplicacionMenu".toUpperCase(), mapaMD);
		}
		HashMap mapaMD = (HashMap) genericoMap.get("AplicacionMenu".toUpperCase());	
		// This helper always returns null. So every call queries the database by idMenu, and the
		// result is not stored in mapaMD. The full menu map is still loaded first if absent.
		MenuDinamicoDTO menuDinamicoDTO = getMenuDinamicoDTO(mapaMD);
		
		// no se encuentra cargado el MenuDinamicoDTO en el mapaMD
		if (menuDinamicoDTO == null) {
			menuDinamicoDTO = configuracion.getDatosMenuDinamico(null, null, idMenu);
		}
		
		if (menuDinamicoDTO == null) {
			throw new Exception("No se encontro menu para el idMenu = " + idMenu); 
		}
		return menuDinamicoDTO;
	}

	
	/**
	 * @param mapaMD
	 * @return siempre null; no se busca la entrada en el mapa
	 **/
	private MenuDinamicoDTO getMenuDinamicoDTO(HashMap mapaMD) {
		return null;
	}

	
	/**
	 * Consulta las datasources configuradas.
	 * Si hay datos en memoria, la devuelve sino consulta la base de datos
	 * @return
	 * @throws java.sql.SQLException
	 * @throws SQLServerManagerException
	 */	
	public synchronized List getDataSource() throws java.sql.SQLException, SQLServerManagerException {
		List datasource = null;

		if (!genericoMap.containsKey("Datasource".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			genericoMap.put("Datasource".toUpperCase(), configuracion.getDatasource());
		}
		datasource = (List) genericoMap.get("Datasource".toUpperCase());
		return datasource;
	}
	
	
	/**
	 * Obtiene el proximo id de la secuencia indicada, usando una conexion
	 * a la base de datos obtenida por el jndi recibido.
	 * @return proximo id
	 * @throws SQLServerManagerException
	 */
	public synchronized int getNextId(String secuenceName, String jndi) throws SQLServerManagerException{
		ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
		// A new connection is obtained per call through the given jndi, and the sequence value is
		// read through it.
		Connection connection = configuracion.getConnectionORA(jndi);
		return configuracion.getNextId(secuenceName, connection);
	}

	/**
	 * Obtiene el proximo id de la secuencia indicada, usando la conexion
	 * a la base de datos Oracle de tablas genericas.
	 * @return proximo id
	 * @throws SQLServerManagerException
	 */
	public synchronized int getNextId(String secuenceName) throws SQLServerManagerException{
		ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
		Connection connection = configuracion.getConnectionGenericasORA();
		return configuracion.getNextId(secuenceName, connection);
	}
	

	/**
	 * Consulta los impuestos.
	 * Si hay datos en memoria, los devuelve sino consulta la base de datos
	 * @return
	 * @throws SQLServerManagerException
	 */	
	public synchronized Collection getImpuestos() throws SQLServerManagerException {
		Collection impuestos = null;

		// The uppercase call leaves "IMPUESTO" unchanged but keeps the same key convention as the
		// other tables.
		if (!genericoMap.containsKey("IMPUESTO".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			Connection connection = configuracion.getConnectionGenericasORA();
			genericoMap.put("IMPUESTO".toUpperCase(), configuracion.getImpuestos(connection));
		}
		impuestos = (Collection) genericoMap.get("IMPUESTO".toUpperCase());
		return impuestos;
	}
	

	/**
	 * Consulta los feriados.
	 * Si hay datos en memoria, los devuelve sino consulta la base de datos
	 * @return
	 * @throws SQLServerManagerException
	 */	
	public synchronized Collection getFeriados() throws SQLServerManagerException {
		Collection feriados = null;

		if (!genericoMap.containsKey("FERIADOS".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			Connection connection = configuracion.getConnectionGenericasORA();
			genericoMap.put("FERIADOS".toUpperCase(), configuracion.getFeriados(connection));
		}
		feriados = (Collection) genericoMap.get("FERIADOS".toUpperCase());
		return feriados;
	}	


	/**
	 * Recupera los datos de un rol de aplicación buscandolo por nombre
	 * @return
	 * @throws Exception si el rol no existe
	 */
	public synchronized MDRolDTO getDatosMDRolPorNombre(String nombreRol) throws Exception {
		return getDatosMDRol(true, nombreRol, 0);
	}
	
	
	public synchronized MDRolDTO getDatosMDRolPorId(int idRol) throws Exception {
		return getDatosMDRol(false, null, idRol);
	}
	
	
	/**
	 * Busca los datos de un rol en la tabla con datos de los Roles de cada aplicación.
	 * Si no existe lanza una excepcion.
	 * @param porNombre
	 * @param nombreRol
	 * @param idRol
	 * @return
	 * @throws Exception
	 */
	private MDRolDTO getDatosMDRol(boolean porNombre, String nombreRol, int idRol) throws Exception {
		// Not synchronized itself. It relies on its two synchronized callers holding the instance
		// lock.
		MDRolDTO mdRolDTO = null;
		
		if (!genericoMap.containsKey("MD_Roles".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			HashMap mapaMDRoles = configuracion.getDatosMDRoles();
			genericoMap.put("MD_Roles".toUpperCase(), mapaMDRoles);
		}
		HashMap mapaMDRoles = (HashMap) genericoMap.get("MD_Roles".toUpperCase());
		
		if (porNombre) {
			// The name is uppercased before lookup, so a match requires the roles map to be keyed
			// in uppercase. A null nombreRol throws NullPointerException.
			mdRolDTO = (MDRolDTO) mapaMDRoles.get(nombreRol.toUpperCase());
			if (mdRolDTO == null) {
				throw new Exception("El rol '" + nombreRol + "' no se encuentra en la tabla de Parametros.");
			}
		} else {
			Collection colValues = mapaMDRoles.values();
			if (colValues != null) {
				Iterator iterator = colValues.iterator();
				boolean buscar = true;
				// Linear scan that stops at the first matching idRol. If several roles share an
				// id, which one is returned depends on HashMap iteration order.
				while (iterator.hasNext() && buscar) {
					MDRolDTO element = (MDRolDTO) iterator.next();
					if (element.getIdRol() == idRol) {
						mdRolDTO = element;
						buscar = false;
					}
				}
			}
			if (mdRolDTO == null) {
				throw new Exception("El rol '" + idRol + "' no se encuentra en la tabla de Parametros.");
			}
		}
		
		return mdRolDTO;
	}



	/**
	 * @return List con los servicios host
	 */
	public synchronized List getServiciosHost() throws Exception {
		List serviciosHost;

		// Same load-once rule as the other tables: a cached null is returned as is until a
		// refresh.
		if (!genericoMap.containsKey("NATURAL_SERVICIO".toUpperCase())) {
			ConfiguracionBaseDAO configuracion = ConfiguracionDaoFactory.getConfiguracionDao(isDataSource());
			serviciosHost = configuracion.getServiciosHost();
			genericoMap.put("NATURAL_SERVICIO".toUpperCase(), serviciosHost);
		}
		serviciosHost = (List) genericoMap.get("NATURAL_SERVICIO".toUpperCase());
		
		return serviciosHost;
	}		

}
