/*
 * Filters and searches LDAP search results for groups and their members, taking either a
 * NamingEnumeration or a Collection of SearchResult objects. Every name comparison goes through
 * extraerNombreEntradaDN, which reduces a DN to the value of its first component, and matches
 * case-insensitively. Group detection relies on the objectClass values of each result, and member
 * matching relies on the "member" attribute of those groups.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.ldap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

/**
 * Clase Concreta de Grupos
 */
public class SeguGrupoLDAP extends SeguLDAP {

	public Attribute devolverAtributo(Attributes ent, String nombreAtributo) {
		return ent.get(nombreAtributo);
	}

	public Object devolverMiembroAtributoMultivaluado(Attribute atributo,int indice) throws NamingException {
		return atributo.get(indice);
	}

	/**
	 * Compares the first-component value of each member DN with miembroBuscar, e.g.
	 * "cn=20123,ou=users" matches "20123". Stops at the first match.
	 */
	public boolean buscarMiembroEnGrupo(Attribute atributo, String miembroBuscar) throws NamingException {
		boolean encontre = false;
		String dnUsuario = null;

		for (int i = 0; i < atributo.size() && !encontre; i++) {
			dnUsuario = atributo.get(i).toString();
			if (miembroBuscar.compareToIgnoreCase(extraerNombreEntradaDN(dnUsuario)) == 0)
				encontre = true;
		}
		return (encontre);
	}

	public String[] buscarMiembroEnGrupos(NamingEnumeration nenum, String miembroBuscar) throws NamingException {
		int i = 0;
		ArrayList arreglo = new ArrayList(3);
		SearchResult sr = null;
		Attributes entrada = null;
		Attribute objectClass = null;

		while (nenum.hasMore()) {
			sr = (SearchResult) nenum.next();
			entrada = sr.getAttributes();
			objectClass = entrada.get("objectClass");
			// Attribute.contains compares values with equals, so it is case-sensitive; that is why
			// both spellings of groupOfNames are checked.
			if ((objectClass.contains("accessGroup")) || (objectClass.contains("groupofNames")) || (objectClass.contains("groupOfNames"))) {
				if (buscarMiembroEnGrupo(entrada.get("member"), miembroBuscar)) {
					// The stored name is the first-component value of the result's name, not the
					// full DN.
					arreglo.add(i, extraerNombreEntradaDN(sr.getName()));
					i++;
				}
			}
		}

		// Returns null rather than an empty array when no group contains the member.
		if (i >= 1)
			return (String[]) arreglo.toArray(new String[0]);
		else
			return null;
	}

	/**
	 * Same filtering as the NamingEnumeration version, for results already collected into a
	 * Collection.
	 */
	public String[] buscarMiembroEnGrupos(Collection coleccion, String miembroBuscar) throws NamingException {
		int i = 0;
		ArrayList arreglo = new ArrayList(3);
		SearchResult sr = null;
		Attributes entrada = null;
		Attribute objectClass = null;
		Iterator iterador = coleccion.iterator();

		while (iterador.hasNext()) {
			sr = (SearchResult) iterador.next();
			entrada = sr.getAttributes();
			objectClass = entrada.get("objectClass");

			if ((objectClass.contains("accessGroup")) || (objectClass.contains("groupofNames")) || (objectClass.contains("groupOfNames"))) {
				if (buscarMiembroEnGrupo(entrada.get("member"), miembroBuscar)) {
					arreglo.add(i, extraerNombreEntradaDN(sr.getName()));
					i++;
				}
			}
		}

		String[] vector = (String[]) arreglo.toArray(new String[0]);
		if (i > 0)
			return vector;
	     else
	     return null;
	}

