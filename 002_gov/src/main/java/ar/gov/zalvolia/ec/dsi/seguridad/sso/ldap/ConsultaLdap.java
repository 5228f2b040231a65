/*
 * Reads a user's directory attributes through a Usuario built from an application name and user
 * id, and copies them into a User as id/value properties. Each call to getUserAttributes obtains a
 * repository administrator and terminates it in finally, and wraps naming failures in
 * LdapException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsulta;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Implementa el acceso a operaciones de consulta del repositorio 
 * 
 */

public class ConsultaLdap implements IConsulta
{

  private Usuario usuario;

  public ConsultaLdap(String aplicacion, String userId) throws Exception
  {
    usuario = new Usuario(aplicacion, userId);
  }

  @Override
  public String getId()
  {
  	return usuario.getUsuario().getId();
  }  


   /**
   * 
   * @see IConsulta#getUserAttributes()
   */
  @Override
  public IUser getUserAttributes() throws Exception
  {
    IAdministradorRepositorio admin = null;
		Attributes atributosDevueltos;
    try{
    	admin = usuario.getAdministradorRepo();
    	atributosDevueltos = admin.getUsuarioAtributos();
    	
    	User user = new User();
    	Attribute atributo;
			NamingEnumeration ne = atributosDevueltos.getAll();
      while(ne.hasMore()) 
      {
				atributo = (Attribute)ne.next();
				// Attribute.get() returns only the first value, so each attribute in the result
				// keeps a single value, as text.
				user.addProperty(atributo.getID(), atributo.get().toString());
      }

			
			return user;
		}
		catch(NamingException nex) {
			// Only the NamingException's explanation is kept as detail, next to fixed Spanish
			// messages for the user.
			throw new LdapException("Error de acceso al repositorio", 
													"Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
													nex.getExplanation());
		}
		catch(Exception ex) {
			throw ex;
		}
		finally {
			// admin stays null if getAdministradorRepo throws, so terminar runs only on an
			// administrator that was actually obtained.
			if (admin != null)				
				admin.terminar();
		}
  }
  


}
