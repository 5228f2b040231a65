package ar.gov.zalvolia.ec.utiles.serviceLocator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Implementación del patrón ServiceLocator. Contiene métodos para obtener los objetos correspondientes 
 * a los servicios J2EE, por ej., connection factories y Queue de JMS, data sources para manejo de JDBC, 
 * EJB home objects para encontrar beans, etc. Las referencias serán obtenidas solamente al momento de acceder por 
 * primera vez, y serán almacenadas en una "cache" para su posterior reutilización. 
 */
public class ServiceLocator {
	
    private InitialContext ic;
    private Map cache;
	/**
	 * Created once by the static block below. If building the InitialContext fails, class loading
	 * fails with ExceptionInInitializerError, and later uses of the class get NoClassDefFoundError
	 * instead of a ServiceLocatorException.
	 */
	private static ServiceLocator sl;
	
	static{
		try {
			sl=new ServiceLocator();
		} catch (ServiceLocatorException se) {
			System.err.println(se);
			se.printStackTrace(System.err);
			throw new ExceptionInInitializerError(se);
		}	  	
	}
	
	
	private ServiceLocator() throws ServiceLocatorException {
        try {
            ic = new InitialContext();
            // Single get and put calls are atomic, but the check-then-put in the getters is not.
            // Two threads can both miss the same name and both do the JNDI lookup, and the later
            // put replaces the earlier entry.
            cache = Collections.synchronizedMap(new HashMap());
        } catch (NamingException ne) {
            throw new ServiceLocatorException(ne);
        }
    }
	
	
    /**
     * Retorna la instancia unica de ServiceLocator 
     */	
	public static ServiceLocator getInstance(){
		// Never null once the class has loaded.
		return sl;
	}	
      	
