package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Configuracion de apuntado al repositorio Ldap de aplicaciones.<br>
 * 
 */
public class ConfiguracionEstaticaLdapRacf extends ConfiguracionEstaticaLdapComun
{
/*--------------------------------- Metodos ----------------------------------------*/	
	@Override
	public void inicializar() {};
  /**
   * Datos del apuntado al repositorio: 
   * Base Directory Name, Raiz Directory Name de Administrador y de Roles,
   * Raiz Directory Name de Usuarios y tipo de
   * atributo unico de identificacion de usuario en el directorio.
   * 
   */
	public ConfiguracionEstaticaLdapRacf() 
	{
		
		try{
			ambiente = Configuracion.getAmbiente();
			logger.warn("Racf - Ambiente: " + ambiente);
			if (ambiente == null) return;			
			logger.warn("###### SSO - Tipo RACF - Nueva Instancia ConfiguracionLdap() ######");			
			recurso = ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_racf");
			
			setRdnAdministrador(recurso.getString("LDAP_RDN_ADMIN"));
    		setRdnRoles(recurso.getString("LDAP_RDN_ROLES"));
    		setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS"));
     		setUserAttributeId();
     		setAdminAttributeId();

			
			// Obtiene el BaseDN asociado al ambiente
			dnBase = recurso.getString("LDAP_BASE_" + ambiente);
			
			logger.warn("Racf - Ldap URL: " + getURL());

			logger.warn("Racf - Ldap Base: " + getDNbase());
			
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage());
		}
		
	}	/* BaseDN:  Base Directory Name,
	           RdnA:  Raiz Directory Name de Aplicaciones,
	           RdnU:  Raiz Directory Name de Usuarios, 
	   LdapServerURL: Direccion completa con asignacion de puerto y tipo de conexion: ldap://
	 */
	   
	/**
	 * @param aplicacion
	 * @return Distinguished Name de la raiz de las aplicaciones.
	 * 
	 * En el caso de Racf la raiz es la base + la configuracion Uid de la aplicacion
	 */
	@Override
	public String getDNApliBase(String aplicacion)
	{
		try
		{
			StringBuffer dnAplicacion = new StringBuffer(getUserAttributeId()).append("=").append(aplicacion);
			dnAplicacion.append(",").append(recurso.getString("LDAP_RDN_APLICACIONES")).append(",").append(dnBase);
			return dnAplicacion.toString();
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
		
	}

	/**
	 * @param aplicacion
	 * @return Distinguished Name de la raiz de los usuarios del servicio.
	 * 
	 */
	@Override
	public String getDNusuarios(String aplicacion)
	{
		try
		{
			StringBuffer dnUsuarios = new StringBuffer(getRdnUsuarios());
			dnUsuarios.append(",").append(getDNbase());
			return dnUsuarios.toString();
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}		
	}
	
	/**
	 * @param aplicacion
	 * @return array of Distinguished Names de la raiz de los usuarios del servicio.
	 * 
	 */
	@Override
	public String[] getDNsUsuarios(String aplicacion)
	{
		try
		{
			String[] dnUsuariosArreglo = new String[1]; 
			dnUsuariosArreglo[0] = getDNusuarios(null);
			return dnUsuariosArreglo;
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}		
	}
	
			
  @Override
  public void setUserAttributeId()
  {
  	try
  	{
    	userAttributeId = recurso.getString("LDAP_ATTRIBUTE_USUARIOS_ID");
  	}
  	catch(MissingResourceException mex)
  	{
  		userAttributeId = "cn";  //Valor por default.
  		logger.debug(mex.getMessage());
  	}
  	logger.warn("Racf - User Attribute ID: " + userAttributeId);

  }

  @Override
  public void setAdminAttributeId()
  {
  	try
  	{
    	adminAttributeId = recurso.getString("LDAP_ATTRIBUTE_ADMIN_ID");
  	}
  	catch(MissingResourceException e)
  	{
  		adminAttributeId = "cn";  //Valor por default.
  		logger.debug(e.getMessage());
  	}
  	logger.warn("Racf - Admin Attribute ID: " + adminAttributeId);
  }

}
