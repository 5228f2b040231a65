/*
 * A manual test that reads one role group from the directory through SeguLDAP. It calls
 * conectarLDAP, then buscarEntradas on the group DN with a subtree scope. It then pulls results
 * with devolverEntradaSiguiente until it returns null, printing cn, every aclEntry value and
 * member for each entry. cargarVector turns a multivalued attribute into a String array.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;

public class PruebaLDAP {
	private static String ldapDNUsuario = "cn=Usuarios,dc=DSI,o=ec.zalvolia.gov.ar";

	private static String ldapDNbase = "o=ec.zalvolia.gov.ar";
	private static String ldapDireccion = "ldap://ldaphost.example:389";

	private static String ldapUsuario = "usuario.lectura";
	private static String ldapPWD = "";

	public static void main(String[] args) {
		try {
			SeguLDAP ldapCon = new SeguLDAP();
			ldapCon.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario,
					ldapPWD);
			// Rol
			// cn -> nombre
			// aclEntry -> permisos
			// member -> miembros
			String dnFisc = "cn=Fiscalizacion_access_gr,ou=users,ou=fiscalizacion,ou=testing," + ldapDNbase;
			// These attribute IDs are requested from the server, and the loop below reads cn,
			// aclEntry and member from each result.
			String[] atributos = { "dn", "cn", "aclEntry", "member" };
			ldapCon.buscarEntradas(dnFisc, "cn=*", atributos, SearchControls.SUBTREE_SCOPE);

			Attributes usuarios = new BasicAttributes(true);

			// The loop must follow buscarEntradas, because devolverEntradaSiguiente returns the
			// entries of the last search. A null result ends the loop.
			while ((usuarios = ldapCon.devolverEntradaSiguiente()) != null) {
				System.out.println(usuarios.get("cn").toString());
				String[] acls = cargarVector(usuarios.get("aclEntry"));
				for (int i = 0; i < acls.length; i++) {
					System.out.println(acls[i]);
				}
				// The guard keeps get(1) and get(2) in range. With three values, for example, it
				// prints the second and third again.
				if (acls.length > 2) {
					System.out.println(usuarios.get("aclEntry").get(1).toString());
					System.out.println(usuarios.get("aclEntry").get(2).toString());
				}
				// An entry without member makes get return null, and the resulting
				// NullPointerException is caught by the generic catch below.
				System.out.println(usuarios.get("member").toString());
			}
		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception tex) {
			System.out.println(tex.getMessage());
		}
	}

	private static String[] cargarVector(Attribute atributo) throws NamingException {
		// sin valores, el vector queda vacio
		String[] vector = new String[atributo == null ? 0 : atributo.size()];
		for (int i = 0; i < vector.length; i++) {
			// Values are copied in index order 0 to size-1. An attribute with three values, for
			// example, fills vector[0] to vector[2].
			vector[i] = new String(atributo.get(i).toString());
		}
		return vector;
	}

}
