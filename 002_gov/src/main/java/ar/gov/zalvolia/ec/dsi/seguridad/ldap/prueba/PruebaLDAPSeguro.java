/*
 * Runs the read-only part of the group flow against a base that ends in dc=dilo. It binds,
 * searches the subtree for cn, member and objectclass, and locates UsuariosAutorizados and the
 * test user among its members. It then asks which groups hold the user. Nothing is changed in the
 * directory.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;

import javax.naming.AuthenticationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PruebaLDAPSeguro {
	/**
	 * Both this DN and the search base end with dc=dilo, so every lookup stays under that suffix.
	 */
	private static String ldapDNUsuario = "cn=Administradores,cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar,dc=dilo";

	private static String ldapDNbase = "cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar, dc=dilo";
	private static String ldapDireccion = "ldap://0.0.0.0:389";

	private static String ldapUsuario = "admin.prueba";
	private static String ldapPWD = "<password>";

	private NamingEnumeration nenum;
	private NamingEnumeration nenum2;

	public static void main(String[] args) {
		new PruebaLDAPSeguro();
	}

	public PruebaLDAPSeguro() {
		SeguGrupoLDAP contextoLDAP = new SeguGrupoLDAP();
		String usuario = "20111111112";

		try {
			contextoLDAP.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);
			String[] atributos = { "cn", "member", "objectclass" };
			contextoLDAP.traerArbol(ldapDNbase, "(objectclass=*)", atributos);
			nenum = contextoLDAP.devolverEntradas();
			Attributes usuariosAutorizados = contextoLDAP.buscarEntradaSubArbol(nenum, "UsuariosAutorizados");
			Attribute miembros = contextoLDAP.devolverAtributo(usuariosAutorizados, "member");
			// The DN it returns is discarded, so only the lookup itself runs.
			contextoLDAP.traerMiembroDeGrupo(miembros, usuario);
			System.out.println(usuario);

			nenum2 = contextoLDAP.devolverEntradas();
			contextoLDAP.buscarMiembroEnGrupos(nenum2, usuario);

		} catch (AuthenticationException aex) {
			System.out.println(aex.getMessage());
		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
}
