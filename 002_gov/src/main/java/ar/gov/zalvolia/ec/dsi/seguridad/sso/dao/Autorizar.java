/*
 * Looks up the roles a user holds in one application. It gets an administrator repository for the
 * internet type and the user's application, gives it the user's cn and selection, runs the
 * authorized-user search and returns the roles collection. The repository is released on the way
 * out.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;

import java.util.Collection;

/**Clase que autoriza al usuario una vez autenticado.*/
public class Autorizar
{
	private UsuarioTO usuarioTO;
	
	/**
	 * @param usuarioDTO objeto que encapsula el identificador del usuario
	 */
	public Autorizar(UsuarioTO usuarioDTO)
	{
		usuarioTO = usuarioDTO;
	}
	
	/**
	 * The caller must pass a UsuarioTO whose aplicacion, cn and seleccion are set, since each is
	 * read here.
	 */
	public Collection autorizar()
		throws UsuarioBloqueadoException, UserAuthorizationException, LdapException, Exception
	{
		IAdministradorRepositorio admin = null;
		
		try
		{
			// The repository is chosen by the fixed internet type together with the application
			// carried by the transfer object.
			admin = Repositorio.getAdministrador(Constantes.INTERNET_TIPO, usuarioTO.getAplicacion());
			admin.setUsuario(usuarioTO.getCn());
			admin.setUsuarioTipo(usuarioTO.getSeleccion());
			// Runs after both setters, so the search uses this user's cn and user type.
			admin.buscarUsuarioAutorizado();
			
			return admin.getUsuarioRoles();
		}
		catch (UsuarioBloqueadoException ubex)
		{
			throw ubex;
		}
		catch (UserAuthorizationException uaex)
		{
			throw uaex;
		}
		catch (LdapException lex)
	    {
	        throw lex;
	    }
		catch (Exception ex)
	    {
	        throw ex;
	    }
		finally
		{
			// Runs on success and on every exception. The null check covers a failure inside
			// getAdministrador, which leaves no repository to end.
			if (admin != null) admin.terminar();
		}
	}
}