	/**
	 * Unlike buscarMiembroEnGrupo, returns the full member DN; the loop stops right after the
	 * match, so dnUsuario still holds the matching value.
	 */
	public String traerMiembroDeGrupo(Attribute atributo, String miembroBuscar) throws NamingException {
		boolean encontre = false;
		String dnUsuario = null;

		for (int i = 0; i < atributo.size() && !encontre; i++) {
			dnUsuario = atributo.get(i).toString();
			if (miembroBuscar.compareToIgnoreCase(extraerNombreEntradaDN(dnUsuario)) == 0)
				encontre = true;
		}

		if (encontre)
			return dnUsuario;
		else
			return null;
	}

	public Attributes buscarEntradaSubArbol(Collection coleccion, String entrada) throws NamingException {
		Attributes atributos = new BasicAttributes(true);
		SearchResult sr = null;
		boolean encontre = false;
		Iterator iterador = coleccion.iterator();

		while (iterador.hasNext() && !encontre) {
			sr = (SearchResult) iterador.next();
			// Results with an empty relative name are skipped, so the entry the search started
			// from is never matched.
			if (!((sr.getName()).equals(new String("")))) {
				if (entrada.compareToIgnoreCase(extraerNombreEntradaDN(sr.getName())) == 0) {
					atributos = sr.getAttributes();
					encontre = true;
				}
			}
		}
		// Returns null when nothing matched, never the empty BasicAttributes created above.
		if (encontre)
	     return atributos;
		else
	     return null;
	}

	public Attributes buscarEntradaSubArbol(NamingEnumeration nenum, String entrada) throws NamingException {
		Attributes atributos = new BasicAttributes(true);
		SearchResult sr = null;
		boolean encontre = false;

		while (nenum.hasMore() && !encontre) {
			sr = (SearchResult) nenum.next();
			if (!((sr.getName()).equals(new String("")))) {
				if (entrada.compareToIgnoreCase(extraerNombreEntradaDN(sr.getName())) == 0) {
					atributos = sr.getAttributes();
					encontre = true;
				}
			}
		}

		if (encontre)
			return atributos;
		else
			return null;
	}

	/**
	 * Consumes the given enumeration up to and including the matching entry and returns that same
	 * enumeration, so the caller continues with the later entries; if nothing matches, the
	 * enumeration ends up exhausted and null is returned.
	 */
	public NamingEnumeration extraerSubArbolAPartirDe(NamingEnumeration nenum, String entrada) throws NamingException {
		NamingEnumeration nenumeracion = null;
		SearchResult sr = null;
		boolean encontre = false;

		while (nenum.hasMore() && !encontre) {
			sr = (SearchResult) nenum.next();
			// la enumeracion sigue con las entradas posteriores a la encontrada
			nenumeracion = nenum;
			if (!((sr.getName()).equals(new String("")))) {
				if (entrada.compareToIgnoreCase(extraerNombreEntradaDN(sr.getName())) == 0) {
					encontre = true;
				}
			}
		}

		if (encontre)
			return nenumeracion;
		else
	     return null;
	}

	public Collection extraerSubArbolAPartirDe(Collection coleccion, String entrada) throws NamingException {
		SearchResult sr = null;
		boolean encontre = false;
		Iterator iterador = coleccion.iterator();

		while (iterador.hasNext() && !encontre) {
			sr = (SearchResult) iterador.next();
			if (!((sr.getName()).equals(new String("")))) {
				if (entrada.compareToIgnoreCase(extraerNombreEntradaDN(sr.getName())) == 0) {
					encontre = true;
				}
			}
		}
		// entradas posteriores a la encontrada
		coleccion = new ArrayList();
		while (iterador.hasNext()) {
			coleccion.add(iterador.next());
		}

		if (encontre)
			return coleccion;
		else
			return null;
	}

	/**
	 * Returns the text between the first "=" and the first ",", e.g. "cn=admins,ou=groups" gives
	 * "admins". With no comma it returns everything after "="; with no "=" the start index is 0.
	 */
	public String extraerNombreEntradaDN(String dn) {

		int inicio = dn.indexOf("=") + 1;
		int fin = dn.indexOf(",");

		if (fin == -1)
			return (dn.substring(inicio));
		else
			return (dn.substring(inicio, fin));
	}
}
