package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.RolTransversalTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapComun;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * Clase encargada de realizar la configuración dinámica leida desde Directorio.
 * <p>
 * <b> Responsabilidades mínimas:</b>
 * <ul>
 * <li>Encargarse de la creación de los Threads que realizan configuración dinámica.</li>
 * <li>Encargarse de la lectura de los atributos de Directorio y guardarlos en sus estructuras internas.</li>
 * <li>Proveer los métodos para el acceso a la configuración dinámica leida.</li>
 * </ul>
 * <p>
 * La configuración dinámica es realizada mediante un Thread que queda vigilando ciertos intervalos de tiempo para
 * actualizar la información obtenida desde Directorio.
 */
public abstract class ConfiguracionDinamica implements IConfiguracionDinamica {
	/**
	 * Logs under the Contextos category, so output from this class appears there.
	 */
	private static Logger 							logger 		= Logger.getLogger(Contextos.class);
	private int										numeroHilo 	= 0;

	/* Hilo que realiza la configuracion dinamica */
	private ConfiguracionDinamicaHilo 				configHilo 	= null;
	
	/* Contiene todos los datos necesarios para acceder a Directorio */ 
	protected IConfiguracionEstatica 				configuracionEstatica = null;
	
	/* Estructura que mapea las Aplicaciones con sus Contextos correspondientes. Cada Contexto contiene los roles que
	 * esa Aplicacion necesita */
	private Map 									contextos;

	/* Estructura que mapea las Aplicaciones con sus propiedades */
	protected Map 									aplicacionesPropiedades;

	/* Estructura que mapea las Aplicaciones con sus Grupos anidados. Cada Grupo anidado se mapea con sus
	 * referencias */
	protected Map 									aplicacionesGruposAnidados 	= new Hashtable();

	/* Estructura que mapea las Aplicaciones con Todos los grupos de las aplicaciones mas sus Autorizados */
	protected Map 									aplicacionesAllGroups 		= new Hashtable();

	/* Estructura que mapea las Aplicaciones con los grupos de acciones de las aplicaciones */
	protected Map<String, Map> 						aplicacionesGruposAcciones 	= new Hashtable<String, Map>();

	/* Todas las URLs advertidas. Donde se alojan los servidores replicas de la aplicacion */
	private Collection		 						urls;

	/* Todos los criterios de conformación de DNs de usuarios válidos */
	private Set		 								rdnUsuariosDisponibles;
	
	/* URL del servidor de Login */
	private String 									urlLoginServer;

	/* En esta asociación se referencia a los roles de las aplicaciones que se encuentran definidos en más de una
	 * aplicación. Es decir, si el rol r1 está definido en la aplicación A1, A2 y A3, entonces el mismo pertenecerá 
	 * a esta colección. Automáticamente, se asociarán las referencias a las aplicaciones. En este caso se agrega 
	 * el rol r1 junto con las aplicaciones A1, A2 y A3 a ésta colección. */
	private List	 								rolesTransversales	= new ArrayList(25);
	
	/* Referencias a grupos de dominio */
	protected Map	 								gruposDominioReferencias;

	/**
	 * Inicializa a partir de la configuración estática.
	 * <p>
	 * Crea el hilo que realizará la configuración dinámica
	 * 
	 * @param config Configuración para el acceso a Directorio
	 */
	public void generar(IConfiguracionEstatica config) {
		this.configuracionEstatica = config;
		
		iniciador();
	}

	/**
	 * Inicializa el Hilo de configuracion dinamica contra la configuración estática. 
	 */
	private void iniciador() {
		/* Se valida el estado del Hilo que realiza la configuración dinámica */
		if (this.configHilo == null) {
			/* Inicio del thread de configuración dinámica */
			crearHilo();
			logger.warn("##### SSO.jar - Nuevo Instancia Contextos() - Generación de Hilo de Configuración #####");
		} else if (!this.configHilo.isAlive()) {
			/* Inicio un nuevo thread de configuración dinámica */
			crearHilo();
			logger.warn("##2## SSO.jar - Nuevo Contextos() - Nuevo Hilo de Configuración ##2##");
		}
	}

