/*
 * Exercises the NamingEnumeration form of SeguGrupoLDAP. It searches the IngresosBrutos subtree,
 * finds the UsuariosAutorizados member attribute and resolves the test user's DN, then removes
 * that member from the group. Next it asks which groups hold the user. Finally it runs a narrower
 * search and resolves the user again, printing the DN seen after the removal. Each search replaces
 * the entries that devolverEntradas hands back, so lookups read the results of the latest
 * traerArbol call.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PruebaGruposIB {
	private static String ldapDNUsuario = "cn=Administradores,cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";

	private static String ldapDNbase = "cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";
	private static String ldapDireccion = "ldap://ldaphost.example:389";

	private static String ldapUsuario = "admin.prueba";
	private static String ldapPWD = "<password>";

	/**
	 * nenum and nenum2 are both taken from the first search, before and after the member is
	 * removed.
	 */
	private NamingEnumeration nenum;
	private NamingEnumeration nenum2;

	public static void main(String[] args) {
		new PruebaGruposIB();
	}

	public PruebaGruposIB() {
		SeguGrupoLDAP contextoLDAP = new SeguGrupoLDAP();
		String usuario = "20111111112";

		try {
			contextoLDAP.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);
			String[] atributos = { "cn", "member" };
			contextoLDAP.traerArbol(ldapDNbase, "(objectclass=*)", atributos);
			nenum = contextoLDAP.devolverEntradas();
			Attributes usuariosAutorizados = contextoLDAP.buscarEntradaSubArbol(nenum, "UsuariosAutorizados");
			Attribute miembros = contextoLDAP.devolverAtributo(usuariosAutorizados, "member");
			String dnUsuario = contextoLDAP.traerMiembroDeGrupo(miembros, usuario);
			System.out.println(usuario);

			String dnUsuariosAutorizados = "cn=UsuariosAutorizados," + ldapDNbase;
			// The group DN is built from the base, while miembros still holds the member values
			// read before this call.
			contextoLDAP.borrarMiembroAtributo(dnUsuariosAutorizados, miembros, dnUsuario);

			nenum2 = contextoLDAP.devolverEntradas();
			contextoLDAP.buscarMiembroEnGrupos(nenum2, usuario);

			// This filter narrows the second search to entries named UsuariosAutorizados, so the
			// member list is read again after the deletion.
			String filter = "(cn=UsuariosAutorizados)";
			String[] atributosBuscados = { "cn", "member" };
			contextoLDAP.traerArbol(ldapDNbase, filter, atributosBuscados);
			// The entries are passed straight from the new search instead of reusing nenum.
			Attributes usuariosAutorizado = contextoLDAP.buscarEntradaSubArbol(contextoLDAP.devolverEntradas(), "UsuariosAutorizados");
			Attribute miembro = contextoLDAP.devolverAtributo(usuariosAutorizado, "member");
			String dnUser = contextoLDAP.traerMiembroDeGrupo(miembro, usuario);
			System.out.println(dnUser);

		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
}
