package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Clase que encapsula todas las variables del archivo de recursos.
 * 
 */
public class ConfiguracionEstaticaLdapDominioARBA extends
		ConfiguracionEstaticaLdapComun
{

	// Metodo que realize las inicializaciones necesarias
	public void inicializar()
	{
	};

	// Constructor
	public ConfiguracionEstaticaLdapDominioARBA()
	{
		try
		{
			ambiente = Configuracion.getAmbiente();
			logger.warn("###### SSO - Tipo DOMINIO ARBA - Nueva Instancia de Configuracion Estatica ######");
			logger.warn("DOMINIO ARBA - Ambiente: " + ambiente);

			// With no environment, no bundle is loaded, and recurso, the RDNs and dnBase keep
			// their previous values.
			if (ambiente == null)
				return;

			recurso = ResourceBundle
					.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_dominio_arba");
			setRdnAdministrador(recurso.getString("LDAP_RDN_ADMIN"));
			setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS"));
			// These two calls must run after recurso is loaded, because they read optional keys
			// from it.
			setUserAttributeId();
			setAdminAttributeId();
			// The key is built from the environment name, so ambiente "PROD" reads LDAP_BASE_PROD.
			// Every DN getter appends this base.
			this.dnBase = recurso.getString("LDAP_BASE_" + this.ambiente);
			logger.warn("DOMINIO ARBA - Ldap URL: " + this.getURL());
			logger.warn("DOMINIO ARBA - Ldap Base: " + this.getDNbase());
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing required key or bundle, is only logged. The instance
			// is still created with whatever fields were set before the error.
			logger.error(ex.getMessage());
		}
	}

	/**
	 * No aplica a esta configuracion.
	 * 
	 * @return null
	 */
	public String getDNApliBase(String aplicacion)
	{
		return null;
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
	 * Devuelve el DN de la base de usuarios.
	 * 
	 * @return String, DN base de usuarios.
	 */
	public String getDNusuarios(String aplicacion)
	{
		try
		{
						
			// Concateno para formar el DN de usuario.
			StringBuffer dnUsuarios = new StringBuffer(this.rdnUsuarios);
			// With rdnUsuarios "ou=usuarios" and base "dc=ejemplo,dc=ar" this gives
			// "ou=usuarios,dc=ejemplo,dc=ar". The aplicacion argument is not used.
			dnUsuarios.append(",").append(this.getDNbase());
			return dnUsuarios.toString();
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
	}
	
	/**
	 * Devuelve el DN de la base de usuarios.
	 * @return String, DN base de usuarios.
	 */
	public String[] getDNsUsuarios(String aplicacion)
	{
		try
		{						
			//obtengo los rdnUsuario
			String[] rdnUsuarios = Utiles.parseRdnUsuarios(this.rdnUsuarios);
			
			//Creo el arreglo a retornar.
			String[] dnUsuariosArreglo = new String[rdnUsuarios.length];
			
			// Builds one DN per RDN returned by Utiles.parseRdnUsuarios, in the same order, each
			// joined to the same base.
			for(int i = 0; i < rdnUsuarios.length; i++){
				//Concateno para formar el DN de usuario.
				StringBuffer dnUsuarios = new StringBuffer(rdnUsuarios[i]);
				dnUsuarios.append(",").append(this.getDNbase());
				dnUsuariosArreglo[i] = dnUsuarios.toString();
			}
			
			return dnUsuariosArreglo;
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			// On any error the caller gets null, not an empty array.
			return null;
		}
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

	public String getRdnAplicaciones()
	{
		return null;
	}

	/**
	 * Setea el rdn de Administrador
	 * 
	 * @param valor
	 */
	public void setRdnAdministrador(String valor)
	{
		this.rdnAdministrador = valor;
	}

	/**
	 * Setea el rdn de ROL
	 * 
	 * @param valor
	 */
	public void setRdnRoles(String valor)
	{
		this.rdnRoles = valor;
	}

	/**
	 * Setea el rdn de Usuarios
	 * 
	 * @param valor
	 */
	public void setRdnUsuarios(String valor)
	{
		this.rdnUsuarios = valor;
	}

	/**
	 * Valor que se usa para seteo de la propiedad del usuario que debe encontrarse dentro del
	 * principal dn (SingleStep)
	 */
	public void setUserAttributeId()
	{
		try
		{
			this.userAttributeId = recurso.getString("LDAP_ATTRIBUTE_USUARIOS_ID");
		}
		catch (MissingResourceException mex)
		{
			// Only a missing key falls back to "cn". Other errors reach the constructor's catch.
			this.userAttributeId = "cn";
			logger.debug(mex.getMessage());
		}

		logger.warn("DOMINIO - User Attribute ID: " + this.userAttributeId);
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
		
		logger.warn("DOMINIO - Admin Attribute ID: " + this.adminAttributeId);
	}

	/**
	 * Devuelve el DN de los usuarios administradores.
	 * 
	 * @return String, DN base de administradores.
	 */
	public String getDNadministradores()
	{
		try
		{
			// Concateno para formar el DN de administradores.
			StringBuffer dnAdministradores = new StringBuffer(this.rdnAdministrador);
			// The RDN comes from LDAP_RDN_ADMIN, read in the constructor.
			dnAdministradores.append(",").append(this.getDNbase());
			return dnAdministradores.toString();
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
	}
}
