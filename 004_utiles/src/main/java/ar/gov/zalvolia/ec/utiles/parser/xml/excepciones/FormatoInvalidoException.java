/*
 * Invalid-format exception built on DatoGEException, taking a message or falling back to a fixed
 * default text.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.excepciones;

import ar.gov.zalvolia.ec.utiles.excepciones.DatoGEException;

public class FormatoInvalidoException extends DatoGEException{
	
	public FormatoInvalidoException(String mensaje){
		super(mensaje);
	}
	
	public FormatoInvalidoException() {
		super("Formato inválido");
	}
}
