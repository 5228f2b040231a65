package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.EncryptionUtils;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.ResourceBundle;

/**
 * Clase que encapsula todas las variables comunes del archivo de recursos.
 *
 */
public abstract class ConfiguracionEstaticaLdapComun implements
		IConfiguracionEstatica
{
	
	//ResourceBundle
	protected ResourceBundle recurso;
	
	//Ambiente actual de la aplicacion.
	protected String ambiente;
	
	//Base del repositorio
	protected String dnBase;	
	
	//RDN de administradores
	protected String rdnAdministrador;
	
	//RDN de roles
	protected String rdnRoles;
	
	//RDN de usuarios
	protected String rdnUsuarios;	
	
	//Property Id de los Usuarios.
	protected String userAttributeId;

	//Property Id del Administrador.
	protected String adminAttributeId;
	
	//Establece si el DN es de tipo principal dn o no.
	protected boolean isPrincipalDN = true; 
	
	//Password descifrada del administrador
	private String plainText = null;
	
	protected static final int INTERVALO_REFRESCO_DEFAULT = 15;
	
	protected Logger logger = Logger.getLogger(ConfiguracionEstaticaLdapInternet.class);
	
	/**
	 * Devuelve el DN de la base de una aplicacion.
	 * @return String, DN base de la aplicacion.
	 */
	@Override
	public String getDNApliBase(String aplicacion)
	{
		try
		{
			StringBuffer dnAplicacion = new StringBuffer("cn=" + aplicacion);
			dnAplicacion.append("," + this.recurso.getString("LDAP_RDN_APLICACIONES") + ","+ this.dnBase);
			return dnAplicacion.toString();
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
	}

	/**
	 * Devuelve el DN de la base de roles de las aplicaciones.
	 * @return String, DN base de roles.
	 */
	@Override
	public String getDNroles(String aplicacion)
	{
		try
		{
			StringBuffer dnRoles = new StringBuffer(this.rdnRoles);
			dnRoles.append("," + this.getDNApliBase(aplicacion.toUpperCase()));
			return dnRoles.toString();
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
	}

	/**
	 * Devuelve la URL de conexion de los servidores del repositorios.
	 * 
	 * @return String, URL de conexion.
	 */
	@Override
	public String getURL()
	{
		try
		{
			return this.recurso.getString("LDAP_URL_" + this.ambiente);
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			return null;
		}
	}

	/**
	 * Devuelve el DN de la base de usuarios.
	 * 
	 * @return String, DN base de usuarios.
	 */
	@Override
	public String getDNusuarios(String aplicacion)
	{
		try
		{
						
			//Si se ha ingresado una aplicación.
			if(aplicacion != null && Contextos.getRdnUsuarios(aplicacion) == null)
			{
				//Log de problemas.
				logger.error("RdnUsuarios no iniciado aun. Aplicacion " + aplicacion);
				
				//Retorno nulo.
				return null;
			}			
			
			//obtengo el rdnUsuario de la aplicación.
			String rdnString = null;
			
			//sino pertenece a ninguna aplicación.
			if(aplicacion == null)
			{
				rdnString = "cn=Usuarios,ou=Usuarios";
			}
			else
			{
				rdnString = Contextos.getRdnUsuarios(aplicacion);
			}
			
			//Concateno para formar el DN de usuario.
			StringBuffer dnUsuarios = new StringBuffer(Utiles.parseRdnUsuarios(rdnString)[0]);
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
			//obtengo el rdnUsuario de la aplicación.
			String rdnString = null;
			
			//sino pertenece a ninguna aplicación.
			if(aplicacion == null)
			{
				rdnString = "cn=Usuarios,ou=Usuarios";
			}
			else
			{
				rdnString = Contextos.getRdnUsuarios(aplicacion);
			}
			
			//obtengo los rdnUsuario
			String[] rdnUsuarios = Utiles.parseRdnUsuarios(rdnString);
			
			//Creo el arreglo a retornar.
			String[] dnUsuariosArreglo = new String[rdnUsuarios.length];
			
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
			return null;
		}
	}
	
	/**
	 * Devuelve el DN de los usuarios administradores.
	 * 
	 * @return String, DN base de administradores.
	 */
	@Override
	public String getDNadministradores()
	{
		StringBuffer dnAdministradores = new StringBuffer(this.rdnAdministrador);
		dnAdministradores.append(",").append(this.dnBase);
		return dnAdministradores.toString();
	}

	@Override
	public String getAdmin()
	{
		try
		{
			StringBuffer keyAdmin = new StringBuffer("LDAP_USER_");
			keyAdmin.append(this.ambiente);
			return this.recurso.getString(keyAdmin.toString());
		}
		catch (Exception ex)
		{
			logger.fatal(ex.getMessage());
			return null;
		}
	}

	@Override
	public String getAdminPWD()
	{
		try
		{
			if(plainText == null)
			{
				String cifrado = this.recurso.getString("LDAP_CREDENTIAL_" + this.ambiente);
				plainText = EncryptionUtils.decrypt(cifrado);
			}			
			return plainText;
		}
		catch (Exception ex)
		{
			logger.fatal(ex.getMessage());
			return null;
		}
	}
	/**
	 * Devuelve el DN de la base de aplicaciones.
	 * @return String, DN base de aplicaciones.
	 */
	public String getDNaplicaciones()
	{
		StringBuffer dnAplicaciones = new StringBuffer(this.recurso.getString("LDAP_RDN_APLICACIONES"));
		dnAplicaciones.append(",").append(this.dnBase);
		return dnAplicaciones.toString();
	}

	/**
	 * Devuelve el DN de la base principal.
	 * @return String, DN base.
	 */
	
	public String getDNbase()
	{
		return this.dnBase;
	}
	
	public String getDNgrupos()
	{
		//Arma el DN de la Base de Grupos
		StringBuffer dnGrupos = new StringBuffer("cn=Grupos");
		dnGrupos.append(",").append(this.dnBase);
		return dnGrupos.toString(); 
	}

	/**
	 * Devuelve el valor del intervalo de refresco.
	 * @return int, intervalo de refresco.
	 */
	public int getIntervaloRefresco()
	{
		int intervalo = ConfiguracionEstaticaLdapComun.INTERVALO_REFRESCO_DEFAULT;
		try
		{
			String intervaloRefresco = this.recurso.getString("INTERVALO_REFRESCO");
			intervalo = Integer.parseInt(intervaloRefresco);		
		}
		catch(Exception ex){
			logger.error(ex.getMessage());
		}
		return intervalo;
	}

	/**
	 * Devuelve el RDN del administrador.
	 * @return String, RDN administrador.
	 */
	public String getRdnAdministrador()
	{
		return rdnAdministrador;
	}

	/**
	 * Devuelve el RDN de los roles.
	 * @return String, RDN roles.
	 */
	public String getRdnRoles()
	{
		return rdnRoles;
	}

	/**
	 * Devuelve el RDN de los usuarios.
	 * @return String, RDN usuarios.
	 */
	public String getRdnUsuarios()
	{
		return rdnUsuarios;
	}

	/**
	 * Setea el rdn de Administrador
	 * @param valor
	 */
	public void setRdnAdministrador(String valor)
	{
		this.rdnAdministrador = valor;
	}

	/**
	 * Setea el rdn de ROL
	 * @param valor
	 */
	public void setRdnRoles(String valor)
	{
		this.rdnRoles = valor;
	}
	
	/**
	 * Setea el rdn de Usuarios
	 * @param valor
	 */
	public void setRdnUsuarios(String valor)
	{
		this.rdnUsuarios = valor;
	}

	/**
	 * Valor que se usa para seteo de la propiedad del usuario que debe encontrarse dentro del principal dn (SingleStep) 
	 */
	public String getUserAttributeId()
	{
		return userAttributeId;
	}
	
	/**
	 * Valor que se usa para seteo de la propiedad del usuario que debe encontrarse dentro del principal dn (SingleStep) 
	 * 
	 */
	public abstract void setUserAttributeId();	
		
	//Retorna el RDN de la colección de aplicaciones
	public String getRdnAplicaciones()
	{
		return this.recurso.getString("LDAP_RDN_APLICACIONES");
	}

	/**
	 * Valor que se usa para obtener la propiedad del administrador que debe encontrarse dentro del principal dn (SingleStep) 
	 */
	public String getAdminAttributeId()
	{
		return this.adminAttributeId;
	}
	
	/**
	 * Valor que se usa para seteo de la propiedad del administrador que debe encontrarse dentro del principal dn (SingleStep) 
	 * 
	 */
	public abstract void setAdminAttributeId();		

	
	/**
	 * Devuelve si el DN es de tipo principal dn o no.
	 * (SingleStep)
	 * @return boolean
	 */
	public boolean isPrincipalDN()
	{
		return this.isPrincipalDN;
	}

		
	/**
	 * Setea si el principal dn es dn compuesto o no (SingleStep)
	 * @param principalDN
	 */
	public void setPrincipalDN(boolean principalDN)
	{
		this.isPrincipalDN = principalDN;
	}
}
