/*
 * Answers configuration lookups (servers, clients, services, holidays, taxes, roles, host
 * services, sequence ids) by delegating to GenericoSingleton and filtering its results in memory.
 * A single ConfiguracionFacade instance keeps a static flag that picks the data source mode, and
 * every call passes that flag to GenericoSingleton.getInstance. Each lookup fetches the full
 * collection and scans it linearly, keeping the first match. Call getInstance before
 * setModoTesting or setModoProductivo, because those are instance methods.
 */
package ar.gov.zalvolia.ec.utiles.configuracion;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.utiles.Fecha;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ClienteDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.DataSourceDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.FeriadoDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MDRolDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MenuDinamicoDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServicioDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServicioHostDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.excepciones.ConfiguracionException;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;
import ar.gov.zalvolia.ec.utiles.singleton.GenericoSingleton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ConfiguracionFacade {
    private static ConfiguracionFacade instance;    
    /**
     * Mode flag shared by all callers. True selects the productive source and false the testing
     * one. Every delegating method reads it through isDataSource.
     */
    private static boolean dataSource;    

    private ConfiguracionFacade(){
        
    }
    
    public static ConfiguracionFacade getInstance(){
        if(instance == null){
            instance = new ConfiguracionFacade();
            // Runs only when the instance is first created, so later getInstance calls do not undo
            // an earlier setModoTesting.
            setDatasource(true);	
        }
        return instance;
    }
    
    public void setModoTesting(){
        setDatasource(false);
    }
    
    public void setModoProductivo(){
        setDatasource(true);
    }

    private static void setDatasource(boolean valor) {
        dataSource = valor;
    }

	public static boolean isDataSource() {
		return dataSource;
	}

	/**
	 * Delegates the refresh to the GenericoSingleton for the current mode and returns its result
	 * unchanged.
	 */
	public boolean refresh(){
        return GenericoSingleton.getInstance(isDataSource()).refresh();        
    }
    
    /** Auxiliar para el test. -> Lo que hace es refrescar una tabla en especial **/
     public boolean refresh(String nombreTabla) throws Exception{
        return GenericoSingleton.getInstance(isDataSource()).refresh(nombreTabla);        
    }
    
    public List findServers() throws SQLException, SQLServerManagerException{
    	return GenericoSingleton.getInstance(isDataSource()).findServers();
    }
    
    /**
     * Keeps servers whose getDnsReal is true. findServersVirtuales keeps the rest, so the two
     * lists split the full server list with no overlap.
     */
    public List findServersReales() throws SQLException, SQLServerManagerException{
        List servidoresReal = new ArrayList();
        List servidores = GenericoSingleton.getInstance(isDataSource()).findServers(); 

        // Filtro por DNS real
        Iterator iter = servidores.iterator();
        while(iter.hasNext()){
            ServerDTO server = (ServerDTO) iter.next();
            if(server.getDnsReal()){                
                servidoresReal.add(server);
            }
        }                 
        return servidoresReal;
    }
    
    
    public List findServersVirtuales() throws SQLException, SQLServerManagerException{
        List servidoresVirtuales = new ArrayList();
        List servidores = GenericoSingleton.getInstance(isDataSource()).findServers(); 

        // Filtro por DNS virtual
        Iterator iter = servidores.iterator();
        while(iter.hasNext()){
            ServerDTO server = (ServerDTO) iter.next();
            if(!server.getDnsReal()){                
                servidoresVirtuales.add(server);
            }
        }                 
        return servidoresVirtuales;
    }
    
    
    
    
    
    /**
     * Returns the first server whose id matches, or null when none does, rather than throwing.
     */
    public ServerDTO findServer(int id) throws SQLException, SQLServerManagerException{
        List servidores = GenericoSingleton.getInstance(isDataSource()).findServers();
        ServerDTO server = null;
        Iterator iter = servidores.iterator();
        // The server==null test stops the scan at the first match, so with duplicate ids the
        // earlier entry wins.
        while(server==null && iter.hasNext()){
            ServerDTO srv = (ServerDTO) iter.next();
            if(srv.getId()==id){
                server = srv;
            }            
        }
        return server;         
    }
   
    
    public List findClientes() throws SQLServerManagerException, SQLException{
        return GenericoSingleton.getInstance(isDataSource()).findClientes(); 
    }
    
    /**
     * Tries the exact name first. If it is missing, it falls back to the fixed client name below.
     * It throws ConfiguracionException only when both are absent. For example, an unknown name
     * with the fallback present returns the fallback client, not an error.
     */
    public ClienteDTO findCliente(String nombre) throws ConfiguracionException,SQLException, SQLServerManagerException{ 
        ClienteDTO cliente=null;
    	List clientes = GenericoSingleton.getInstance(isDataSource()).findClientes();
    	cliente = findCliente(nombre,clientes);
    	if(cliente==null){
    		cliente = findCliente("Arba",clientes);
    		if(cliente==null){
        		throw new ConfiguracionException("Cliente Inexistente: "+nombre);	
        	}
    	}
    	return cliente;
    }
    
	/**
	 * Matches names with case-sensitive equals and returns the first hit, or null for an empty or
	 * non-matching list.
	 */
	private ClienteDTO findCliente(String nombre,List clientes) {
		ClienteDTO cliente=null;
        Iterator iter = clientes.iterator();
        while(cliente==null && iter.hasNext()){
        	ClienteDTO cl = (ClienteDTO) iter.next();
            if(cl.getNombre().equals(nombre)){
            	cliente = cl;
            }            
        }
		return cliente;
	}
     
    public List findServicios() throws SQLServerManagerException, SQLException{     
        return GenericoSingleton.getInstance(isDataSource()).findServicios(); 
    }
    
    /**
     * Matches codes ignoring case and throws ConfiguracionException instead of returning null when
     * no service matches.
     */
    public ServicioDTO findServicio(String codigo) throws ConfiguracionException, SQLException, SQLServerManagerException{     
    	List servicios = GenericoSingleton.getInstance(isDataSource()).findServicios(); 
        ServicioDTO servicio = null;
        Iterator iter = servicios.iterator();
        while(servicio==null && iter.hasNext()){
            ServicioDTO srv = (ServicioDTO) iter.next();
            if(srv.getCodigo().equalsIgnoreCase(codigo)){
                servicio = srv;
            }            
        }
        if(servicio==null){
        	throw new ConfiguracionException("Servicio "+codigo+" Inexistente");
        }
        return servicio;
    }
    
    /**
     * Unlike findServicio, the prefix test is case-sensitive, and inactive services are dropped
     * even when their code matches.
     */
    public List findServiciosConPrefijo(String prefijoCodigo) throws Exception{     
        List servicios = GenericoSingleton.getInstance(isDataSource()).findServicios(); 
        List serviciosConPrefijo = new ArrayList();
        Iterator iter = servicios.iterator();
        while(iter.hasNext()){
            ServicioDTO servicio = (ServicioDTO) iter.next();
            if(servicio.getCodigo().startsWith(prefijoCodigo) && servicio.activo()){                    
                serviciosConPrefijo.add(servicio);
            }                       
        }
        return serviciosConPrefijo;
    }

    /**
     * Same result as getUrl.
     */
    public String getAppServer(String contexto) throws ContextoInvalidoException, SQLException, SQLServerManagerException{
    	return this.getUrl(contexto);
    }
    
    /**
     * Builds the URL by appending the context directly to the application server's description,
     * with no separator added. For example, a description "srv/" with context "app" gives
     * "srv/app".
     */
    public String getUrl(String contexto) throws ContextoInvalidoException, SQLException, SQLServerManagerException{
    	AplicacionDTO aplicacion = getParametrosxContexto(contexto);
    	String appServer = aplicacion.getAplicationServer().getDescripcion();
		
		// A null or empty description means the context has no usable server, so it is reported as
		// an invalid context.
		if(appServer==null || appServer.equals("")){
			throw new ContextoInvalidoException("Contexto inválido");
		}
		
		return  new StringBuffer(String.valueOf(appServer)).append(contexto).toString();
    }
    
    public AplicacionDTO getParametrosxContexto(String contexto) throws ContextoInvalidoException, SQLException, SQLServerManagerException{
		return GenericoSingleton.getInstance(isDataSource()).getDatosAplicacion(contexto); 
		
    }
    
	public MenuDinamicoDTO getDatosMenuDinamico (String contexto, String subaplicacion)
			throws ContextoInvalidoException, SQLException, SQLServerManagerException{
    	return GenericoSingleton.getInstance(isDataSource()).getDatosMenuDinamico(contexto,
				subaplicacion); 

	}
    
 /**
  * Uses the context as the subapplication too, so this equals getDatosMenuDinamico(contexto,
  * contexto).
  */
 public MenuDinamicoDTO getDatosMenuDinamico (String contexto)
			throws ContextoInvalidoException, SQLException, SQLServerManagerException{
	 return getDatosMenuDinamico(contexto,contexto);
 }
    

	public MenuDinamicoDTO getDatosMenuDinamico(int idMenu) throws Exception {
	return GenericoSingleton.getInstance(isDataSource()).getDatosMenuDinamico(idMenu); 
	}

    /**
     * Compares each holiday with pDate through the strings from Fecha.dateToStringAAAAMMDD, not
     * through Date equality. It stops at the first match and returns false for an empty holiday
     * collection.
     */
    public boolean existeEnTablaFeriado(Date pDate) throws SQLServerManagerException{
        Collection feriados = GenericoSingleton.getInstance(isDataSource()).getFeriados();  
        FeriadoDTO feriado = null;
        boolean found = false;
        Iterator iter = feriados.iterator();
        while(!found && iter.hasNext()){
            FeriadoDTO fer = (FeriadoDTO) iter.next();
            if(Fecha.dateToStringAAAAMMDD(fer.getFecha()).equalsIgnoreCase(Fecha.dateToStringAAAAMMDD(pDate))){
                found = true; 
            }            
        }
        return found;
    }
    
    
    /**
     * Picks the first data source whose access key matches the context and whose engine matches
     * motor, both ignoring case. It then asks the singleton for the next sequence value on that
     * data source's JNDI name.
     */
    public int getNextId(String secuenceName,String contexto,String motor) throws SQLException, SQLServerManagerException, ContextoInvalidoException{
        String jndi = null;
        // Keeps one singleton reference, so the data source search and the getNextId call below
        // use the same instance.
        GenericoSingleton singleton = GenericoSingleton.getInstance(isDataSource());
        DataSourceDTO datasource = null;
        
        Iterator iter = singleton.getDataSource().iterator();
        while(datasource==null && iter.hasNext()){
            DataSourceDTO ds = (DataSourceDTO) iter.next();
            if(ds.getClaveIngreso().equalsIgnoreCase(contexto) && ds.getMotor().equalsIgnoreCase(motor)){
                datasource = ds;
            }
        }
        
        // An unmatched context or engine raises ContextoInvalidoException before any sequence is
        // touched.
        if(datasource==null){
            throw new ContextoInvalidoException("Contexto de aplicación o Motor de BD inválido");
        }else{
            return singleton.getNextId(secuenceName,datasource.getJndi());
        }
    }
    
    
    
    /**
     * Leaves the choice of data source to GenericoSingleton.
     */
    public int getNextId(String secuenceName) throws SQLServerManagerException{     
        return GenericoSingleton.getInstance(isDataSource()).getNextId(secuenceName);
    }

	/**
	 * True only when the application's bypass value is exactly "/bypass", compared
	 * case-sensitively.
	 */
	public boolean isBypassAplicacion(String contexto) throws ContextoInvalidoException, SQLException, SQLServerManagerException {
		AplicacionDTO aplicacion = this.getParametrosxContexto(contexto);
		return aplicacion.getBypass().equals("/bypass");
	}
	
	
	
    public Collection getImpuestos() throws SQLServerManagerException{        
    	return GenericoSingleton.getInstance(isDataSource()).getImpuestos();  
    }
    
    /**
     * This and the two methods below only fix the description passed to generarImpuesto, so they
     * return null when no tax has that exact description.
     */
    public Impuesto generarInmobiliario() throws SQLServerManagerException{        
        return generarImpuesto("Inmobiliario");
    }
    
    public Impuesto generarIngresoBruto() throws SQLServerManagerException{        
    	return generarImpuesto("Ingresos Brutos");
    }
    
    public Impuesto generarAutomotor() throws SQLServerManagerException{        
    	return generarImpuesto("Automotores");
    }
    
    
    
    /**
     * Returns the first tax whose description equals the argument exactly, case included, or null
     * when none matches.
     */
    public Impuesto generarImpuesto(String descImpuesto) throws SQLServerManagerException{
        Impuesto impuesto = null;
        
        Collection impuestos = GenericoSingleton.getInstance(isDataSource()).getImpuestos();         
        Iterator iter = impuestos.iterator();
        while(impuesto==null && iter.hasNext()){
            Impuesto imp = (Impuesto) iter.next();
            if(imp.getDescripcion().equals(descImpuesto)){
                impuesto = imp;
            }
        }
        return impuesto;
    }
    
    /**
     * Same scan as generarImpuesto but keyed on the old short code. Returns null when no tax has
     * that code.
     */
    public Impuesto generarImpuestoPorCodigoViejo(short codViejo) throws SQLServerManagerException{
        Impuesto impuesto = null;
        
        Collection impuestos = GenericoSingleton.getInstance(isDataSource()).getImpuestos();         
        Iterator iter = impuestos.iterator();
        while(impuesto==null && iter.hasNext()){
            Impuesto imp = (Impuesto) iter.next();
            if(imp.getCodigoViejo()==codViejo){
                impuesto = imp;
            }
        }
        return impuesto;
    }
    
    /**
     * Keyed on getCodigo. Returns the first match or null.
     */
    public Impuesto generarImpuestoPorCodigoNuevo(short codNuevo) throws SQLServerManagerException{
        Impuesto impuesto = null;
        
        Collection impuestos = GenericoSingleton.getInstance(isDataSource()).getImpuestos();         
        Iterator iter = impuestos.iterator();
        while(impuesto==null && iter.hasNext()){
            Impuesto imp = (Impuesto) iter.next();
            if(imp.getCodigo()==codNuevo){
                impuesto = imp;
            }
        }
        return impuesto;
    }
    
    
	/**
	 * Uses the role looked up by name directly, with no null check before reading its id.
	 */
	public int getIDRol(String nombreRol) throws Exception {
		MDRolDTO rolDTO = GenericoSingleton.getInstance(isDataSource()).getDatosMDRolPorNombre(nombreRol); 
		return rolDTO.getIdRol();
	}
	
	
	/**
	 * Reverse of getIDRol: looks the role up by id and returns its name.
	 */
	public String getNombreRol(int idRol) throws Exception {
		MDRolDTO rolDTO = GenericoSingleton.getInstance(isDataSource()).getDatosMDRolPorId(idRol); 
		return rolDTO.getNombre();
	
	}
	
	
	/**
	 * Obtiene lista de Servicios Host.-
	 * 
	 * @return servicios list
	 */
	public List getServiciosHost () throws Exception {
		// Returns the GenericoSingleton list directly, with no filtering.
		return GenericoSingleton.getInstance(isDataSource()).getServiciosHost(); 
	}
	
	
	/**
	 * Obtiene ServicioHostDTO por su id.-
	 * 
	 * @param id
	 * @return ServicioHostDTO
	 */
	public ServicioHostDTO getServicioHost (int id) throws Exception {
		// Holds the element examined last. It is returned only when found is true, so the returned
		// value is always the match.
		ServicioHostDTO servicioDTO = null;
		boolean found = false;
		List servicios = GenericoSingleton.getInstance(isDataSource()).getServiciosHost();
		Iterator iter = servicios.iterator();
		// Once found becomes true the loop ends, so the first service with that id is kept.
		while(iter.hasNext() && !found){
			servicioDTO = (ServicioHostDTO)iter.next();
			// Each service's id is kept as a string and parsed here. A non-numeric id makes
			// Integer.parseInt throw NumberFormatException before later entries are checked.
			if(Integer.parseInt(servicioDTO.getId_servicio()) == id){
				found = true;
			}
		}
		// A missing id throws a plain Exception instead of returning null, unlike findServer and
		// generarImpuesto.
		if(!found){throw new Exception("No se encontró el servicio Host con  id '"+id+"'.");}
		return servicioDTO;
	}


}
