/*
 * Exception for an invalid field, holding a title, a message and a cuit; the cuit stays null
 * unless setCuit is called after construction.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.excepciones;

public class CampoInvalidoException extends XMLException{

	private String cuit;
	
	private String message;

	private String titulo;

	
	/**
	 * The setters called here are this class's own overrides, so both values land in the fields
	 * declared in this class.
	 */
	public CampoInvalidoException(String titulo, String message){
		super();
		this.setTitulo(titulo);
		this.setMessage(message);
	}
	
	
	public String getCuit() {
		return cuit;
	}


	public void setCuit(String cuit) {
		this.cuit = cuit;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getTitulo() {
		return titulo;
	}


	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}


	public String getMensaje(){
		return this.getMessage();
	}
	
}
