/*
 * Wraps a user transfer object and runs authentication, authorization and lookups against it. A
 * constructor decides whether the given target is a service URL or an application group. When the
 * application's configured authentication id is something other than dn, the constructor replaces
 * the login with the directory cn. Authenticar, Autorizar and the repositories all receive the
 * same transfer object, so values set here, such as the password or application, are what they
 * work with. autorizar overwrites the stored application, so later calls see the new one.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.ServicioRequerido;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.Autenticar;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.Autorizar;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.tarjeta.entirex.RunTarjetaContribuyente;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.BrokerException;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.Collection;

import javax.naming.directory.Attributes;

public class Usuario
  implements IUsuario
{
  private UsuarioTO usuarioTO;
  private static Logger logger = Logger.getLogger(Usuario.class);
  private static final String LOCALHOST_STRING = "localhost";
  private static final String HTTP_STRING = "http";
  
  /**
   * Example: a target containing http is resolved to an application through ServicioRequerido, and
   * that application is stored. Any other text is stored as the group as given. The cn lookup runs
   * after the transfer object exists, because getCn uses it to reach the repository.
   */
  public Usuario(String servicio, String id)
    throws MalformedURLException, ServicioRequeridoException, UserAuthenticationException, LdapException
  {
    if (isService(servicio))
    {
      logger.debug("Servicio solicitado en la creacion de Usuario");
      this.usuarioTO = new UsuarioTO(id, servicio, autorizarServicio(servicio));
    }
    else
    {
      logger.debug("Aplicacion grupo solicitada en la creacion de Usuario");
      this.usuarioTO = new UsuarioTO(id, servicio);
    }
    String autenticacionID = Contextos.getAutenticacionID(this.usuarioTO.getAplicacion());
    if ((autenticacionID != null) && (!autenticacionID.equalsIgnoreCase("dn"))) {
      this.usuarioTO.setCn(getCn(autenticacionID, id));
    }
  }
  
  /**
   * Takes the application as a StringBuffer and skips the service check, but applies the same cn
   * rule.
   */
  public Usuario(StringBuffer apl, String id)
    throws UserAuthenticationException, LdapException
  {
    this.usuarioTO = new UsuarioTO(id, apl);
    String autenticacionID = Contextos.getAutenticacionID(this.usuarioTO.getAplicacion());
    if ((autenticacionID != null) && (!autenticacionID.equalsIgnoreCase("dn"))) {
      this.usuarioTO.setCn(getCn(autenticacionID, id));
    }
  }
  
  /**
   * A plain substring test anywhere in the text, so even a name that merely contains http counts
   * as a service.
   */
  private boolean isService(String service)
  {
    if (service == null) {
      return false;
    }
    if (service.indexOf("http") != -1) {
      return true;
    }
    return service.indexOf("localhost") != -1;
  }
  
  private String autorizarServicio(String url)
    throws ServicioRequeridoException, MalformedURLException
  {
    ServicioRequerido servicioRequerido = new ServicioRequerido(url);
    return servicioRequerido.autorizarServicio();
  }
  
  /**
   * The password is stored on the shared transfer object before autenticar runs. The objectclass
   * attribute is removed from the returned attributes. The blocked flag is cleared only if
   * isBloqueado completes without throwing.
   */
  public void autenticar(String password)
    throws UsuarioBloqueadoException, UserAuthenticationException, LdapException, Exception
  {
    Autenticar autenticacion = new Autenticar(this.usuarioTO);
    this.usuarioTO.setPassword(password);
    this.usuarioTO.setAtributos(autenticacion.autenticar());
    this.usuarioTO.getAtributos().remove("objectclass");
    try
    {
      autenticacion.isBloqueado();
      this.usuarioTO.setBloqueado(false);
    }
    catch (UserAuthenticationException uaex)
    {
      throw uaex;
    }
  }
  
  /**
   * Replaces the stored application with the one resolved from the new URL before authorizing, so
   * the authorization and later calls use it.
   */
  public Collection autorizar(String urlNueva)
    throws UserAuthorizationException, LdapException, Exception
  {
    this.usuarioTO.setAplicacion(autorizarServicio(urlNueva));
    Autorizar autorizacion = new Autorizar(this.usuarioTO);
    return autorizacion.autorizar();
  }
  
  public Attributes getAtributos()
  {
    return this.usuarioTO.getAtributos();
  }
  
  /**
   * Searches the user's entry by the given attribute and asks only for cn. Three cases all raise
   * UserAuthenticationException with the same user-facing message: no entry, no cn, or more than
   * one cn value. Any other failure, apart from an LdapException, becomes an LdapException. The
   * finally block ends the administrator session whenever one was obtained.
   */
  private String getCn(String autenticacionID, String id)
    throws UserAuthenticationException, LdapException
  {
    IAdministradorRepositorio adminLdap = null;
    try
    {
      // If this call throws, adminLdap stays null and the finally block skips terminar.
      adminLdap = Repositorio.getAdministrador(this.usuarioTO);
      adminLdap.setUsuario(id);
      String[] atriBuscar = { "cn" };
      Attributes atributos = null;
      try
      {
        atributos = adminLdap.buscarUsuarioAtributos(autenticacionID, atriBuscar);
      }
      catch (UsuarioLdapException ulex)
      {
        throw new UserAuthenticationException("Error de Autenticación cuando se buscaba el " + autenticacionID, "El usuario ingresado y/o la contraseña no son válidos", "Entrada no encontrada para el usuario " + this.usuarioTO.getId() + " y atributo de busqueda " + autenticacionID);
      }
      if (atributos.get("cn") == null) {
        throw new UserAuthenticationException("Usuario no encontrado", "El usuario ingresado y/o la contraseña no son válidos", "Atributo CN no encontrado para el usuario " + this.usuarioTO.getId() + " y atributo de busqueda " + autenticacionID);
      }
      if (atributos.get("cn").size() > 1) {
        throw new UserAuthenticationException("Usuario no encontrado" + autenticacionID, "El usuario ingresado y/o la contraseña no son válidos", "Mas de 1 atributo CN para el usuario " + this.usuarioTO.getId());
      }
      // Exactly one cn value remains at this point, and it is returned as text.
      return atributos.get("cn").get().toString();
    }
    catch (UserAuthenticationException uaex)
    {
      throw uaex;
    }
    catch (LdapException lex)
    {
      throw lex;
    }
    catch (Throwable t)
    {
      logger.error(t.getMessage());
      throw new LdapException("Error de acceso al repositorio", "Se produjo un error al intentar buscar el " + autenticacionID + " del usuario", t.getMessage());
    }
    finally
    {
      if (adminLdap != null) {
        adminLdap.terminar();
      }
    }
  }
  
  /**
   * Runs the taxpayer card program with 0 and the card. It returns the CUIT as text when the error
   * code is zero; any other code raises an authentication error.
   */
  public String getCuitTarjeta(String tarjeta)
    throws UserAuthenticationException, BrokerException
  {
    RunTarjetaContribuyente progTarjeta = new RunTarjetaContribuyente();
    progTarjeta.correrTarjetaContribuyente("0", tarjeta);
    
    BigDecimal codigoError = progTarjeta.getCodigoError();
    // BigDecimal.equals also compares scale, so only a code of exactly 0 counts as success; 0.00
    // does not.
    if (codigoError.equals(new BigDecimal(0))) {
      return progTarjeta.getCuit().toString();
    }
    throw new UserAuthenticationException("Error de Autenticación", "El usuario ingresado y/o la contraseña (CIT) no son válidos", "El usuario ingresado y/o la contraseña (CIT) no son válidos");
  }
  
  /**
   * Only reads the flag that autenticar clears; nothing here throws.
   */
  public boolean isBloqueado()
    throws UsuarioBloqueadoException
  {
    return this.usuarioTO.isBloqueado();
  }
  
  public UsuarioTO getUsuario()
  {
    return this.usuarioTO;
  }
  
  /**
   * Hands the repository to the caller without calling terminar, unlike getCn, which ends its own.
   */
  public IAdministradorRepositorio getAdministradorRepo()
    throws Exception
  {
    return Repositorio.getAdministrador(this.usuarioTO);
  }
  
  public IUsuarioRepositorio getUsuarioRepo()
    throws Exception
  {
    return Repositorio.getUsuario(this.usuarioTO);
  }
}
