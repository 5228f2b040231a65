package ar.gov.zalvolia.ec.utiles.integridad.excepciones;

public class NombreInvalidoDDJJException extends Exception {


    /**
     * CUIT de Usuario. (Cuando el Usuario es Contribuyente).
     */
	private String cuit;
	
	/**
	  * message
	  * Mensaje de Error
	  */
	private String message;
	
	/**
	  * titulo
	  * Título de Error
	  */
	private String titulo;

    /**
     * Contructor
     * 
     * @param pTitulo
     *            T\u00EDtulo del error
     * @param pMessage
     *            Mensaje del error
     */
	public NombreInvalidoDDJJException(String pTitulo, String pMessage) {
		setTitulo(pTitulo);
		setMessage(pMessage);
	}

	/**
	 * @return Returns the cuit.
	 */
	public String getCuit() {
		return cuit;
	}

	/**
	 * @param newCuit The cuit to set.
	 */
	 public void setCuit(String newCuit) {
		cuit = newCuit;
	}
	/**
	 * @return Returns the message.
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param newMessage The message to set.
	 */
	public void setMessage(String newMessage) {
		message = newMessage;
	}
	/**
	 * @return Returns the titulo.
	 */
	public String getTitulo() {
		return titulo;
	}
	/**
	 * @param newTitulo The titulo to set.
	 */
	public void setTitulo(String newTitulo) {
		titulo = newTitulo;
	}
    /**
     * Devuelve el mensaje de error.
     * @return String. Mensaje de error
     */
	public String getMensaje(){
		return getMessage();
	}
}
