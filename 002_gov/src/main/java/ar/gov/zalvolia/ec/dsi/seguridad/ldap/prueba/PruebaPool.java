/*
 * Creates two SeguLDAP connections in a row, one for each constructor call, and prints each
 * connection object so the two can be compared.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;

import javax.naming.NamingException;

public class PruebaPool {
	private static String ldapDNUsuario = "cn=Administradores,cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";

	private static String ldapDNbase = "cn=IngresosBrutos, ou=Aplicaciones, ou=Testing, dc=Internet, o=ec.zalvolia.gov.ar";
	private static String ldapDireccion = "ldap://ldaphost.example:389";

	private static String ldapUsuario = "admin.prueba";
	private static String ldapPWD = "<password>";

	public PruebaPool() {
		try {
			SeguLDAP ldapCon = new SeguLDAP();
			ldapCon.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);
			// Prints the object's toString form, which is all this check shows about the
			// connection.
			System.out.println(ldapCon);
		} catch (NamingException nex) {
			// getExplanation returns only the detail message, without the root cause. Only
			// NamingException is caught, so other exceptions leave main.
			System.out.println(nex.getExplanation());
		}
	}

	public static void main(String[] args) {
		new PruebaPool();
		new PruebaPool();
	}
}
