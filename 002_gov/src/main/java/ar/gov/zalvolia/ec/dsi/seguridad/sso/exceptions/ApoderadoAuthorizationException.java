/*
 * Subtype of UserAuthorizationException that adds no fields; both constructors hand their strings
 * unchanged to the matching parent constructor.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class ApoderadoAuthorizationException extends UserAuthorizationException{
	
	public ApoderadoAuthorizationException(String encabezado, String message,
			String explicacionIngles) {
		super(encabezado, message, explicacionIngles);
	}

	public ApoderadoAuthorizationException(String encabezado, String message) {
		super(encabezado, message);
	}

}
