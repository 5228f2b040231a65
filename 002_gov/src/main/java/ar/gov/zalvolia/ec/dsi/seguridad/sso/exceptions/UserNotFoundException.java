/*
 * UserException subtype, separate from UserNotFoundLdapException, which sits under the
 * LdapException branch instead; both constructors forward their strings to the parent.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserNotFoundException extends UserException {

	/**
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public UserNotFoundException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}
	
	public UserNotFoundException(String encabezado, String descripcion)  
	{ 
		super(encabezado, descripcion);
	}
	
}
