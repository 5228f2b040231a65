/*
 * A manual test that calls conectarLDAP, giving "cn=consultor," plus the users OU as the DN. It
 * searches that OU's subtree with filter "(cn=*)", asking for dn and cn. It then prints the first
 * cn value of each result returned by devolverEntradaSiguiente until it returns null.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;

public class PruebaOrdenado {

	private static String ldapDNbase = "ou=users, ou=Fiscalizacion, ou=Testing, o=ec.zalvolia.gov.ar";

	private static String ldapDireccion = "ldap://ldaphost.example:389";

	private static String ldapDNusuario = "usuario.consulta";
	private static String ldapPWD = "<password>";

	public static void main(String[] args) {
		try {
			SeguLDAP ldapCon = new SeguLDAP();
			// The DN here is "cn=consultor," followed by the search base, so the connection and
			// the search share the same OU.
			ldapCon.conectarLDAP("cn=consultor," + ldapDNbase, ldapDireccion, ldapDNusuario, ldapPWD);
			String[] atributos = { "dn", "cn" };
			String[] ordenarPor = { "cn" };

			ldapCon.buscarEntradas(ldapDNbase, "(cn=*)", atributos, SearchControls.SUBTREE_SCOPE);

			Attributes usuarios = new BasicAttributes(true);
			Attribute atributo;

			while ((usuarios = ldapCon.devolverEntradaSiguiente()) != null) {
				atributo = usuarios.get("cn");
				// Attribute.get() with no index returns the first value only. An entry with no cn
				// makes atributo null, and the NullPointerException is printed by the generic
				// catch.
				System.out.println(atributo.get());
			}
		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception tex) {
			System.out.println(tex.getMessage());
		}
	}
}