   /*
    * Retorna un recurso solicitado por java:comp/env/
    */	
    public Object lookup(String jndi) throws ServiceLocatorException {
        Object recurso = null;
        // The cache key is the full prefixed name. lookup("jdbc/X") is stored under
        // "java:comp/env/jdbc/X", which is a separate entry from getObject("jdbc/X").
        String nombre = new StringBuffer("java:comp/env/").append(jndi).toString();
        try {
            // One cache is shared by all getters and keyed by the name as passed. If a name was
            // first cached by another getter as a different type, the cast fails with
            // ClassCastException. That exception is not a NamingException, so it is not wrapped.
            if (cache.containsKey(nombre)) {
                recurso = cache.get(nombre);
            } else {
                recurso = ic.lookup(nombre);
                // A null result is cached too. After that, containsKey is true and the name is
                // never looked up again.
                cache.put(nombre, recurso);
            }
            
            return recurso;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
    
   /*
    * Retorna un recurso buscandolo con el nombre jndi tal cual se recibe, sin anteponer java:comp/env/
    */
    public Object getObject(String jndi) throws ServiceLocatorException {
        Object recurso = null;
        try {
            if (cache.containsKey(jndi)) {
                recurso = cache.get(jndi);
            } else {
                recurso = ic.lookup(jndi);
                cache.put(jndi, recurso);
            }
            return recurso;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
	
	
   /*
    * Obtiene referencia al local home object de un EJB
    */	    
    public EJBLocalHome getLocalHome(String jndi) throws ServiceLocatorException {
        EJBLocalHome home = null;
        try {
            // Si el EJB no está en el cache agrego referencia.
            if (cache.containsKey(jndi)) {
                home = (EJBLocalHome) cache.get(jndi);
            } else {
                home = (EJBLocalHome) ic.lookup(jndi);
                cache.put(jndi, home);
            }
            return home;
        } catch (NamingException e) {
        	// Only this getter prints the stack trace before wrapping.
        	e.printStackTrace(); 
            throw new ServiceLocatorException(e);
        }
    }

   /*
    * Obtiene referencia al remote home object de un EJB
    */	    
    public EJBHome getRemoteHome(String jndi) throws ServiceLocatorException {
        EJBHome home = null;
        try {
            // Si el EJB no está en el cache agrego referencia.
            if (cache.containsKey(jndi)) {
                home = (EJBHome) cache.get(jndi);
            } else {
            	home = (EJBHome) ic.lookup(jndi);
                cache.put(jndi, home);
            }
            return home;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }	
	
   /*
    * Obtiene referencia al QueueConnection
    */	     
    public QueueConnectionFactory getQueueConnectionFactory(String qConnFactoryName) throws ServiceLocatorException {
        QueueConnectionFactory factory = null;
        try {
            if (cache.containsKey(qConnFactoryName)) {
                factory = (QueueConnectionFactory)cache.get(qConnFactoryName);
            } else {
                factory = (QueueConnectionFactory)ic.lookup(qConnFactoryName);
                cache.put(qConnFactoryName, factory);
            }
            return factory;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
 
   /*
    * Obtiene referencia a un DataSource
    */	       
    public DataSource getDataSource(String dataSourceName) throws ServiceLocatorException {
        DataSource dataSource = null;
		/*
		 Primero se busca con el nombre recibido; si el lookup devuelve null se reintenta
		 anteponiendo 'java:/comp/env/'.
		*/		
        
        
        try {
            // The cache key is always the name as received, even when the object was found through
            // one of the prefixed fallbacks below.
            if (cache.containsKey(dataSourceName)) {
                dataSource = (DataSource) cache.get(dataSourceName);
            } else {
                dataSource = (DataSource) ic.lookup(dataSourceName);
                // The prefixed retry runs only when the first lookup returned null. If that lookup
                // threw NameNotFoundException, control goes to the catch below instead.
                if (dataSource == null) {
                	dataSource = (DataSource) ic.lookup(new StringBuffer("java:/comp/env/").append(dataSourceName).toString());
                }
                cache.put(dataSourceName, dataSource);
            }
        } 
        catch (NameNotFoundException nnfe) {
			/*
			Cuando no lo encuentra, lo busca dentro del contexto java:comp/env
			*/
			try{
				Context envCtx = (Context) ic.lookup("java:comp/env");
				dataSource = (DataSource) envCtx.lookup(dataSourceName);
				cache.put(dataSourceName, dataSource);
			}catch(NamingException e){
	            throw new ServiceLocatorException(e);
			}
        } 
        catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
        return dataSource;
    }
 
   /*
    * Obtiene referencia a una Queue   
    */	        
    public Queue getQueue(String queueName) throws ServiceLocatorException {
        Queue queue = null;
        try {
            if (cache.containsKey(queueName)) {
                queue = (Queue)cache.get(queueName);
            } else {
                queue = (Queue)ic.lookup(queueName);
                cache.put(queueName, queue);
            }
            return queue;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
 
   /*
    * Obtiene un Valor Booleano asociado a una entrada de environment  
    */	        
    public Boolean getBoolean(String envName) throws ServiceLocatorException {
        Boolean envEntry = null;
        try {
            if (cache.containsKey(envName)) {
                envEntry = (Boolean) cache.get(envName);
            } else {
                envEntry = (Boolean) ic.lookup(envName);
                cache.put(envName, envEntry);
            }
            return envEntry;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
 
   /*
    * Obtiene un Valor String asociado a una entrada de environment  
    */	    
    public String getString(String envName) throws ServiceLocatorException {
        String envEntry = null;
        try {
            if (cache.containsKey(envName)) {
                envEntry = (String) cache.get(envName);
            } else {
                envEntry = (String) ic.lookup(envName);
                cache.put(envName, envEntry);
            }
            return envEntry;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
 
   /*
    * Obtiene un Valor Integer asociado a una entrada de environment  
    */	        
    public Integer getInteger(String envName) throws ServiceLocatorException {
        Integer envEntry = null;
        try {
            if (cache.containsKey(envName)) {
                envEntry = (Integer) cache.get(envName);
            } else {
                envEntry = (Integer) ic.lookup(envName);
                cache.put(envName, envEntry);
            }
            return envEntry;
        } catch (NamingException e) {
            throw new ServiceLocatorException(e);
        }
    }
}
