package ar.gov.zalvolia.ec.utiles.integridad.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

/**
 * Exceptiuon del par\u00E1metro de verificaci\u00F3n distinto al Hash calculado.
 */


public class InvalidHashException extends DatoException{

	
	public InvalidHashException(String message) {
		super(message);
	}
	
	public InvalidHashException(){
		super("ERROR DE INTEGRIDAD");
	}

}
