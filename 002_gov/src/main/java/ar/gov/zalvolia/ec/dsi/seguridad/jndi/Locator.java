/*
 * Finds objects in the JNDI naming context and keeps each result in a map, so later requests for
 * the same name skip the naming service. One instance is built when the class loads and is handed
 * out by getInstance. Every lookup method reads and fills the same synchronized map, keyed by the
 * name exactly as the caller passed it. Only lookup prefixes the name with the component
 * environment; the other methods ask the context for the name as given.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.jndi;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Servicio para localizar objetos JNDI, con cache de las busquedas
 */

public class Locator {
	
	private InitialContext ic ;
	private Map cache;
	private static Locator sl;
	private static Logger logger = Logger.getLogger(Locator.class);
	
	static{
	    // If building the context fails, the error is only logged, so sl stays null and
	    // getInstance then returns null.
	    try {
			sl = new Locator();
		} catch (LocatorException slex) {
			logger.error( slex.getMessage());
		}    
	}
	
	
	private Locator() throws LocatorException{
		try{
			ic = new InitialContext(); 
			// Synchronized because the single instance serves every caller of getInstance.
			cache = Collections.synchronizedMap(new HashMap());
		}catch(javax.naming.NamingException  ne){
			throw new LocatorException(ne);
		}
	}
	
	
	/**
	 * Obtiene instancia del servicio locator
	 * @return sl
	 */
	public static Locator getInstance() {
		return sl;
	}
	
	
	public Object lookup(String jndi) throws javax.naming.NamingException  {
		Object obj = null;
		// The key is jndi without the prefix added below; for example, lookup("jdbc/x") asks for
		// java:comp/env/jdbc/x and stores the result under jdbc/x.
		if(cache.containsKey(jndi)){
			obj = cache.get(jndi);
		}else{
			obj = ic.lookup( new StringBuilder().append("java:comp/env/").append(jndi).toString());
			// A null result is cached as well, since containsKey then reports the key as present.
			cache.put(jndi, obj);
		}
		return obj;
	}
	

	public Object getObject(String jndi) throws LocatorException { 
		Object obj = null; 
		try { 
			if(cache.containsKey(jndi)){
				obj = cache.get(jndi);
		   }else{
		        obj = ic.lookup(jndi); 		        
		        cache.put(jndi, obj);
		   }
		   return obj;
		} catch (NamingException e) { 
		      throw new LocatorException(e); 
		}
	}


	public DataSource getDataSource(String dataSourceName) throws LocatorException {
		DataSource dataSource = null; 
		try {
			if(cache.containsKey(dataSourceName)){
				// The cast also applies to values that other methods cached under this name, so a
				// mismatched type throws ClassCastException, which is not wrapped.
				dataSource = (DataSource) cache.get(dataSourceName);
			}else{
				dataSource = (DataSource) ic.lookup(dataSourceName); 
				cache.put(dataSourceName, dataSource);
			}
			return dataSource;
		} catch (NamingException e) { 
			throw new LocatorException(e); 
		} 
	}

	
	public Boolean getBoolean(String envName) throws LocatorException {
		Boolean envEntry = null; 
		try {
			if(cache.containsKey(envName)){
				envEntry = (Boolean) cache.get(envName);
			}else{
				envEntry = (Boolean) ic.lookup(envName); 
				cache.put(envName, envEntry);
			}
			return envEntry;
		} catch (NamingException e) { 
			throw new LocatorException(e); 
		}
	}
	

	public String getString(String envName) throws LocatorException {
		String envEntry = null; 
		try {
			if(cache.containsKey(envName)){
				envEntry = (String) cache.get(envName);
			}else{
				envEntry = (String) ic.lookup(envName); 
				cache.put(envName, envEntry);
			}
			return envEntry;
		} catch (NamingException e) { 
			throw new LocatorException(e); 
		}
	}
	
	
	public Integer getInteger(String envName) throws LocatorException {
		Integer envEntry = null; 
		try {
			if(cache.containsKey(envName)){
				envEntry = (Integer) cache.get(envName);
			}else{
				envEntry = (Integer) ic.lookup(envName); 
				cache.put(envName, envEntry);
			}
			return envEntry;
		} catch (NamingException e) { 
			throw new LocatorException(e); 
		}
	}
}
