/*
 * Domain-directory variant of the user repository: it does not bind on construction and leaves
 * that to its subclasses. It finds the user's entry by searching for the login under the container
 * that accepted the bind. The entry name found by the first search is kept in dn, so later
 * getAtributos calls read that entry directly. Both password changes are accepted and do nothing.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public abstract class UsuarioLdapDominio extends UsuarioLdap implements IUsuarioRepositorio {

	/**
	 * Name of the user's entry; it stays null until the first search in getAtributos finds a
	 * match.
	 */
	protected String dn;
	
	public UsuarioLdapDominio(IConfiguracionEstatica configuracion) throws UserAuthenticationException, Exception {	super(configuracion);	}

	public void modificarPassword(String nuevaPassword) throws Exception {
		//no hago nada
	}

	//modificar password para ServidorDominio
	public void modificarPassword(String viejaPassword, String nuevaPassword) throws Exception {
		//no hago nada
	}
	
	public Attributes getAtributos() throws LdapException, Exception {
		try{
			Attributes atributos = null;

			// si ya se conoce el dn del usuario se leen sus atributos directamente
			if (dn != null) {
				atributos = contextoUsuarioLdap.getAtributosDN(dn.toString());
			} else {
				// The login is escaped before it goes into the filter; for example, jperez gives
				// sAMAccountName=jperez, and a*b gives sAMAccountName=a\2ab.
				StringBuffer filtro = new StringBuffer("sAMAccountName").append("=");
				filtro.append(escaparFiltro(getUsuario()));
				//buscar usuario por sAMAccountName para obtener sus atributos
				NamingEnumeration nenum = contextoUsuarioLdap.buscarEntradasEnum(ldapDNusuarios, filtro.toString(), Constantes.ATTRIBUTES_DOMAIN, SearchControls.SUBTREE_SCOPE);
				// Only the first match is used. With no match, atributos stays null and the
				// not-found LdapException below is thrown. The entry name is also added as a dn
				// attribute for callers.
				if (nenum.hasMore()) {

					SearchResult sr = (SearchResult) nenum.next();
					atributos = sr.getAttributes();
					atributos.put("dn", sr.getName());
					dn = sr.getName();
				}
				nenum.close();
			}

            if (atributos!=null) {           	
				// A missing ID attribute is allowed here; only two or more values are rejected.
				if(atributos.get(configuracion.getUserAttributeId())!=null && atributos.get(configuracion.getUserAttributeId()).size()>1){
					throw  new	LdapException(configuracion.getUserAttributeId()+" múltiple",
								      		  "El usuario tiene más de 1 atributo "+configuracion.getUserAttributeId(),
								      		  "El usuario "+ usuario + "tiene más de 1 atributo "+configuracion.getUserAttributeId());
				}
            }else{
            	throw new LdapException("Atributos no Encontrados", 
		                				"Atributos de usuario no encontrados", 
		                				"Atributos de usuario no encontrados");
            }
			return atributos;
		}catch (NamingException nex) {
			throw new LdapException("Error de acceso al repositorio","Se produjo un error de acceso al intentar traer los datos del usuario del repositorio", nex.getExplanation());
		}catch (Exception ex){
			throw ex;
		}
	}//getAtributos

	// escapa los caracteres especiales de un valor usado en un filtro LDAP
	private static String escaparFiltro(String valor) {
		// Null passes through as null. Each backslash, asterisk, parenthesis and NUL becomes a
		// backslash plus two hex digits, and other characters are copied. For example, j(x)
		// becomes j\28x\29. The single pass means the added backslashes are not escaped again.
		if (valor == null) return null;
		StringBuilder sb = new StringBuilder();
		for (char c : valor.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
