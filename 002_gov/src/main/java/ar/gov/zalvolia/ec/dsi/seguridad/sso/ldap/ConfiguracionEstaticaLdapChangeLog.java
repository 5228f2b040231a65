package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Clase que encapsula todas las variables del archivo de recursos.
 * 
 */
public class ConfiguracionEstaticaLdapChangeLog extends
		ConfiguracionEstaticaLdapComun
{
	// Metodo que realize las inicializaciones necesarias
	@Override
	public void inicializar()
	{
	};

	// Constructor
	public ConfiguracionEstaticaLdapChangeLog()
	{
		try
		{
			ambiente = Configuracion.getAmbiente();
			logger.warn("CHANGELOG - Ambiente: " + ambiente);
			if (ambiente == null)
				return;
			logger
					.warn("###### SSO - Tipo CHANGELOG - Nueva Instancia ######");
			recurso = ResourceBundle
					.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_changelog");
			
			setDnBase(recurso.getString("LDAP_BASE_" + this.ambiente));
			logger.warn("CHANGELOG - Ldap URL: " + this.getURL());
			logger.warn("CHANGELOG - Ldap Base: " + this.getDNbase());
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
		}
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getDNroles(String aplicacion)
	{
		return null;
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getDNusuarios(String aplicacion)
	{
		return null;
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getDNadministradores()
	{
		return null;
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getDNaplicaciones()
	{
		return null;
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return int, siempre 0.
	 */
	public int getIntervaloRefresco()
	{
		return 0;
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getUserAttributeId()
	{
		return null;
	}

	public String getDNApliBase(String aplicacion)
	{
		return null;
	}

	public String getRdnRoles()
	{
		return null;
	}

	public String getRdnUsuarios()
	{
		return null;
	}

	public void setDnBase(String valor)
	{
		this.dnBase = valor;
	}
	
	public String getRdnAplicaciones()
	{
		return null;
	}

	/**
	 * No aplica a esta configuracion; no hace nada.
	 * 
	 * @param valor
	 */
	public void setRdnAdministrador(String valor)
	{
	}

	/**
	 * No aplica a esta configuracion; no hace nada.
	 * 
	 * @param valor
	 */
	public void setRdnRoles(String valor)
	{
	}

	

	/**
	 * No aplica a esta configuracion; no hace nada.
	 * 
	 * @param valor
	 */
	public void setRdnUsuarios(String valor)
	{
	}

	/**
	 * No aplica a esta configuracion; no hace nada.
	 */
	public void setUserAttributeId()
	{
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
