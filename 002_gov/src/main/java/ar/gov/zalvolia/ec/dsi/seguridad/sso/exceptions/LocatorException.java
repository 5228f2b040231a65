/*
 * Subtype of SeguridadException built only from another Exception, which is handed to the parent
 * constructor.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class LocatorException extends SeguridadException {

	public LocatorException(Exception ex){
		super(ex);
	}
}
