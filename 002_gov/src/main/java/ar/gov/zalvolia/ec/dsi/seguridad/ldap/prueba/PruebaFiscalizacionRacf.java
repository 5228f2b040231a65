/*
 * Binds with SeguLDAP using the UsuariosRacf credentials, reads the bound user's own entry and
 * prints its cn, sn and userpassword values. It then disconnects and connects a second time, and
 * the finally block closes whichever connection is open at the end.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public class PruebaFiscalizacionRacf {
	private static String ldapDireccion = "ldap://ldap.example:389";
	private static String ldapDNUsuario = "cn=UsuariosRacf,cn=Fiscalizacion,ou=Aplicaciones,ou=Testing,dc=Internet,o=ec.zalvolia.gov.ar";

	private static String ldapUsuario = "usuario.racf";
	private static String ldapPWD = "<password>";

	public PruebaFiscalizacionRacf() {
		SeguLDAP contextoLDAP = new SeguLDAP();

		try {
			contextoLDAP.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);
			System.out.println("Exito");
			// The DN of the user's own entry, for example
			// "cn=usuario.racf,cn=UsuariosRacf,cn=Fiscalizacion,...".
			String dn = "cn=" + ldapUsuario + "," + ldapDNUsuario;
			System.out.println(dn);
			Attributes atributosGet = contextoLDAP.getAtributosDN(dn);
			// Attributes.get returns null for an attribute that is not present, so a missing cn,
			// sn or userpassword raises a NullPointerException that the generic catch prints.
			System.out.println(atributosGet.get("cn").get().toString());
			System.out.println(atributosGet.get("sn").get().toString());
			System.out.println(atributosGet.get("userpassword").get().toString());
			if (contextoLDAP != null) {
				contextoLDAP.desconectarLDAP();
			}
			// The finally block closes this second connection.
			contextoLDAP.conectarLDAP(ldapDNUsuario, ldapDireccion, ldapUsuario, ldapPWD);

		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		} finally {
			if (contextoLDAP != null) {
				contextoLDAP.desconectarLDAP();
			}
		}
	}

	public static void main(String[] args) {
		new PruebaFiscalizacionRacf();
	}
}
