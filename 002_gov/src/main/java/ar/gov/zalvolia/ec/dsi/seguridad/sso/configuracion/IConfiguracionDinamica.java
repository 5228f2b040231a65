package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.RolTransversalTO;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Interface para la configuración dinámica desde Directorio.
 * <p>
 * <b>Responsabilidades mínimas:</b>
 * <ul>
 * <li>Establecer los métodos mínimos a implementar por la clases que realizan la configuración dinámica.</li>
 * </ul>
 */
public interface IConfiguracionDinamica {
	/**
	 * Inicialización de las conexiones necesarias para la configuración dinámica.
	 * 
	 * @throws Exception En caso de error en el acceso a Directorio se lanza una excepción.
	 */
	public void init() throws Exception;
	
	/**
	 * Obtiene la información relacionada a los roles que necesitan las aplicaciones (contextos).
	 * 
	 * @return Mapa con la información de los roles sobre las aplicaciones que lo necesitan
	 */
	public Map getContextos();
	
	/**
	 * Obtiene las propiedades de las Aplicaciones (roles dependientes, grupos dependientes)
	 * 
	 * @return Mapa con las propiedades de las aplicaciones
	 */
	public Map getAplicacionesPropiedades();
	
	/**
	 * Obtiene las direcciones URLs hacia los servidores Directorio.
	 * 
	 * @return Direcciones URLs hacia Directorio
	 */
	public Collection getURLs();

	/**
	 * Obtiene la dirección url del servidor de login.
	 * 
	 * @return URL del servidor de login
	 */
	public String getUrlLoginServer();
	
	/**
	 * Obtiene todos los criterios  de conformación de DNs de usuarios válidos; es decir, para obtener un DN de usuario,
	 * con estos RDNs existentes en el árbol de Usuarios alcanzaría.  
	 * 
	 * @return conjunto de posibles RDNs de usuarios.
	 */
	public Set getRdnUsuariosDisponibles();
	
	/**
	 * Realiza el cierre de todas las conecciones realizadas para obtener los datos de configuración.
	 * <br>
	 * Libera conexiones a las instancias de Directorio utilizadas.
	 */
	public void close();

	/**
	 * Obtiene un Rol transversal.
	 * 
	 * @param rol Nombre del Rol
	 * @param grupoAplicacionReferenciado Grupo base de la aplicación que define el rol
	 * @return Definición del rol tranversal
	 */
	public RolTransversalTO getRolTransversal(String rol, String grupoAplicacionReferenciado);
	

	/**
	 * Indica si el Rol es transversal para las Aplicaciones que la referencian.
	 * 
	 * @param rol Nombre del Rol
	 * @param grupoAplicacionReferenciado Grupo base de la aplicación que define el rol
	 * @return Si el rol es utilizado por otras aplicaciones
	 */
	public boolean isRolTransversal (String rol, String grupoAplicacionReferenciado);


	/**
	 * Indica si el Rol es transversal para ambos grupos de aplicaciones.
	 * 
	 * @param rol Nombre del Rol
	 * @param grupoAplicacionReferenciado Grupo base de la aplicación que define el rol
	 * @param grupoAplicacionReferenciador Grupo propietario del rol que lo referencia 
	 * @return Si el rol es utilizado por otras aplicaciones
	 */
	public boolean isRolTransversalToGroups (String rol, String grupoAplicacionReferenciado, 
			String grupoAplicacionReferenciador);


	/**
	 * Indica si un Rol es una referencia a un Rol Transversal.
	 * 
	 * @param rolNombre Nombre del Rol a evaluar
	 * @param grupoAplicacion Grupo base de la aplicación
	 * @return Si el Rol es una referencia a un Rol Transversal
	 * @throws NamingException En caso de error se lanza una excepción.
	 */
	public boolean isRolRefToTransversalRol (String rolNombre, String grupoAplicacion) throws NamingException;


	/**
	 * Obtiene el Grupo de una aplicación donde se encuentra un Rol que es referencia a un Rol Transversal.
	 * 
	 * @param rolNombre Nombre del Rol a evaluar
	 * @param grupoAplicacion Grupo base de la aplicación
	 * @return Grupo base de donde se encuentra un Rol que es referencia a un Rol Transversal
	 * @throws NamingException En caso de error se lanza una excepción.
	 */
	public String getRolRefToTransversalRol(String rolNombre, String grupoAplicacion) throws NamingException;
}