	/**
	 * Permite forzar el thread de configuración dinámica.
	 */
	public void forzarCreacionHilo() {
		// Unlike iniciador, this starts a new thread without checking or stopping the current one.
		// An older thread that is still alive keeps refreshing the same fields alongside the new
		// one, and configHilo then refers only to the newest.
		crearHilo();
	}

	/**
	 * Crea el hilo que realizará la configuración dinámica.
	 * <p>
	 * Utiliza la configuración estatica para acceder a las instancias del directorio y modificar la configuración
	 * dinámica de acuerdo a esos valores. 
	 */
	private void crearHilo() {
		// The counter starts at 0, so the first thread gets suffix 1; it is never decremented.
		numeroHilo++;
		this.configHilo = new ConfiguracionDinamicaHilo(getNombreHilo() + " - " + numeroHilo);
		this.configHilo.start();
		logger.warn("##### SSO.jar - Nuevo Hilo: " + this.configHilo.getName());
	}

	/**
	 * Actualiza la configuración dinámica a partir del Directorio.
	 * <p>
	 * Obtiene los datos de la configuración dinámica y los almacena en los atributos correspondientes.
	 * <br>
	 * Los datos obtenidos son sólo aquellos relacionados con aplicaciones, roles y usuarios existentes en el Directorio.
	 */
	private void actualizarConfiguracionDinamica() {
		/* Inicialización de acceso a Directorio */
		try {
			logger.log(NivelPersonal.DEBUG, "##Inicio de actualización de Configuración Ldap");
			init();
		} catch (LdapException lex) {
			logger.error("Error en Inicializacion de Conf. dinamica: " + lex.getMessage() + ": " + lex.getExplicacionIngles());
			// An init failure returns before the second try, so close() is not called for it.
			// Every field keeps its previous value until the next cycle.
			return;
		} catch (Exception ex) {
			logger.error("Error en Inicializacion de Conf. dinamica: " + ex.getMessage());
			return;
		}

		try {
			logger.log(NivelPersonal.TRACE, "Entorno Iniciado");

			/* Obtiene las propiedades de las Aplicaciones (roles dependientes, grupos dependientes) */
			setAplicacionesPropiedades(obtenerAplicacionesPropiedades());
			logger.log(NivelPersonal.TRACE, "Propiedades de aplicaciones obtenidas. Referencias de Grupos Anidados obtenidas");

			/* Obtiene los roles utilizados por la aplicacion (contexto) */
			setContextos(obtenerContextos());
			logger.log(NivelPersonal.TRACE, "Contextos Obtenidos");

			/* Obtiene los RDN de los usuarios que se utilizan para crear las entradas de usuarios. */
			setRdnUsuariosDisponibles(obtenerRdnUsuariosDisponibles());
			logger.log(NivelPersonal.TRACE, "Rdns de Usuarios Disponibles obtenidos");

			/* Obtiene la URL de Login Server */
			setUrlLoginServer(obtenerUrlLoginServer());
			logger.log(NivelPersonal.TRACE, "URL Login Server Obtenido");

			/* Obtiene las URLs de acceso a Directorio */
			setUrls(obtenerURLs());
			logger.log(NivelPersonal.TRACE, "Urls Obtenidas");

			/* Obtiene referencias a grupos de dominio */
			setGruposDominioReferencias();
			logger.log(NivelPersonal.TRACE, "Referencias a Grupos de Dominio obtenidas");

			/* Obtiene los Grupos Anidados de todas las aplicaciones. */
			setAplicacionesGruposAnidados();
			logger.log(NivelPersonal.TRACE, "Grupos Anidados obtenidos");

			/* Obtiene los Grupos All de todas las aplicaciones. */
			setAplicacionesAllGroups();
			logger.log(NivelPersonal.TRACE, "Grupos ALL obtenidos");

			/* Obtiene los Grupos Acciones de todas las aplicaciones. */
			setAplicacionesGruposAcciones();
			logger.log(NivelPersonal.TRACE, "Grupos Acciones obtenidos");

			/* Obtiene los Roles Transversales */
			setRolesTransversales(obtenerRolesTransversales());
			logger.log(NivelPersonal.TRACE, "Roles Transversales actualizados");
		} catch (LdapException lex) {
			// numeroHilo counts the threads created so far, not this thread's own number. Once a
			// second thread has been created, failures in any thread are logged as fatal.
			if (numeroHilo == 1)
				logger.error("Error en Configuracion Dinamica al Inicio de Thread: " + lex.getEncabezado() + " - Mensaje: " + lex.getMessage() + " - Detalle: " + lex.getExplicacionIngles());
			else
				logger.fatal("Configuracion Dinamica: " + lex.getEncabezado() + " - Mensaje: " + lex.getMessage() + " - Detalle: " + lex.getExplicacionIngles());
		} catch (Throwable t) {
			// Catching Throwable keeps the refresh thread alive after any failure; the next cycle
			// tries again.
			logger.debug("Error en Configuracion Dinamica al Inicio de Thread: " + numeroHilo + "\r\n" + t.getMessage());
			logger.error(ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles.getStackTrace(t));
		} finally {
			// close() runs after every fetch attempt that got past init, whether it succeeded or
			// not.
			close();
		}

		logger.log(NivelPersonal.DEBUG, "##Fin de actualización de Configuración Ldap");
	}

