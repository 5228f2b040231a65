/*
 * Signals a tax data problem as a DatoException that carries only a message.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

public class DatoImpuestoException extends DatoException {

	/**
	 * Constructor de DatoImpuestoException
	 */
	public DatoImpuestoException(String s) {
		super(s);
	}
}
