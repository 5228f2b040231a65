package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import javax.naming.directory.Attributes;

/**Clase que autentica al usuario contra el repositorio de usuarios.*/
public class Autenticar
{
	private UsuarioTO usuarioTO;
	private String usuarioEstado;
	private static Logger logger = Logger.getLogger(Autenticar.class);
	
	/**
	 * @param usuarioDTO objeto con identificación del usuario al cual se debe realizar la autenticación
	 * @throws UserAuthenticationException
	 */
	public Autenticar(UsuarioTO usuarioDTO) throws UserAuthenticationException, LdapException
	{
		setUsuarioTO(usuarioDTO);
	}
	
	/**
	 * Se autentica al usuario contra el repositorio de usuarios.
	 * @throws UserAuthenticationException
	 * @throws LdapException
	 * @return Attributes
	 */
	public Attributes autenticar()
		throws UserAuthenticationException, LdapException, Exception
	{
		IUsuarioRepositorio usuarioLdap = null;
		try
		{
			usuarioLdap = Repositorio.getUsuario(usuarioTO);
			Attributes atributos = usuarioLdap.getAtributos();
			
			if (atributos == null)
			{
				logger.debug(new StringBuilder("Deben verificarse las ACLs de los usuarios de ").append(usuarioTO.getAplicacion()).toString());
				throw new LdapException("Fallo al buscar usuario",
										"No se pudieron obtener los atributos del usuario",
										"Atributos nulos");
			}
			
			// el estado del usuario se guarda aparte y se quita de los atributos devueltos
			if (atributos.get("userState") != null)
			{
				setUsuarioEstado((String)atributos.get("userState").get());	
				atributos.remove("userState");

			}
			else
			{
				setUsuarioEstado(null);
			}
			
			return atributos;
		}
		catch (UserAuthenticationException uaex)
		{
	        throw uaex;
		}
		catch (LdapException lex)
	    {
			logger.error(lex.getExplicacionIngles());
	        throw lex;
	    }
		catch (Exception ex)
	    {
			logger.error(ex.getMessage());
			throw ex;
	    }
		finally
		{
			if (usuarioLdap != null) usuarioLdap.terminar();
		}
	}

	/**
	 * Controla el estado del usuario. Si este se encuentra bloqueado se arroja una excepción. Sino siemplemente
	 * se devuelve un false.
	 * @return boolean
	 * @throws UsuarioBloqueadoException
	 */
	public boolean isBloqueado()
		throws UsuarioBloqueadoException
	{
		if (usuarioEstado != null)
		{
			String estado = usuarioEstado.toLowerCase();
			
			if (estado.indexOf("bloq") != -1)
			{
				throw new UsuarioBloqueadoException("Usuario bloqueado",
													"El usuario está bloqueado.",
													new StringBuilder("User Locked: ").append(usuarioTO.getCn()).toString());
			}
		}
		else return false;
		return false;
	}
	
	/**
	 * Asigna el estado actual del usuario a campo.
	 * @param estado
	 */
	private void setUsuarioEstado(String estado)
	{
		usuarioEstado = estado;
	}

	/**
	 * Objeto que encapsula los datos de identificación del usuario
	 * @param usuarioTO
	 */
	private void setUsuarioTO(UsuarioTO usuarioTO)
	{
		this.usuarioTO = usuarioTO;
	}
}
