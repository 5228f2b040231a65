/*
 * Checked exception for unexpected tax errors, carrying only a message text.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.excepciones;

public class ErrorInesperadoImpuestoException extends java.lang.Exception {

	/**
	 * Constructor de ErrorInesperadoImpuestoException
	 */
	public ErrorInesperadoImpuestoException(String s) {
		super(s);
	}
}
