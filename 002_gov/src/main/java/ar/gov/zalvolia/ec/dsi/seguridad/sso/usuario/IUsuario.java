/*
 * Sets out what a user session offers. It authenticates with a password, authorizes against a URL,
 * and hands out the user and administrator repositories and the underlying user transfer object.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

import java.util.Collection;

public abstract interface IUsuario
{
  /**
   * On success the implementation fills the user data. It signals a blocked user, bad credentials
   * or a directory failure through the declared exceptions.
   */
  public abstract void autenticar(String password)
    throws UsuarioBloqueadoException, UserAuthenticationException, LdapException, Exception;
  
  /**
   * Returns a raw Collection whose element type is left to the implementation.
   */
  public abstract Collection autorizar(String urlNueva)
    throws UserAuthorizationException, LdapException, Exception;
  
  public abstract IUsuarioRepositorio getUsuarioRepo()
    throws Exception;
  
  public abstract IAdministradorRepositorio getAdministradorRepo()
    throws Exception;
  
  public abstract UsuarioTO getUsuario();
}
