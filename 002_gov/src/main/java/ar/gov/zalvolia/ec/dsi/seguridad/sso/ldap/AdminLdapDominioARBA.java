/*
 * Looks up one Active Directory user through the inherited directory context, finding it by
 * sAMAccountName under ldapDNusuarios, and uses that entry to read attributes, test group
 * membership, add the user to a group and list the members of a role. The first search stores the
 * user's full DN in dnUsuario. Later attribute reads go straight to that DN. isUsuarioEnGrupo and
 * agregarUsuarioAGrupo call getUsuarioAtributos first for that side effect, so the DN is in place
 * before they build a member value. The user name and DN pass through escaparFiltro before they
 * enter a search filter, and naming failures become LdapException with the provider's explanation
 * as detail.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.MiembroExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 *LDAP Admin para usuarios en AD
 */
public class AdminLdapDominioARBA extends AdminLdapComun
{
	//dn del usuario
	protected String dnUsuario;
	protected String idUsuario;
    
	
    /**
     * Constructor a partir de la configuracion y los datos del usuario
     * @param config configuracion con los datos de conexion con el LDAP
     * @param usuarioTO datos del usuario
     * @throws LdapException Excepcion propia generada por el modulo generica de aplicacion
     * @throws Exception Excepcion general
     * 
     */
    public AdminLdapDominioARBA(IConfiguracionEstatica config, UsuarioTO usuarioTO) throws LdapException, Exception
    {
            // Every constructor leaves dnUsuario null, so the first getUsuarioAtributos call
            // resolves the user by searching on the account name rather than by DN.
            super(config, usuarioTO);
    }

    public AdminLdapDominioARBA(IConfiguracionEstatica config, String aplicacion) throws LdapException, Exception {
        super(config, aplicacion);
    }

    /**
     * @param config configuracion con los datos de conexion con el LDAP
     * @throws Exception
     */
    public AdminLdapDominioARBA(IConfiguracionEstatica config) throws LdapException, Exception {
        super(config);
        
    }

    public AdminLdapDominioARBA()
    {
    }

    @Override
    public void buscarUsuarioAutorizado() 
    throws UserAuthorizationException, LdapException 
    {
    }

    @Override
    public void modificarUsuario(Attributes atributos) throws LdapException 
    {
        throw new LdapException("Opcion No implementada","Opcion No implementada");        
    }


    /**
     * @param atributos
     * @param modificarPin
     * @throws LdapException
     */
    @Override
    public void modificarUsuario(Attributes atributos, boolean modificarPin) throws LdapException {
        throw new LdapException("Opcion No implementada","Opcion No implementada");
    }
    
    @Override
    public void modificarUsuarioPassword(String nuevaPassword) throws LdapException 
    {
        throw new LdapException("Opcion No implementada","Opcion No implementada");
    }

    @Override
    public void modificarUsuarioPassword(String viejaPassword, String nuevaPassword)  throws LdapException 
    {
        throw new LdapException("Opcion No implementada","Opcion No implementada");
    }

    @Override
    public void agregarUsuario(Attributes datosPersonales) throws EntradaExistenteLdapException, LdapException {
        throw new LdapException("Opcion No implementada","Opcion No implementada"); 
    }
    
    
    @Override
    public Collection getUsuarioRoles() throws LdapException 
    {
        return null;
    }

    @Override
    public Collection getAplicacionRoles() throws LdapException {        
        return null;
    }
    
    

    private void buildAccountData(Attributes datosPersonales) throws NamingException 
    {        
        throw new NamingException("Opcion No implementada");
    }
    
