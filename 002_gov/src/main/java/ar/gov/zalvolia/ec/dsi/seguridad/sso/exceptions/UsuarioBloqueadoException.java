/*
 * UserAuthenticationException subtype that is the parent of UserExpiredException and
 * UserRevokedException, so one catch of this type covers both; its constructors only forward their
 * strings.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UsuarioBloqueadoException extends UserAuthenticationException {

	/**
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public UsuarioBloqueadoException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}
	
	public UsuarioBloqueadoException(String encabezado, String descripcion)  
	{ 
		super(encabezado, descripcion);
	}
}