	/**
	 * Indica si el Thread de configuración dinámica está activo.
	 * 
	 * @return Si el Thread está activo
	 */
	public boolean isAliveThread () {
		// Requires generar to have run first; before that configHilo is null.
		return this.configHilo.isAlive();
	}
	
	/**
	 * Nombre del Thread que realizará la configuración dinámica.
	 * 
	 * @return Nombre del Thread
	 */
	protected abstract String getNombreHilo();

	/**
	 * Inicialización de las conexiones necesarias para la configuración dinámica.
	 * 
	 * @throws Exception En caso de error en el acceso a Directorio se lanza una excepción.
	 */
	public abstract void init() throws Exception;

	/**
	 * Realiza el cierre de todas las conecciones realizadas para obtener los datos de configuración.
	 * <br>
	 * Libera conexiones a las instancias de Directorio utilizadas.
	 */
	public abstract void close();

	/**
	 * Obtiene la URL de Login Server.
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @return URL del Login Server
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract String obtenerUrlLoginServer() throws Exception;

	/**
	 * Obtiene las URLs de acceso a Directorio.
	 * <br>
	 * Algunos Directorios pueden estar replicados en más de un servidor, por tal motivo posee varias direcciones url.
	 * 
	 * @return Direcciones URLs hacia Directorio
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract Collection obtenerURLs() throws Exception;
	
	/**
	 * Obtiene la información relacionada a los roles que necesitan las aplicaciones (contextos).
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @return Mapa con la información de los roles sobre las aplicaciones que lo necesitan
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract Map obtenerContextos() throws Exception;

	/**
	 * Obtiene las propiedades de las Aplicaciones (roles dependientes, grupos dependientes)
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @return Mapa con las propiedades de las aplicaciones
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract Map obtenerAplicacionesPropiedades() throws Exception;

	/**
	 * Obtiene los grupos anidados de todas las aplicaciones.
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	public abstract void setAplicacionesGruposAnidados() throws Exception ;

	/**
	 * Obtiene los grupos de acciones de todas las aplicaciones.
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	public abstract void setAplicacionesGruposAcciones() throws Exception;

	/**
	 * Obtiene los grupos All de todas las aplicaciones.
	 * <p>
	 * La implementación dependerá del tipo de Directorio.
	 * 
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	public abstract void setAplicacionesAllGroups() throws Exception;

	/**
	 * Obtiene las referencias a grupos de dominio.
	 * 
	 * @throws Exception En caso de error se lanza una excepción
	 */
	public abstract void setGruposDominioReferencias() throws Exception;

