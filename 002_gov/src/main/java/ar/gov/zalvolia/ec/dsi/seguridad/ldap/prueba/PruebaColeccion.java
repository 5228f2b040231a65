/*
 * Runs a one-shot console check against the directory through SeguGrupoLDAP, with all the work in
 * the private constructor that main triggers. It binds, searches the subtree under the
 * IngresosBrutos base, builds a collection from the results, finds the UsuariosAutorizados entry
 * and resolves the test user's DN from its member attribute. It then removes that member from the
 * group, takes the collection again and prints the groups reported for the user. Any failure is
 * reported only as a printed message.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;

import java.util.Collection;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PruebaColeccion {
    private static String ldapDNUsuario = "cn=Administradores,cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";

    /**
     * Search base for traerArbol and the suffix used below to build the UsuariosAutorizados group
     * DN.
     */
    private static String ldapDNbase = "cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";
    private static String ldapDireccion = "ldap://ldaphost.example:389";

    private static String ldapUsuario = "admin.prueba";
    private static String ldapPWD = "<password>";

    /**
     * coleccion1 holds the entries taken before the member is removed, and coleccion2 holds those
     * taken after.
     */
    private Collection coleccion1;
    private Collection coleccion2;

    public static void main(String[] args) {
        new PruebaColeccion();
    }

    private PruebaColeccion() {
        SeguGrupoLDAP contextoLDAP = new SeguGrupoLDAP();
        String usuario = "20111111112";

        try {
            contextoLDAP.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);
            // member must be requested, because the group's member attribute is read from these
            // search results.
            String[] atributos = { "cn", "member", "objectclass" };
            contextoLDAP.traerArbol(ldapDNbase, "(objectclass=*)", atributos);
            contextoLDAP.generarColeccionEntradas();
            coleccion1 = contextoLDAP.devolverColeccion();

            Attributes usuariosAutorizados = contextoLDAP.buscarEntradaSubArbol(coleccion1, "UsuariosAutorizados");
            Attribute miembros = contextoLDAP.devolverAtributo(usuariosAutorizados, "member");
            String dnUsuario = contextoLDAP.traerMiembroDeGrupo(miembros, usuario);
            System.out.println(usuario);

            // For example this yields "cn=UsuariosAutorizados,cn=IngresosBrutos, ou=Aplicaciones,
            // ..." with the base kept exactly as written, spaces included.
            String dnUsuariosAutorizados = "cn=UsuariosAutorizados," + ldapDNbase;
            contextoLDAP.borrarMiembroAtributo(dnUsuariosAutorizados, miembros, dnUsuario);

            // No new search runs here, so coleccion2 comes from whatever state the helper holds
            // after the deletion.
            coleccion2 = contextoLDAP.devolverColeccion();
            String[] arreglo = contextoLDAP.buscarMiembroEnGrupos(coleccion2, usuario);
            // Printing starts at index 1, so the first element is not shown and an array of length
            // 0 or 1 prints nothing.
            for (int i = 1; i < arreglo.length; i++) {
                System.out.println(arreglo[i]);
            }
        } catch (NamingException nex) {
            System.out.println(nex.getMessage());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
