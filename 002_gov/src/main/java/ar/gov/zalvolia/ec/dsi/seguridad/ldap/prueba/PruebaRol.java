/*
 * Moves a user from one role to another through CambiarRol by adding an entry with the new role
 * and then deleting the entry with the old role.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import javax.naming.NamingException;

public class PruebaRol {		
	public static void main(String[] args ){
		try{
			
			CambiarRol cambio = new CambiarRol();
			String usuario = "usuario.rol";
			String nombre = "PEREZ JUAN";
			String nuevoRol = "jefesel";
			String viejoRol = "agentesel";
			// The new entry is added first, so if adding it fails the old-role entry is never
			// deleted.
			cambio.nuevaEntrada(usuario, nombre, nuevoRol);
			cambio.borrarEntrada(usuario, viejoRol);
		} catch (NamingException nex) {
			System.out.println(nex.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		  catch (Throwable tex) {
			System.out.println(tex.getMessage());
		}
	}
}
