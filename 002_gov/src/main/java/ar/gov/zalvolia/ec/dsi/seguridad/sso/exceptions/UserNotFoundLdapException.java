/*
 * UsuarioLdapException subtype; its two constructors forward their strings to the parent
 * unchanged.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserNotFoundLdapException extends UsuarioLdapException {
	
	/**
	 * Fixed serialization version, so serialized instances stay readable as long as the class
	 * shape stays compatible.
	 */
	private static final long serialVersionUID = 7550032623451943698L;

	public UserNotFoundLdapException(String encabezado, String mensaje,
			String detalle) {
		super(encabezado, mensaje, detalle);
	}
	
	public UserNotFoundLdapException(String encabezado, String mensaje) {
		super(encabezado, mensaje);
	}
}
