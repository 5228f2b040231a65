/*
 * Answers queries about the users of one application held in a directory repository. getUsersInRol
 * asks the repository's administrator for the user ids in a role and wraps each id in a
 * ConsultaLdap. getUser builds a Usuario, uses its administrator to search for the authorized
 * user, and copies the directory attributes and roles into a User. Both methods release the
 * administrator with terminar in a finally block, and both use the application name stored at
 * construction.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsultorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class ConsultorLdapComun implements IConsultorRepositorio
{
	/**
	 * Application name passed to Repositorio, ConsultaLdap and Usuario; it is set by the
	 * constructor and can be replaced through setAplicacion.
	 */
	private String aplicacion;
	
	public ConsultorLdapComun( String aplicacion) throws Exception
	{
		this.setAplicacion(aplicacion);
	}
	/**
	 * @param rol
	 * @return Lista de usuarios pertenecientes al rol.
	 * @throws Exception
	 */
	
	@Override
	public Collection getUsersInRol(String rol) throws Exception {
		List lista = null;
		List usuariosInRol;
		IAdministradorRepositorio admin = null;
		 
		try {
			admin = Repositorio.getAdministrador(aplicacion);
			 
			usuariosInRol = admin.getUsuariosInRol(rol);
	
			// A null list is reported as an LdapException, while an empty list returns an empty
			// collection.
			if (usuariosInRol != null)
			{
				lista = new ArrayList(usuariosInRol.size());
				for (int i=0; i < usuariosInRol.size(); i++)
				{
					String userId = (String)usuariosInRol.get(i);
					// Each id becomes a query for the same application, so two ids give a list of
					// two ConsultaLdap objects in the same order.
					ConsultaLdap consulta = new ConsultaLdap(aplicacion, userId);
					lista.add(consulta);
				}
				return lista;
		 }
			else   
			 {
				throw new LdapException("Error al intentar buscar los usuarios de un rol",
										"Se produjo un error al intentar buscar los usuarios del rol " + rol, 
										("Se produjo un error al intentar buscar los usuarios del rol " + rol));
			   }
		}
		catch(NamingException nex) {
			// Naming errors are turned into an LdapException carrying their explanation; any other
			// exception is rethrown unchanged.
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
									"Se produjo un error al intentar buscar los usuarios del rol " + rol, 
									nex.getExplanation());
		}
		catch(Exception ex) {
			throw ex;
		}
		finally {
			// admin stays null if getAdministrador failed, so terminar runs only on an
			// administrator that was obtained.
			if (admin != null)
				admin.terminar();
		}	
	}
	/**
	 * @param id
	 * @return IUser de un usuario dado.
	 * @throws Exception
	 */
	@Override
	public IUser getUser(String id) throws Exception
	{
				IAdministradorRepositorio admin = null;
				Usuario usuario;
				Attributes atributos;
	
				try
				{
					usuario = new Usuario(aplicacion, id);
					admin = usuario.getAdministradorRepo();
					admin.setUsuario(id);
					// Id and type are set before the search, and the attributes and roles are read
					// only after it.
					admin.setUsuarioTipo(usuario.getUsuario().getSeleccion());
					admin.buscarUsuarioAutorizado();
					atributos = admin.getUsuarioAtributos(); 
				
					// Null attributes make the method return null instead of throwing.
					if (atributos != null)
					{  
						User user = new User();
						Attribute atributo;
						// cn is required and becomes the user id; sn is optional and becomes the
						// name.
						if ((atributos.get("cn")) == null)  
							throw new UsuarioLdapException("Usuario no hallado",
											               "Usuario no hallado",
														   "CN nulo");
                        user.setId((String)(atributos.get("cn").get()));
						if (atributos.get("sn") != null)
							user.setNombre((String)(atributos.get("sn").get()));
						
						NamingEnumeration ne = atributos.getAll();
						while(ne.hasMore()) 
						{
							atributo = (Attribute)ne.next();
							// Attribute.get returns only the first value, so a multi-valued
							// attribute keeps just that value as its property.
							user.addProperty(atributo.getID(),  atributo.get().toString()); 
						}
						user.addRoles(admin.getUsuarioRoles());					
						return user;
					}
					else
						return null;
				}
				catch(UserAuthorizationException iuax) {
					// An authorization failure during the search is reported as a user that does
					// not exist in this application.
					throw new UsuarioLdapException("Usuario inexistente", 
												   "El usuario no existe en el contexto de la aplicación: " + aplicacion,
												    iuax.getExplicacionIngles());
				}
				catch(UsuarioLdapException uex) {
					throw uex;
				}
				catch(Exception ex) {
					throw ex;
				}
				finally {
					if (admin != null)				
						admin.terminar();
				}	
	}

	/**
	 * @param string
	 */
	public void setAplicacion(String string)
	{
		aplicacion = string;
	}

}
