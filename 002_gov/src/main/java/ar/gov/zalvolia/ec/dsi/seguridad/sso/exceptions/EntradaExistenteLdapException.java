/*
 * Subtype of LdapException with no fields, whose one constructor forwards its three strings
 * unchanged.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class EntradaExistenteLdapException extends LdapException {


	public EntradaExistenteLdapException(String encabezado, String message,
			String explicacionIngles) {
		super(encabezado, message, explicacionIngles);
	}
	
}
