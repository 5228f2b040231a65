/*
 * Looks up one user in the directory repository of the login context's application group and
 * copies the user's attributes and roles into a User that getUser returns. The constructor does
 * all the work: it gets an administrator for the group, sets the user name, searches, reads cn,
 * sn, mail and telephone number, then adds roles. The administrator is ended in the finally block
 * whenever one was obtained.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.consultas;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;

import java.util.Set;

import javax.naming.directory.Attributes;

/**
 * Consulta los datos de un usuario en el repositorio del grupo de la
 * aplicacion del contexto.
 */
public class Consultas implements IConsultas
{
    User user;

    /**
     * Obtiene atributos de un usuario a traves del admin de repositorio
     */
    public Consultas(ContextoLogin contexto, String usuario)
     	throws UsuarioLdapException, Exception
    {
        // Declared outside the try so the finally block can reach it; it stays null if the group
        // check fails.
        IAdministradorRepositorio admin = null;
        user = new User();
        
        try
        {
            if (contexto.getUser().getGrupo() == null)
				throw new UsuarioLdapException(
				    "Grupo Aplicación no definido. Imposible obtener atributos de usuario",
				    "Grupo Aplicación no definido. Imposible obtener atributos de usuario",
				    "Grupo Aplicación no definido. Imposible obtener atributos de usuario");

			admin = Repositorio.getAdministrador(contexto.getUser().getGrupo());
            admin.setUsuario(usuario);
			admin.buscarUsuarioAutorizado();
        
			Attributes atributos = admin.getUsuarioAtributos();

			// With null attributes the user is left as a fresh User with no fields or roles set.
			if (atributos != null)
			{
			    if (atributos.get("cn") == null)
					throw new UsuarioLdapException("Usuario no hallado",
					"Usuario no hallado", "CN nulo");

			    user.setId((String) atributos.get("cn").get());
				user.setNombre((String) atributos.get("sn").get());
			    // mail and telephonenumber are optional and are set only when present.
			    if(atributos.get("mail")!=null)user.setMail((String) atributos.get("mail").get());
		        if(atributos.get("telephonenumber")!=null)user.setTelefono((String) atributos.get("telephonenumber").get());
				user.addRoles(admin.getUsuarioRoles());
			}
		}
        catch (UserAuthorizationException iuax)
		{
            // A failed authorization is reported as a missing user, naming the group and keeping
            // the English explanation.
            throw new UsuarioLdapException("Usuario inexistente",
					"El usuario no existe en el contexto de la aplicación: " + contexto.getUser().getGrupo(),
				    iuax.getExplicacionIngles());
        }
		catch (UsuarioLdapException uex)
		{
            // The group and CN errors thrown above also pass through here unchanged.
            throw uex;			
		}
		catch(Exception ex)
        {
			throw ex;
		}
        finally
		{
            if (admin != null) admin.terminar();
		}
    }

    public IUser getUser()
    {
        return user;
    }
    
	public Set getUsers()
	{
		return null;
	}
}
