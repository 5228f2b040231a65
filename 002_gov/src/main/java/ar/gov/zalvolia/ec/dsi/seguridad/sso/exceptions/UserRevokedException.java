/*
 * Sits under UsuarioBloqueadoException, so code catching that type or UserAuthenticationException
 * also catches this one; both constructors only forward their strings to the parent.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserRevokedException extends UsuarioBloqueadoException {

	/**
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public UserRevokedException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}
	
	public UserRevokedException(String encabezado, String descripcion)  
	{ 
		super(encabezado, descripcion);
	}
	
}
