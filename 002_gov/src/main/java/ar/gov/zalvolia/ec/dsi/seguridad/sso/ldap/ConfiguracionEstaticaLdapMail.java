package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Configuracion de apuntado al repositorio Ldap de mail.<br>
 * 
 */
public class ConfiguracionEstaticaLdapMail extends ConfiguracionEstaticaLdapComun
{
/*--------------------------------- Metodos ----------------------------------------*/	
	@Override
	public void inicializar() {};
  /**
   * Datos del apuntado al repositorio: 
   * Base Directory Name, Raiz Directory Name de Administrador,
   * Raiz Directory Name de Usuarios y tipo de
   * atributo unico de identificacion de usuario en el directorio.
   * 
   */
	public ConfiguracionEstaticaLdapMail() 
	{
		
		try {
			ambiente = Configuracion.getAmbiente();
			logger.warn("MAIL - Ambiente: " + ambiente);
			if (ambiente == null) return;			
			logger.warn("###### SSO - Tipo MAIL - Nueva Instancia de Configuracion Estatica ######");			
			recurso = ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_mail");
			
			setRdnAdministrador(recurso.getString("LDAP_RDN_ADMIN"));
			setRdnUsuarios(recurso.getString("LDAP_RDN_USUARIOS_" + ambiente));
			setUserAttributeId();
			setAdminAttributeId();
			
			
			
			// Obtiene el BaseDN asociado al ambiente
			dnBase = recurso.getString("LDAP_BASE_" + ambiente);
			
			logger.warn("MAIL - Ldap URL: " + getURL());

			logger.warn("MAIL - Ldap Base: " + getDNbase());
			
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	
	}	/* BaseDN:  Base Directory Name,
	           RdnA:  Raiz Directory Name de Aplicaciones,
	           RdnU:  Raiz Directory Name de Usuarios, 
	   LdapServerURL: Direccion completa con asignacion de puerto y tipo de conexion: ldap://
	 */
	   
	/**
	 * @return null, este repositorio no maneja aplicaciones.
	 */
	@Override
	public String getDNApliBase(String aplicacion) {
		return null;
	}

	/**
	 * @param aplicacion
	 * @return null, este repositorio no maneja roles.
	 */
	@Override
	public String getDNroles(String aplicacion) {
		return null;
	}
	/**
	 * @param aplicacion
	 * @return Distinguished Name de la raiz de los usuarios del servicio.
	 * 
	 */
	@Override
	public String getDNusuarios(String aplicacion) {
		try {
			StringBuffer dnUsuarios = new StringBuffer(rdnUsuarios);
			dnUsuarios.append(",").append(getDNbase());
			return dnUsuarios.toString();
		}
		catch(Exception ex) {
			logger.error(ex.getMessage());
			return null;
		}		
	}
	
	/**
	 * @return array of Distinguished Names de la raiz de los usuarios del servicio.
	 * 
	 */
	@Override
	public String[] getDNsUsuarios(String aplicacion) {
		try {
			String[] rdnUsuarios = Utiles.parseRdnUsuarios(this.rdnUsuarios);
			String[] dnUsuariosArreglo = new String[rdnUsuarios.length];
			for (int i = 0 ; i < rdnUsuarios.length ; i++) {
				StringBuffer dnUsuarios = new StringBuffer(rdnUsuarios[i]);
				dnUsuarios.append(",").append(getDNbase());
				dnUsuariosArreglo[i] = dnUsuarios.toString();
			}
			return dnUsuariosArreglo;
		}
		catch(Exception ex) {
			logger.error(ex.getMessage());
			return null;
		}		
	}
	
    @Override
    public String getDNaplicaciones() {
    	return null;
    }
		
			
  /**
 * @param string
 */
@Override
public void setRdnAdministrador(String string) {
  	rdnAdministrador = string;
  }
  
  /**
 * @param string
 */
@Override
public void setRdnRoles(String string) {
  	rdnRoles = string;
  }


@Override
public void setRdnUsuarios(String string) {
  	rdnUsuarios = string;
  }
	
  @Override
  public void setUserAttributeId() {
  	try {
    	userAttributeId = recurso.getString("LDAP_ATTRIBUTE_USUARIOS_ID");
  	}
  	catch(MissingResourceException mex) {
  		userAttributeId = "cn";  //Valor por default.
  		logger.debug(mex.getMessage());
  	}
  	logger.warn("MAIL - User Attribute ID: " + userAttributeId);

  }

  @Override
  public String getRdnAplicaciones() {
  	return null;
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
  	logger.warn("MAIL - Admin Attribute ID: " + adminAttributeId);
}

}
