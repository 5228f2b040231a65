package ar.gov.zalvolia.ec.utiles.integridad.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

public class DataTransferException extends DatoException {
	private String message = "";

    public DataTransferException(String message) {
    	super(message);		
		this.setMessage(message);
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
	private void setMessage(String newMessage) {
		this.message = newMessage;
	}
	

     
}
