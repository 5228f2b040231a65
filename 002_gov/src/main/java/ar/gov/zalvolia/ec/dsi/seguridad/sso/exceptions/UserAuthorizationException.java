/*
 * UserException subtype, extended by ApoderadoAuthorizationException; each constructor forwards
 * its strings to the parent constructor taking the same arguments.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserAuthorizationException extends UserException{
	
	//constructor
	public UserAuthorizationException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}

	public UserAuthorizationException(String encabezado, String descripcion)  
	{ 
		super(encabezado, descripcion);
	}
	
}
