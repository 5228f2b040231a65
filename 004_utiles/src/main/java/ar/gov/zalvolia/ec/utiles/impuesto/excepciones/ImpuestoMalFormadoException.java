/*
 * Marks a malformed tax; handlers catching ErrorInesperadoImpuestoException also catch it.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.excepciones;

public class ImpuestoMalFormadoException extends ErrorInesperadoImpuestoException {

	/**
	 * Constructor de ImpuestoMalFormadoException
	 */
	public ImpuestoMalFormadoException(String s) {
		super(s);
	}
}