    // escapa los caracteres especiales de un valor de filtro LDAP
    private static String escaparFiltro(String valor)
    {
        // A null value stays null; appended to a StringBuffer it becomes the four letters null in
        // the filter text.
        if(valor==null)
            return null;
        // Each of the five filter metacharacters becomes a backslash followed by its two hex
        // digits, and every other character, including '=' and ',', is copied as is. For example,
        // a*(b) becomes a\2a\28b\29, which matches those characters literally instead of acting as
        // a wildcard or a grouping.
        StringBuilder sb = new StringBuilder(valor.length());
        for(int i=0; i<valor.length(); i++)
        {
            char c = valor.charAt(i);
            switch(c)
            {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    @Override
    public boolean isUsuario() throws LdapException
    {
        try
        {
            // The filter has no enclosing parentheses; for user jperez it reads
            // sAMAccountName=jperez and is searched in the whole subtree under ldapDNusuarios.
            StringBuffer filtro = new StringBuffer("sAMAccountName").append("=").append(escaparFiltro(this.usuario));
                        
            NamingEnumeration nenum = this.contextoAdminLdap.buscarEntradasEnum(this.ldapDNusuarios,filtro.toString(), Constantes.ATTRIBUTES_DOMAIN, SearchControls.SUBTREE_SCOPE);
           
            try
            {
                // Only whether at least one entry matches is checked, so several entries with the
                // same account name still give true; the finally closes the enumeration on either
                // return.
                if(!nenum.hasMore())
                    return false;
                else
                    return true;
            }
            finally
            {
                nenum.close();
            }
        }
        catch(NamingException nex)
        {
            // Directory failures surface as LdapException rather than as a false answer, so
            // callers can tell a missing user from an unreachable server.
            throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso al intentar traer los datos del usuario del repositorio",nex.getExplanation());
        }
    }
    

    @Override
    @SuppressWarnings("unchecked")
	public Attributes getUsuarioAtributos() throws UsuarioLdapException,LdapException
    {
        try
        {
            Attributes atributos=null;
            // Once dnUsuario is known, the entry is read directly by DN instead of searching
            // again; nothing in this class clears the cached DN.
            if(this.dnUsuario!=null)
            {
                atributos = this.contextoAdminLdap.getAtributosDN(this.dnUsuario.toString());    
            }
            else
            {
                StringBuffer filtro = new StringBuffer("sAMAccountName").append("=").append(escaparFiltro(this.usuario));
                NamingEnumeration nenum = this.contextoAdminLdap.buscarEntradasEnum(this.ldapDNusuarios,filtro.toString(), Constantes.ATTRIBUTES_DOMAIN, SearchControls.SUBTREE_SCOPE);
                // Only the first search result is used, and any further entries with the same
                // account name are ignored.
                if(nenum.hasMore())
                {
                    SearchResult sr = (SearchResult)nenum.next();
                    atributos = sr.getAttributes();
                    // The added dn attribute holds the name exactly as the search returned it,
                    // which may be relative to the search base, while dnUsuario below is always
                    // made full.
                    atributos.put("dn",sr.getName());
                    if(sr.isRelative())
                    {
                        // A relative name is joined to the search base: CN=Juan Perez plus
                        // OU=Usuarios,DC=dom gives CN=Juan Perez,OU=Usuarios,DC=dom, the value
                        // later matched against and written into member attributes.
                        dnUsuario = new StringBuilder(String.valueOf(sr.getName())).append(",").append(this.ldapDNusuarios).toString();
                    }
                    else
                    {
                        dnUsuario = sr.getName();
                    }
                }
                nenum.close();
            }
            // A search with no match leaves atributos null and ends here, so after a normal return
            // dnUsuario is always set.
            if(atributos==null)
            {
                throw new LdapException("Atributos no Encontrados","Atributos de usuario no encontrados","Atributos de usuario no encontrados");
            }
            // The configured user attribute may be absent or hold one value; two or more values
            // reject the entry.
            if(atributos.get(this.configuracion.getUserAttributeId())!=null && atributos.get(this.configuracion.getUserAttributeId()).size()>1)
            {
                throw new LdapException(new StringBuilder(String.valueOf(this.configuracion.getUserAttributeId())).append(" m\u00faltiple").toString(), new StringBuilder("El usuario tiene m\u00e1s de 1 atributo ").append(this.configuracion.getUserAttributeId()).toString(), new StringBuilder("El usuario ").append(this.usuario).append("tiene m\u00e1s de 1 atributo ").append(this.configuracion.getUserAttributeId()).toString());
            }
            return atributos;        
        }
        catch(NamingException nex)
        {
            throw new LdapException("Error de acceso al dominio", "Se produjo un error de acceso al intentar traer los datos del usuario del repositorio",nex.getExplanation());
        }
    }

    @Override
    public boolean isUsuarioBloqueado() throws LdapException 
    {
        return false;
    }

    @Override
    public boolean isUsuarioEnGrupo(String grupo)
	throws UsuarioLdapException,LdapException 
	{        
        // Only cn is requested because the presence of a matching entry is all that counts.
        String atributosBuscados[] = {"cn"};
        // Called for its side effect of setting dnUsuario; it throws when the account is not
        // found, so the filter never gets a missing DN.
        if(dnUsuario==null)
            getUsuarioAtributos();
        // grupo is the search base, not part of the filter. For example, the subtree under it is
        // searched for (member=CN=Juan,OU=Usuarios,DC=dom), with parentheses or backslashes in the
        // DN escaped so they cannot break the filter.
        StringBuffer filter = new StringBuffer("(member=").append(escaparFiltro(dnUsuario)).append(")");
        try
        {
            
            this.contextoAdminLdap.buscarEntradas(grupo, filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE);
            // Any first entry returned means the user's DN is a member value of grupo or of some
            // entry below it.
            Attributes atributos = this.contextoAdminLdap.devolverEntradaSiguiente(); 
            if(atributos!=null) 
            { 
                return true; 
            }
            return false;
        }
        catch(NameNotFoundException nnfex)
        {
            // A group base that does not exist is logged and answered as not a member instead of
            // raising an error.
            logger.fatal(new StringBuilder("Fallo al buscar: ").append(grupo).append(" .Error: ").append(nnfex.getMessage()).toString());
            return false;
        }
        catch(NamingException nex)
        {
            throw new LdapException("Error de acceso al dominio", "Se produjo un error de acceso al intentar buscar el grupo en el dominio",nex.getExplanation());
        }

	}

    @Override
    public void agregarUsuarioAGrupo(String dnGrupo) throws MiembroExistenteLdapException, LdapException {
        try
        {
            // Runs on every call, even with a cached DN, so dnUsuario is set before use; if the
            // user cannot be found it throws and nothing is written.
            this.getUsuarioAtributos();
            String valorMiembro = dnUsuario;
            // The user's full DN is added as one more value of the group's member attribute.
            this.contextoAdminLdap.agregarAtributo(dnGrupo.toString(), "member", valorMiembro);
        }
        catch(NamingException nex)
        {
            // LDAP result code 20 means the value already exists, that is, the user is already a
            // member; it is raised as its own exception type so callers can treat it as a
            // duplicate.
            if(nex.getExplanation().indexOf("[LDAP: error code 20")!=-1)
                throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo", new StringBuilder("Usuario ").append(this.usuario).append(" existente en rol ").append(dnGrupo).toString(), nex.getExplanation());
            else
                throw new LdapException("Fallo al agregar usuario a grupo", new StringBuilder("Se produjo un fallo al intentar agregar al usuario ").append(this.usuario).append(" al rol ").append(dnGrupo).toString(), nex.getExplanation());
        }
        
    }

  
    
    /**
     * Devuelve los miembros de un rol LDAP
     * @param rol String DN del rol
     * @return List
     * @throws LdapException
     */
    @Override
    @SuppressWarnings("unchecked")
	public List getMembersInRol(String rol) throws LdapException
    {
        String atributosBuscados[] = {"member"};
        // The role DN serves both as the search base and as the source of the cn matched by the
        // filter.
        StringBuffer filter = new StringBuffer("(cn=").append(Utiles.getNameFromDN(rol)).append(")");
        List lista=null;
        // The HashSet drops repeated names, so members whose first RDN values are equal appear
        // once, and the order of the returned list is not defined.
        Set set = new HashSet();
        try
        {
            this.contextoAdminLdap.buscarEntradas(rol, filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE);
            Attributes atributos = this.contextoAdminLdap.devolverEntradaSiguiente();
            Attribute atributo = null;
            String atributoValue;
            int i;
            // If no role entry is found, the method returns an empty list, not null.
            if(atributos!=null) 
            { 
                atributo = atributos.get("member");
                atributo.remove("cn=miembroPertenecienteAlGrupo"); //quita el miembro de relleno del grupo
                for(i=0; i<atributo.size(); i++)
                {
                    //member: cn=Nombre,ou=Grupos,dc=example
                    atributoValue = (String)atributo.get(i);
                    // Each value keeps the text after the first '=' up to the next ','; for
                    // example, cn=Nombre,ou=Grupos,dc=example gives Nombre, and a value without a
                    // comma keeps everything after the '='.
                    String miembro = atributoValue.substring(atributoValue.indexOf('=')+1);
                    int indexOfUserEnds = miembro.indexOf(",");
                    if(indexOfUserEnds!=-1)
                        miembro = miembro.substring(0,indexOfUserEnds);                    
                    set.add(miembro);                    
                }
            }
            lista = new ArrayList(set.size());
            lista.addAll(set);
            return lista;
        }
        catch(NamingException nex)
        {
            throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso al intentar buscar el grupo en el dominio",nex.getExplanation());
        }    
    }
    
}