	/**
	 * Obtiene los grupos anidados de una aplicación.
	 * 
	 * @param grupoAplicacion Grupo base de la aplicación
	 * @return Conjunto de grupos anidados que están definidos sobre la aplicación
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract Map obtenerAplicacionGruposAnidados(String grupoAplicacion) throws Exception;

	/**
	 * Obtiene todos los criterios  de conformación de DNs de usuarios válidos; es decir, para obtener un DN de usuario,
	 * con estos RDNs existentes en el árbol de Usuarios alcanzaría.  
	 * 
	 * @return conjunto de posibles RDNs de usuarios.
	 * @throws Exception En caso de error se lanza una excepción.
	 */
	protected abstract Set obtenerRdnUsuariosDisponibles() throws Exception;

	/**
	 * Busca todos los roles transversales y las aplicaciones a las que pertenecen y a las cuales tienen acceso.
	 *
	 */
	protected List obtenerRolesTransversales() throws Exception {
		// Built in a fresh list that the caller publishes only after it completes, so readers of
		// rolesTransversales never see a partial result.
		List 			list 							= new ArrayList(200);
		Iterator 		aplicacionesIterator 			= aplicacionesPropiedades.entrySet().iterator();
		
		while (aplicacionesIterator.hasNext()) {
			Map.Entry applicationEntry 			= (Map.Entry) aplicacionesIterator.next();
			String grupoAplicacion				= (String) applicationEntry.getKey();
			Map gruposAnidados 					= (Map) this.aplicacionesGruposAnidados.get(grupoAplicacion);
			// Every key of aplicacionesPropiedades needs an entry in aplicacionesGruposAnidados. A
			// missing one throws NullPointerException here, which aborts the whole computation, so
			// the refresh keeps the previous rolesTransversales.
			Iterator gruposIterator 			= gruposAnidados.entrySet().iterator();
			
			while (gruposIterator.hasNext()) {
				RolTransversalTO rolTransversal 		= null;
				Map.Entry entry 					= (Map.Entry) gruposIterator.next();
				String rol							= (String) entry.getKey();
				Attribute dnReferencias 			= (Attribute) entry.getValue();
				
				/* Asociación del rol de la aplicación con el grupo base de la aplicación */
				/* Vemos si el rol es transversal a través del grupo base del rol via una referencia */
				for (int i = 0; i < dnReferencias.size(); i++) {
					String referencia = (String) dnReferencias.get(i);
					/* Si la referencia es un grupo UsuariosAutorizados se lo descarta */
					if (referencia.indexOf("UsuariosAutorizados") == -1) {
						/* Nombre del rol referenciado */
						String rolReferenciado = Utiles.getNameFromDN(referencia);
						/* Si los nombres de los roles son iguales */
						if (rol.equals(rolReferenciado)) {
							String grupoAplicacionReferenciado = Utiles.getApplicationGroupFromDN(referencia);
							if (grupoAplicacionReferenciado != null) {
								// The lookup is by name only, so all applications sharing a role
								// name collect in a single entry per name, ignoring case.
								rolTransversal = getRolTransversalFromList(rol, list);
								if (rolTransversal == null) {
									rolTransversal = new RolTransversalTO();
									rolTransversal.setRol(rol);
									rolTransversal.getGrupoAplicaciones().add(grupoAplicacionReferenciado);
									list.add(rolTransversal);
								}
								rolTransversal.getGrupoAplicaciones().add(grupoAplicacion);	
							}
						}
					}
				}
				
				/* Asociación del rol de la aplicación con el resto de las aplicaciones */
				/* Verifico si todas las referencias del rol son el mismo conjunto que define a los roles similares 
				 * a través de las aplicaciones */
				if (Contextos.getGruposAnidados(grupoAplicacion) != null && !isRolTransversalFromList(rol, list)) {
					Map<String, Attribute> gruposAnidadosPorAplicacion = getAplicacionesGruposAnidadosForRol(rol);
					Set<String> gruposAnidadosPorAplicacionSet 		 = gruposAnidadosPorAplicacion.keySet();
					
					for (String newGrupoAplicacion : gruposAnidadosPorAplicacionSet) {
						if (newGrupoAplicacion.equals(grupoAplicacion))
							continue;
						
						boolean mismasReferencias 		= true;
						boolean tieneRolRef				= false;
						
						// The role counts as shared with newGrupoAplicacion only if all its
						// references are groups and each one also appears among that application's
						// references for the same role name. Any non-group reference ends the
						// check. The test is inclusion, not equality: r1 with {g1, g2} here and
						// {g1, g2, g3} there matches. A role with no references matches every
						// other application that defines it.
						for (int i = 0; i < dnReferencias.size(); i++) {
							String referencia = (String) dnReferencias.get(i);
							if (AdminLdapComun.isGrupo(referencia)) {
								Attribute referenciasIteradas = gruposAnidadosPorAplicacion.get(newGrupoAplicacion);
								if (!referenciasIteradas.contains(referencia)) {
									mismasReferencias = false;
								}
							} else {
								tieneRolRef = true;
								break;
							}
						}
						if (!tieneRolRef && mismasReferencias) {
							rolTransversal = getRolTransversalFromList(rol, list);
							if (rolTransversal == null) {
								rolTransversal = new RolTransversalTO();
								rolTransversal.setRol(rol);
								rolTransversal.getGrupoAplicaciones().add(grupoAplicacion);
								list.add(rolTransversal);
							}
							rolTransversal.getGrupoAplicaciones().add(newGrupoAplicacion);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * For each application group that defines a role named exactly rol (case-sensitive), returns
	 * that role's references. The map is empty when no group does.
	 */
	public Map<String, Attribute> getAplicacionesGruposAnidadosForRol(String rol) {
		Map<String, Attribute> 	map 								= new Hashtable<String, Attribute>();
		
		Iterator gruposAnidadosIterator 				= this.aplicacionesGruposAnidados.entrySet().iterator();
		while (gruposAnidadosIterator.hasNext()) {
			Map.Entry grupoAnidadoEntry 		= (Map.Entry) gruposAnidadosIterator.next();
			String grupoAplicacion 				= (String) grupoAnidadoEntry.getKey();
			@SuppressWarnings("unchecked")
			Map<String, Attribute> rolesGruposAnidados 			= (Map<String, Attribute>) grupoAnidadoEntry.getValue();
			Set<String> rolesGruposAnidadosSet 		= rolesGruposAnidados.keySet();
			
			for (String rolGrupoAnidado : rolesGruposAnidadosSet) {
				if (rolGrupoAnidado.equals(rol)) {
					map.put(grupoAplicacion, rolesGruposAnidados.get(rol));
				}
			}
		}
		return map;
	}
	
	public RolTransversalTO getRolTransversal(String rol, String grupoAplicacionReferenciado) {
		return getRolTransversalFromList(rol, grupoAplicacionReferenciado, this.rolesTransversales);
	}
	
	/**
	 * Returns the first entry whose name matches ignoring case and whose groups contain
	 * grupoAplicacionReferenciado. Returns null when either argument is null or nothing matches.
	 */
	private RolTransversalTO getRolTransversalFromList(String rol, String grupoAplicacionReferenciado, List rolesTransversales) {
		if (rol == null || grupoAplicacionReferenciado == null)
			return null;
		Iterator rolesTransversalesIterator = rolesTransversales.iterator();
		
		RolTransversalTO rolTransversal = null;
		do {
			if (!rolesTransversalesIterator.hasNext()) {
				rolTransversal = null;
				break;
			} else {
				rolTransversal = (RolTransversalTO) rolesTransversalesIterator.next();
			}
		} while (!rolTransversal.getRol().equalsIgnoreCase(rol) || 
				!rolTransversal.getGrupoAplicaciones().contains(grupoAplicacionReferenciado));
		return rolTransversal;
	}

	/**
	 * Same lookup by name alone, ignoring case; null for a null name or no match.
	 */
	private RolTransversalTO getRolTransversalFromList(String rol, List rolesTransversales) {
		if (rol == null)
			return null;
		Iterator rolesTransversalesIterator = rolesTransversales.iterator();
		
		RolTransversalTO rolTransversal = null;
		do {
			if (!rolesTransversalesIterator.hasNext()) {
				rolTransversal = null;
				break;
			} else {
				rolTransversal = (RolTransversalTO) rolesTransversalesIterator.next();
			}
		} while (!rolTransversal.getRol().equalsIgnoreCase(rol));
		return rolTransversal;
	}
	
	/**
	 * Indica si el Rol es transversal para las Aplicaciones que la referencian.
	 * 
	 * @param rol Nombre del Rol
	 * @param grupoAplicacionReferenciado Grupo base de la aplicación que define el rol
	 * @return Si el rol es utilizado por otras aplicaciones
	 */
	public boolean isRolTransversal(String rol, String grupoAplicacionReferenciado) {
		if (getRolTransversal(rol, grupoAplicacionReferenciado) != null)
			return true;
		return false;
	}

	/**
	 * Indica si el Rol es transversal para las Aplicaciones que la referencian.
	 * 
	 * @param rol Nombre del Rol
	 * @param grupoAplicacionReferenciado Grupo base de la aplicación que define el rol
	 * @param rolesTransversales Roles Transversales a tener en cuenta
	 * @return Si el rol es utilizado por otras aplicaciones
	 */
	public boolean isRolTransversalFromList(String rol, String grupoAplicacionReferenciado, List rolesTransversales) {
		if (getRolTransversalFromList(rol, grupoAplicacionReferenciado, rolesTransversales) != null)
			return true;
		return false;
	}

	/**
	 * Indica si el Rol es transversal para las Aplicaciones que la referencian.
	 * 
	 * @param rol Nombre del Rol
	 * @param rolesTransversales Roles Transversales a tener en cuenta
	 * @return Si el rol es utilizado por otras aplicaciones
	 */
	public boolean isRolTransversalFromList(String rol, List rolesTransversales) {
		if (getRolTransversalFromList(rol, rolesTransversales) != null)
			return true;
		return false;
	}

	/**
	 * The two lookups are independent, so they can be satisfied by different entries of the list.
	 */
	public boolean isRolTransversalToGroups(String rol, String grupoAplicacionReferenciado, String grupoAplicacionReferenciador) {
		if (getRolTransversal(rol, grupoAplicacionReferenciado) != null) {
			if (getRolTransversal(rol, grupoAplicacionReferenciador) != null)
				return true;
			return false;
		}
		return false;
	}
	
	public boolean isRolRefToTransversalRol (String rolNombre, String grupoAplicacion) throws NamingException {
		if (Contextos.getGruposAnidados(grupoAplicacion) == null)
			return false;
		
		// Only a role whose nested-group entry holds exactly one reference is checked; its
		// application group comes from that single DN.
		Attribute gruposAnidados = (Attribute) Contextos.getGruposAnidados(grupoAplicacion).get(rolNombre);
		
		/* Sólo se consideran los roles con una única referencia */
		if ((gruposAnidados == null) || (gruposAnidados.size() != 1))
			return false;
		
		String grupoAplicacionReferenciado = Utiles.getApplicationGroupFromDN((String) gruposAnidados.get(0));
		if (isRolTransversal(rolNombre, grupoAplicacionReferenciado))
			return true;
		
		return false;
	}

	public String getRolRefToTransversalRol(String rolNombre, String grupoAplicacion) throws NamingException {
		if (Contextos.getGruposAnidados(grupoAplicacion) == null)
			return null;
		
		Attribute gruposAnidados = (Attribute) Contextos.getGruposAnidados(grupoAplicacion).get(rolNombre);
		
		/* Sólo se consideran los roles con una única referencia */
		if ((gruposAnidados == null) || (gruposAnidados.size() != 1))
			return null;
		
		String grupoAplicacionReferenciado = Utiles.getApplicationGroupFromDN((String) gruposAnidados.get(0));
		// Checks against the instance Contextos returns rather than this one, unlike
		// isRolRefToTransversalRol.
		if (Contextos.getConfiguracionDinamica().isRolTransversal(rolNombre, grupoAplicacionReferenciado))
			return grupoAplicacionReferenciado;
		
		return null;
	}

	
	/**
	 * Retorna el mapa de aplicaciones-propiedad.
	 * @return mapa de propiedades de las aplicaciones
	 */
	public Map getAplicacionesPropiedades() {		
		return this.aplicacionesPropiedades;
	}

	/**
	 * Obtiene el mapa de roles necesitados por las Aplicaciones.
	 * @return info de los roles
	 */
	public Map getContextos() {
		return this.contextos;
	}

	/**
	 * Retorna todos los criterios  de conformación de DNs de usuarios válidos; es decir, para obtener un DN de usuario,
	 * con estos RDNs existentes en el árbol de Usuarios alcanzaría.  
	 *  
	 * @return conjunto de posibles RDNs de usuarios.
	 */
	public Set getRdnUsuariosDisponibles() {		
		return this.rdnUsuariosDisponibles;
	}

	/**
	 * Retorna la url de login server.
	 * @return url de login server
	 */
	public String getUrlLoginServer() {
		return this.urlLoginServer;
	}

	/**
	 * Retorna la lista de todas las urls de server conocidas.
	 */
	public Collection getURLs() {		
		return this.urls;
	}

	protected void setAplicacionesPropiedades(Map propiedades) {
		this.aplicacionesPropiedades = propiedades;
	}

	protected void setContextos (Map contextosNuevos) {
		this.contextos = contextosNuevos;
	}

	protected void setRdnUsuariosDisponibles(Set rdns) {
		this.rdnUsuariosDisponibles = rdns;
	}

	protected void setUrlLoginServer(String url) {
		this.urlLoginServer = url;
	}

	protected void setUrls (Collection urlList) {
		this.urls = urlList;
	}
	
	/**
	 * Before the first refresh this is the initial empty list, so lookups find nothing instead of
	 * failing. contextos, urls and the other fields without an initializer stay null until their
	 * step first succeeds.
	 */
	public List getRolesTransversales() {
		return rolesTransversales;
	}

	public void setRolesTransversales(List roles) {
		this.rolesTransversales = roles;
	}
	
	/**
	 * Thread que realiza el monitoreo de actualización de la información leida desde Directorio.
	 */
	private class ConfiguracionDinamicaHilo extends Thread {
		
		/**
		 * Constructor por defecto.
		 * @param nombreHilo nombre del hilo
		 */
		public ConfiguracionDinamicaHilo(String nombreHilo) {
			super(nombreHilo);
		}

		/**
		 * Método a ejecutar en el Thread.
		 * 
		 * Dentro del ciclo se llama el método actualizarConfiguracionDinamica, para actualizar la conf. dinámica.
		 */
		public void run () {
			// The first refresh runs right away; only later ones wait for the interval.
			actualizarConfiguracionDinamica();

			// The interval is read once per thread, so a configuration passed later to generar
			// changes it only for a thread created afterwards.
			logger.warn("Actualización de Configuracion Ldap en minutos: " + configuracionEstatica.getIntervaloRefresco());
			/* minutos -> milisegundos */
			long espera 	= configuracionEstatica.getIntervaloRefresco() * 60 * 1000;	
			long contador 	= 1;
			
			while ( !this.isInterrupted() ) {
				try {
					sleep(espera);
					// An interrupt that arrives during a refresh only sets the flag; the refresh
					// finishes and the loop ends at the next check.
					actualizarConfiguracionDinamica();

					logger.debug("Actualización de Configuracion Ldap número: " + contador++);

				} catch (InterruptedException ex) {					
					// sleep clears the interrupt flag when it throws, so without the interrupt()
					// below the loop would keep running.
					logger.error(Utiles.getStackTrace(ex));
					// deja la marca de interrupcion para que el ciclo termine
					this.interrupt();
				}
			}
		}
	}

	public Map getGruposDominioReferencias() {
		return this.gruposDominioReferencias;
	}

	public Map getAplicacionesAllGroups() {
		return this.aplicacionesAllGroups;
	}

	public Map getAplicacionesGruposAnidados() {
		return this.aplicacionesGruposAnidados;
	}

	public Map getAplicacionesGruposAcciones() {
		return this.aplicacionesGruposAcciones;
	}
}
