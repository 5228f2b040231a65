/*
 * Checked exception whose getMessage reads a settable field rather than Throwable's detail, so it
 * is null until setMessage runs.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.excepciones;

public class XMLException extends Exception{
	String message;
	String titulo;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getTitulo(){
		return titulo;
	}
	
	public void setTitulo(String pTitulo){
		titulo=pTitulo;
	}
	
}
