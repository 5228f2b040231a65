package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Configuracion de apuntado al repositorio Ldap de aplicaciones.<br>
 * 
 */
public class ConfiguracionEstaticaLdapSysplexRacf extends ConfiguracionEstaticaLdapComun
{
/*--------------------------------- Metodos ----------------------------------------*/	
	@Override
	public void inicializar() {};
  /**
   * Datos del apuntado al repositorio: 
   * Base Directory Name, Raiz Directory Name de Usuarios
   * y tipo de atributo unico de identificacion de usuario en el directorio.
   * 
   */
	public ConfiguracionEstaticaLdapSysplexRacf() 
	{
		
		try {
			ambiente = Configuracion.getAmbiente();
			logger.warn("Sysplex Racf - Ambiente: " + ambiente);
			if (ambiente == null) return;			
			logger.warn("###### SSO - Tipo SYSPLEX RACF - Nueva Instancia ######");			
			recurso = ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_sysplexracf");
			
     		setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS"));
     		setUserAttributeId();
     		setAdminAttributeId();
			
			// Obtiene el BaseDN asociado al ambiente
			setDnBase(recurso.getString("LDAP_BASE_" + ambiente));
			
			logger.warn("Sysplex Racf - Ldap URL: " + getURL());

			logger.warn("Sysplex Racf - Ldap Base: " + getDNbase());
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
	 * @return null, Sysplex Racf no maneja roles.
	 */
	@Override
	public String getDNroles(String aplicacion)
	{
		return null;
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
	 * @return Distinguished Name de los administradores.
	 * 
	 * En el caso de Sysplex Racf no existen administradores
	 * por lo que retorna los usuarios ya que el usuario se
	 * verifica contra si mismo.
	 */
	@Override
	public String getDNadministradores()
	{
		return getDNusuarios(null);
	}
	
    @Override
    public String getDNaplicaciones()
    {
    	StringBuffer dnAplicaciones = new StringBuffer(recurso.getString("LDAP_RDN_APLICACIONES"));
		dnAplicaciones.append(",").append(dnBase);
		return dnAplicaciones.toString();
    }
		
			
  @Override
  public String getRdnRoles()
  {
  	return null;
  }

  /**
   * @param string
   */
  @Override
  public void setRdnRoles(String string)
  {
  	// NOP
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
  	logger.warn("Sysplex Racf - User Attribute ID: " + userAttributeId);

  }

  public void setDnBase(String string)
  {
  	dnBase = string;
  }

  @Override
  public String getRdnAplicaciones()
  {
  	return recurso.getString("LDAP_RDN_APLICACIONES");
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
  	logger.warn("Sysplex Racf - Admin Attribute ID: " + adminAttributeId);
  }
}
