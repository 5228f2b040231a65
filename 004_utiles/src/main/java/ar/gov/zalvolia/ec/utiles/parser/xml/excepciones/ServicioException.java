/*
 * Plain checked exception whose only content is the message handed to Exception's constructor.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.excepciones;

public class ServicioException extends Exception{
	
	public ServicioException(String msj){
		super(msj);
	}
}
