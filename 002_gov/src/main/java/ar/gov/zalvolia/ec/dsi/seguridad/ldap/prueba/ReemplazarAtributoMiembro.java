/*
 * A repeating maintenance job run by the admin account. It finds each groupOfNames under
 * ou=Aplicaciones and rewrites every member value that contains a comma to just its first RDN. For
 * example, "cn=u1,ou=People,o=x" becomes "cn=u1". For each such value it removes the old value,
 * adds the new one and increments the counter. The whole pass runs in the constructor, and main
 * repeats it forever.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

public class ReemplazarAtributoMiembro {

	/**
	 * Define DN Base de todos los grupos.
	 */
	private static String ldapDNbase = "ou=Produccion, dc=Internet, o=ec.zalvolia.gov.ar";

	private static String ldapRDNaplicacion = "ou=Aplicaciones";

	/**
	 * Define dirección de LDAP.
	 */
	private static String ldapDireccion = "ldap://ldap-ec.example:389";

	/**
	 * Define DN de Administradores.
	 */
	private static String ldapDNAdmin = "cn=Administradores," + ldapDNbase;

	private static String admin = "admin.aplicaciones";

	/**
	 * Define la Password.
	 */
	private static String password = "<password>";

	/**
	 * This is an instance field, so each new pass starts counting from zero.
	 */
	private int cantidad = 0;

	public ReemplazarAtributoMiembro() {
		try {
			// The search base is "ou=Aplicaciones,ou=Produccion, dc=Internet,
			// o=ec.zalvolia.gov.ar".
			String ldapDNaplicacion = ldapRDNaplicacion + "," + ldapDNbase;
			SeguLDAP contextoLDAP = new SeguLDAP();
			contextoLDAP.conectarLDAP(ldapDNAdmin, ldapDireccion, admin, password);
			String filter = "(objectclass=groupofNames)";
			String[] atributosBuscar = { "member" };
			contextoLDAP.buscarEntradas(ldapDNaplicacion, filter, atributosBuscar, SearchControls.SUBTREE_SCOPE);
			System.out.println();
			Attributes atributos = null;
			while ((atributos = contextoLDAP.siguienteEntradaConDN()) != null) {
				// DN completo del grupo
				String dn = atributos.get("dn").get().toString() + "," + ldapRDNaplicacion + "," + ldapDNbase;
				System.out.println(dn);
				String miembroViejo = null;
				String miembroNuevo = null;
				for (int i = 0; i < atributos.get("member").size(); i++) {
					miembroViejo = (String) atributos.get("member").get(i);
					// Reemplaza el miembro por su primer RDN
					if (miembroViejo.indexOf(",") != -1) {
						miembroNuevo = miembroViejo.substring(0, miembroViejo
								.indexOf(","));
						System.out.println("Borrado: " + miembroViejo);
						// The removal comes before the add. An add that fails for any reason other
						// than "already exists" rethrows and ends the pass after the old value has
						// been removed.
						contextoLDAP.borrarAtributoMultivaluado(dn, "member",
								miembroViejo);
						System.out.println("Agregado: " + miembroNuevo);
						try {
							contextoLDAP.agregarAtributo(dn, "member",
									miembroNuevo);
						} catch (NamingException nex) {
							// un miembro ya existente no es un error; cualquier otro fallo corta
							if (nex.getExplanation().toLowerCase().indexOf("already exists") == -1) {
								throw nex;
							}
						}
						// This is reached even when the add was swallowed as "already exists", so
						// the count includes those values.
						cantidad++;
					}
				}
			}
			System.out.println("########################");
			System.out.println("FIN");
			System.out.println("Cantidad modificados: " + cantidad);
		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * Repite el reemplazo cada cinco minutos.
	 */
	public static void main(String[] args) {
		// Each iteration builds a new instance, which does one full pass. The constructor catches
		// and prints its own exceptions, so a failed pass does not stop the loop.
		while (true) {
			new ReemplazarAtributoMiembro();
			try {
				// The pause starts when a pass ends, so passes begin 300000 ms plus the pass's own
				// duration apart. An interrupt only prints a stack trace, and the loop goes on.
				Thread.sleep(300000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
