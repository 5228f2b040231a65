package ar.gov.zalvolia.ec.dsi.seguridad.ldap;

import java.util.ResourceBundle;

/**
 * Clase Singleton de configuración
 */
public class Configuracion {

	private static Configuracion configuracion = null;

	private ResourceBundle resource;

	private static final String bundleFile = "ar.gov.zalvolia.ec.dsi.seguridad.ldap.ldap";

	// Nombres de parametros de confguracion
	private static final String POOL = "POOL";
	private static final String REFERRAL = "REFERRAL";
	private static final String POOL_TAM_INICIAL = "POOL_TAM_INICIAL";
	private static final String POOL_TAM_PREFERIDO = "POOL_TAM_PREFERIDO";

	private Configuracion() {
		resource = ResourceBundle.getBundle(bundleFile);
	}

	/**
	 * @return Devuelve el objeto para acceder a los parametros.
	 */
	public static Configuracion getInstancia() {
		if (configuracion == null) {
			configuracion = new Configuracion();
		}
		return configuracion;
	}

	/**
	 * Indica si se utiliza un POOL de conexiones
	 * @return
	 */
	public boolean isPool() {
		if (resource.getString(POOL).equalsIgnoreCase("true")) return true;
		else return false;
	}

	
	public String getPool(){
		return resource.getString(POOL);
	}
	
	/**
	 * Devuelve la cantidad inicial de conexiones ABIERTAS en el POOL de conexiones disponibles
	 * @return
	 */
	public String getPoolInitSize() {
		return resource.getString(POOL_TAM_INICIAL);
	}
	
	/**
	 * Devuelve la cantidad preferida de conexiones abiertas en el POOL de conexiones disponibles<br>
	 * Al liberar el exceso se cerraran las sesiones abiertas.<br>
	 * Las sesiones abiertas hasta el PREFERIDO se mantienen
	 * @return
	 */
	public String getPoolPrefSize() {
		return resource.getString(POOL_TAM_PREFERIDO);
	}
	
	/**
	 * REFERRAL puede ser: ignore, follow o throw
	 * @return
	 */
	public String getReferral() {
		return resource.getString(REFERRAL);
	}

}
