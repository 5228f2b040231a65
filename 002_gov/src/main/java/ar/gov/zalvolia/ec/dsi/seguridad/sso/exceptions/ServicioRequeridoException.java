/*
 * Exception that carries a header, a message and, optionally, an English description, each held in
 * its own field and settable after construction. getMessage is overridden to return the stored
 * message field, so every constructor has to fill that field itself.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class ServicioRequeridoException extends SeguridadException {

	public ServicioRequeridoException(Exception ex){
		super(ex);
		// getMessage reads only the message field, so without this copy of the wrapped exception's
		// message it would return null.
		setMessage(ex.getMessage());
	}
	
	/**
	 * Constructor
	 * @param encabezado
	 * @param message
	 */
	public ServicioRequeridoException(String encabezado, String message){
		super();
		setEncabezado(encabezado);
		setMessage(message);
	}
	
	/**
	 * Constructor
	 * @param encabezado
	 * @param message
	 * @param descripcionIngles
	 */
	public ServicioRequeridoException(String encabezado, String message, String descripcionIngles){
		super();
		setEncabezado(encabezado);
		setMessage(message);
		setDescripcionIngles(descripcionIngles);
	}
	
	public String getDescripcionIngles() {
		return descripcionIngles;
	}
	
	public String getEncabezado() {
		return encabezado;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		return message;
	}
	
	public void setDescripcionIngles(String descripcionIngles) {
		this.descripcionIngles = descripcionIngles;
	}
	
	public void setEncabezado(String encabezado) {
		this.encabezado = encabezado;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	//localizedMessage
	private String encabezado;
	private String message;
	private String descripcionIngles;
}
