/*
 * UserException subtype with no fields; both constructors forward their arguments to the parent
 * constructor of the same arity.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserAuthenticationException extends UserException {

	/**
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public UserAuthenticationException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}

	/**
	 * Used when no descripcionIngles value is supplied.
	 */
	public UserAuthenticationException(String encabezado, String descripcion)  
	{ 
		super(encabezado, descripcion);
	}
	
}
