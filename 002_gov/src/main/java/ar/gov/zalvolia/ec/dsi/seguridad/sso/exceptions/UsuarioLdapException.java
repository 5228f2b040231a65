/*
 * LdapException subtype, parent of UserNotFoundLdapException; both constructors pass their strings
 * straight to the parent constructor.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UsuarioLdapException extends LdapException{

	public UsuarioLdapException(String encabezado, String mensaje,
			String detalle) {
		super(encabezado, mensaje, detalle);
	}
	
	public UsuarioLdapException(String encabezado, String mensaje) {
		super(encabezado, mensaje);
	}

}
