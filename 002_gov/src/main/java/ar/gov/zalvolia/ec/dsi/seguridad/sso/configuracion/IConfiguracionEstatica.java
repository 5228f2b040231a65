package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion;

/**
 * Interface para la configuración estática de acceso a Directorio.
 * <p>
 * <b>Responsabilidades mínimas:</b>
 * <ul>
 * <li>Establecer los métodos mínimos a implementar por la clases que manejan la configuración estática.</li>
 * </ul>
 */
public interface IConfiguracionEstatica {
	/**
	 * Inicialización de los datos de acceso a Directorio, a través de la configuración estática.
	 */
	public void inicializar();

	/**
	 * Obtiene DN del grupo base de una aplicación. 
	 * 
	 * @param aplicacion Nombre la aplicación
	 * @return DN del árbol base de una aplicación
	 */
	public String getDNApliBase (String aplicacion);

	/**
	 * Obtiene DN que se referencia al árbol de definiciones de roles.
	 * 
	 * @param aplicacion Nombre la aplicación
	 * @return DN que se referencia al árbol de definiciones de roles.
	 */
	public String getDNroles (String aplicacion);
	
	/**
	 * Obtiene DN que se referencia al árbol de definiciones de usuarios.
	 * 
	 * @param aplicacion Nombre la aplicación
	 * @return DN que se referencia al árbol de definiciones de usuarios.
	 */
	public String getDNusuarios (String aplicacion);
	
	/**
	 * Obtiene los DN que refieren a los usuarios de una aplicación.
	 * 
	 * @param aplicacion Nombre la aplicación
	 * @return DNs de los grupos de usuarios de una aplicación
	 */
	public String[] getDNsUsuarios(String aplicacion);
	
	/**
	 * Obtiene el DN que refiere a los administradores.
	 * 
	 * @return DN de los administradores
	 */
	public String getDNadministradores();

	/**
	 * Obtiene el DN que refiere a las aplicaciones.
	 * 
	 * @return DN de las aplicaciones
	 */
	public String getDNaplicaciones();
	
	/**
	 * Obtiene Base DN.
	 * 
	 * @return Nombre del dominio
	 */
	public String getDNbase();
	
	/**
	 * Obtiene el patrón de los Grupos.
	 * 
	 * @return Patrón válido de los grupos
	 */
	public String getDNgrupos();

	/**
	 * Obtiene la URL.
	 * 
	 * @return URL de acceso a Directorio
	 */
	public String getURL();

	/**
	 * Obtiene el nombre del administrador.
	 * 
	 * @return Nombre del administrador
	 */
	public String getRdnAdministrador();

	/**
	 * Usuario para el acceso a Directorio.
	 * 
	 * @return Usuario para el acceso a Directorio
	 */
	public String getAdmin();
	
	/**
	 * Clave para acceder a Directorio.
	 * 
	 * @return Clave de acceso a directorio
	 */
	public String getAdminPWD();

	/**
	 * Obtiene intervalo de refresco.
	 * 
	 * @return Intervalo de refresco de la configuración dinámica, en minutos
	 */
	public int getIntervaloRefresco();

	/**
	 * Obtiene el RDN del árbol de roles.
	 * 
	 * @return RDN del árbol de roles.
	 */
	public String getRdnRoles ();

	/**
	 * Obtiene el RDN del árbol de usuarios.
	 * 
	 * @return RDN del árbol de usuarios.
	 */
	public String getRdnUsuarios ();

	/**
	 * Obtiene el RDN del árbol de aplicaciones.
	 * 
	 * @return RDN del árbol de aplicaciones.
	 */
	public String getRdnAplicaciones ();
	
	/**
	 * Indica la correspondencia entre un atributo Ldap y el identificador de un usuario.
	 * 
	 * @return Id que define el uid
	 */
	public String getUserAttributeId ();

	/**
	 * Indica la correspondencia (id) como se identificará al usuario Administrador.
	 * 
	 * @return Id que define al administrador
	 */
	public String getAdminAttributeId ();

	/**
	 * Define un nuevo rdnAdmin.
	 * 
	 * @param rdnAdministrador rdnAdmin a definir
	 */
	public void setRdnAdministrador (String rdnAdministrador);
	
	/**
	 * Define un nuevo rdnRoles.
	 * 
	 * @param rdnRoles rdn a definir
	 */
	public void setRdnRoles (String rdnRoles);
	
	/**
	 * Define un nuevo rdnUsuarios.
	 * 
	 * @param rdnUsuarios rdn a definir
	 */
	public void setRdnUsuarios (String rdnUsuarios);
	
	/**
	 * Inicializa el UserAttributeId y el AdminAttributeId.
	 */
	public void setUserAttributeId ();

	/**
	 * Define si se utiliza el DN principal.
	 * 
	 * @param principal el principal para definir
	 */
	public void setPrincipalDN (boolean principal);
	
	/**
	 * Indica si se utiliza el DN principal.
	 * 
	 * @return si se utiliza el DN principal
	 */
	public boolean isPrincipalDN();
}
