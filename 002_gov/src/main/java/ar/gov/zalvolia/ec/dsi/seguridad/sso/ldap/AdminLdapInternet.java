/*
 * Creates and edits user entries in a directory where each user's DN is userAttributeId=usuario
 * followed by the users DN configured for the application, rebuilt from the configuration in every
 * method. New entries get a fixed list of object classes and a cn equal to the user name.
 * Attribute edits keep cn out of the change. Passwords are either overwritten or swapped from a
 * known old value to a new one. NamingException becomes LdapException with the provider's
 * explanation, and creating an entry that already exists becomes EntradaExistenteLdapException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class AdminLdapInternet extends AdminLdapComun
{
    /**
     * Constructor a partir de la configuracion y los datos del usuario
     * @param config configuracion con los datos de conexion con el LDAP
     * @param usuarioTO datos del usuario
     * @throws LdapException Excepcion propia generada por el modulo generica de aplicacion
     * @throws Exception Excepcion general
     */
    public AdminLdapInternet(IConfiguracionEstatica config, UsuarioTO usuarioTO) throws LdapException, Exception
    {
        super(config, usuarioTO);        
    }

    /**
     * @param config configuracion con los datos de conexion con el LDAP
     * @param aplicacion String codigo de la aplicacion
     * @throws Exception
     */
    public AdminLdapInternet(IConfiguracionEstatica config, String aplicacion) throws LdapException, Exception {
        super(config, aplicacion);
    }

    /**
     * @param config configuracion con los datos de conexion con el LDAP
     * @throws Exception
     */
    public AdminLdapInternet(IConfiguracionEstatica config) throws LdapException, Exception {
        super(config);
    }

    @Override
    public void modificarUsuario(Attributes atributos) throws LdapException 
    {
        try
        {
            // Removing cn changes the caller's own Attributes object, so the caller also sees cn
            // gone after the call.
            if(atributos.get("cn")!=null)
                atributos.remove("cn"); //no modificar el cn
            // With userAttributeId uid, usuario jperez and users DN ou=usuarios,dc=x, the target
            // is uid=jperez,ou=usuarios,dc=x.
            StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId()).append("=").append(this.usuario).append(",").append(this.configuracion.getDNusuarios(this.aplicacion));
            this.contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(), atributos);
            
        }
        catch(NamingException nex)
        {
            throw new LdapException("Fallo al modificar usuario", new StringBuilder("Se produjo un fallo al modificar los datos del usuario ").append(this.usuario).toString(), nex.getExplanation());
        }
    }


    @Override
    public void modificarUsuario(Attributes atributos, boolean modificarPin) throws LdapException
    {
        if(atributos.get("cn")!=null)
            atributos.remove("cn"); //no modificar el cn
        // With modificarPin false the password attribute is dropped from the change, so the stored
        // password stays as it is; removing an absent attribute does nothing.
        if(!modificarPin)
            atributos.remove("userpassword");
        try
        {
            StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId()).append("=").append(this.usuario).append(",").append(this.configuracion.getDNusuarios(this.aplicacion));
            this.contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(), atributos);
            
        }
        catch(NamingException nex)
        {
            throw new LdapException("Fallo al modificar usuario", new StringBuilder("Se produjo un fallo al modificar los datos del usuario ").append(this.usuario).toString(), nex.getExplanation());
        }
    }    
    
    @Override
    public void modificarUsuarioPassword(String nuevaPassword) throws LdapException 
    {
        try
        {
            StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId()).append("=").append(this.usuario).append(",").append(this.configuracion.getDNusuarios(this.aplicacion));
            // The true flag makes attribute names case-insensitive, and only userpassword is put,
            // so no other attribute of the entry is touched.
            Attributes atributos = new BasicAttributes(true);
            atributos.put("userpassword",nuevaPassword);
            this.contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(), atributos);
        }
        catch(NamingException nex)
        {
            throw new LdapException("Fallo al modificar contrase\u00f1a de usuario", new StringBuilder("Se produjo un fallo al modificar la contrase\u00f1a del usuario ").append(this.usuario).toString(), nex.getExplanation());
        }
    }
    
    @Override
    public void modificarUsuarioPassword(String viejaPassword, String nuevaPassword)  throws LdapException 
    {
        try
        {
            StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId()).append("=").append(this.usuario).append(",").append(this.configuracion.getDNusuarios(this.aplicacion));
            //quita la contraseña anterior y agrega la nueva: falla si la anterior no es la del usuario
            this.contextoAdminLdap.modificarAtributo(dnUsuario.toString(), "userpassword", viejaPassword, nuevaPassword);
        }
        catch(NamingException nex)
        {
            throw new LdapException("Fallo al modificar contrase\u00f1a de usuario", new StringBuilder("Se produjo un fallo al modificar la contrase\u00f1a del usuario ").append(this.usuario).toString(), nex.getExplanation());
        }
        
    }
    
    @Override
    public void agregarUsuario(Attributes datosPersonales) throws EntradaExistenteLdapException, LdapException
    {
        try
        {
            
            //cn del usuario
            Attribute cn = new BasicAttribute("cn");
            // cn is always the user name, whatever the caller sent.
            cn.add(this.usuario);
            //object classes del usuario
            Attribute objetosClase = new BasicAttribute("objectclass");
            // Object classes are added in the order of Constantes.OBJECT_CLASSES_INTERNET.
            for(int i=0; i<Constantes.OBJECT_CLASSES_INTERNET.length; i++)
            {
                objetosClase.add(Constantes.OBJECT_CLASSES_INTERNET[i]);            
            }
            // put replaces any objectclass or cn with the same ID already in datosPersonales, so
            // the caller's values for these two are overridden, and the caller's object is
            // changed.
            datosPersonales.put(objetosClase);
            datosPersonales.put(cn);
            //crear el dn del usuario
            StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId()).append("=").append(this.usuario).append(",").append(this.configuracion.getDNusuarios(this.aplicacion));
            // The entry is created at the same DN that the modify methods rebuild, so a user added
            // here can later be edited by them.
            this.contextoAdminLdap.agregarEntrada(dnUsuario.toString(), datosPersonales);
        }
        catch(NamingException nex)
        {
            // LDAP result code 68 means the entry already exists, and it is raised as its own
            // exception so callers can tell a duplicate user from other failures.
            if(nex.getExplanation().indexOf("[LDAP: error code 68")!=-1)
                throw new EntradaExistenteLdapException("Fallo al agregar Usuario", new StringBuilder("Se produjo un fallo al intentar agregar al usuario ").append(this.usuario).append(" al repositorio").toString(), nex.getExplanation());
            else
                throw new LdapException("Fallo al agregar Usuario", new StringBuilder("Se produjo un fallo al intentar agregar al usuario ").append(this.usuario).append(" al repositorio").toString(), nex.getExplanation());
        }
        catch(Exception ex)
        {
            // Any other exception in the block, such as a null datosPersonales, is reported as
            // missing mandatory attributes with the original message as detail.
            throw new LdapException("Excepci\u00f3n de atributos", "Faltan atributos del uuario obligatorios", ex.getMessage());
        }
    }
}
