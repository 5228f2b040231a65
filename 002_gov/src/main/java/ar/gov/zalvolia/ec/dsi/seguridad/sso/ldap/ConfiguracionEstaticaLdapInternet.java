package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Clase que encapsula todas las variables del archivo de recursos.
 * 
 */
public class ConfiguracionEstaticaLdapInternet extends
		ConfiguracionEstaticaLdapComun
{
	// Metodo que realize las inicializaciones necesarias
	@Override
	public void inicializar()
	{
	};

	// Constructor
	public ConfiguracionEstaticaLdapInternet()
	{
		try
		{
			ambiente = Configuracion.getAmbiente();
			logger.warn("###### SSO - Tipo INTERNET - Nueva Instancia de Configuracion Estatica ######");
			logger.warn("Internet - Ambiente: " + ambiente);
			if (ambiente == null)
				return;
			recurso = ResourceBundle
					.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_internet");
			
			setRdnAdministrador(recurso.getString("LDAP_RDN_ADMIN"));
			setRdnRoles(recurso.getString("LDAP_RDN_ROLES"));
			setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS"));
			setUserAttributeId();
			setAdminAttributeId();
			dnBase = recurso.getString("LDAP_BASE_" + this.ambiente);
			logger.warn("Internet - Ldap URL: " + this.getURL());
			logger.warn("Internet - Ldap Base: " + this.getDNbase());
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
		}

	}

	/**
	 * Valor que se usa para seteo de la propiedad del usuario que debe encontrarse dentro del
	 * principal dn (SingleStep)
	 */
	public void setUserAttributeId()
	{
		
		try{
			this.userAttributeId = recurso.getString("LDAP_ATTRIBUTE_USUARIOS_ID");
		}
		catch(MissingResourceException mex){
			this.userAttributeId = "cn";
			logger.debug(mex.getMessage());
		}
		
		logger.warn("Internet - User Attribute ID: " + this.userAttributeId);
	}

	/**
	 * Valor que se usa para seteo de la propiedad del administrador que debe encontrarse dentro del
	 * principal dn (SingleStep)
	 */
	public void setAdminAttributeId()
	{
		
		try{
			this.adminAttributeId = recurso.getString("LDAP_ATTRIBUTE_ADMIN_ID");
		}
		catch(MissingResourceException mex){
			this.adminAttributeId = "cn";
			logger.debug(mex.getMessage());
		}
		
		logger.warn("Internet - Admin Attribute ID: " + this.adminAttributeId);
	}	
	
	
}
