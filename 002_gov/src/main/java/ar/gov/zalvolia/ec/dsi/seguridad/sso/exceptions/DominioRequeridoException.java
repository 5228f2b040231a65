/*
 * Subtype of ServicioRequeridoException with no added state; its single constructor passes the
 * three strings to the parent constructor.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class DominioRequeridoException extends ServicioRequeridoException{

	/**
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public DominioRequeridoException(String encabezado, String descripcion,
			String descripcionIngles) {
		super(encabezado, descripcion, descripcionIngles);
	}
}
