package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Configuracion de apuntado al repositorio Ldap de aplicaciones.<br>
 * 
 */
public class ConfiguracionEstaticaLdapMailAplicaciones extends ConfiguracionEstaticaLdapComun
{
/*--------------------------------- Atributos ----------------------------------------*/
  private String dnAdministradores;
/*--------------------------------- Metodos ----------------------------------------*/	

	@Override
	public void inicializar() {}
	
  /**
   * Datos del apuntado al repositorio: 
   * Base Directory Name, Directory Name de Administradores,
   * Raiz Directory Name de Usuarios y de Roles y tipo de
   * atributo unico de identificacion de usuario en el directorio.
   * 
   */
	public ConfiguracionEstaticaLdapMailAplicaciones() 
	{
		
		try {
			ambiente = Configuracion.getAmbiente();
			logger.warn("MAIL APLICACIONES - Ambiente: " + ambiente);
			if (ambiente == null) return;
			logger.warn("###### SSO - Tipo MAIL APLICACIONES - Nueva Instancia de Configuracion Estatica ######");
			recurso = ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_mail_aplicaciones");
			

			// Obtiene el DN de administradores
			setDNAdministradores();
			
			// Obtiene el RDN de usuarios
    		setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS_" + ambiente));
    		setRdnRoles(recurso.getString("LDAP_RDN_ROLES"));
			setUserAttributeId();            // Id de atributo de usuario
			setAdminAttributeId();
		

			
			// Obtiene el BaseDN del ambiente
			dnBase = recurso.getString("LDAP_BASE_" + ambiente);
			
			logger.warn("MAIL APLICACIONES - Ldap URL: " + getURL());

			logger.warn("MAIL APLICACIONES - Ldap Base: " + getDNbase());
		}
		catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	
	}	/* BaseDN:  Base Directory Name,
	           RdnA:  Raiz Directory Name de Aplicaciones,
	           RdnU:  Raiz Directory Name de Usuarios, 
	   LdapServerURL: Direccion completa con asignacion de puerto y tipo de conexion: ldap://
	 */

	@Override
	public String getDNadministradores() {
		return dnAdministradores;
	}
	
    /**
 * @param string
 */
@Override
public void setRdnAdministrador(String string)  {
  	rdnAdministrador = string;
  }
  /**
   * @param string
   */
  @Override
  public void setRdnRoles(String string)
  {
  	rdnRoles = string;
  }
	@Override
	public void setRdnUsuarios(String string)
	{
  	rdnUsuarios = string;
	}
	
  @Override
  public void setUserAttributeId()
  {
  	try {
    	userAttributeId = recurso.getString("LDAP_ATTRIBUTE_USUARIOS_ID");
  	}
  	catch(MissingResourceException mex) {
  		userAttributeId = "cn";  //Valor por default.
  		logger.debug(mex.getMessage());
  	}
  	logger.warn("MAIL APLICACIONES - User Attribute ID: " + userAttributeId);
  }

	@Override
	public void setAdminAttributeId() {
			try {
				adminAttributeId = recurso.getString("LDAP_ATTRIBUTE_ADMIN_ID");
			}
			catch(MissingResourceException e) {
				adminAttributeId = "cn";  //Valor por default.
				logger.debug(e.getMessage());
			}
	  	logger.warn("Mail APLICACIONES - Admin Attribute ID: " + adminAttributeId);
	}


  
  public void setDNAdministradores()
  {
  	try {
    	dnAdministradores = recurso.getString("LDAP_DN_ADMIN");
  	}
  	catch(MissingResourceException mex) {
  		// No hay administrador por defecto
  		logger.fatal(mex.getMessage());
  	}
  }
  


}
