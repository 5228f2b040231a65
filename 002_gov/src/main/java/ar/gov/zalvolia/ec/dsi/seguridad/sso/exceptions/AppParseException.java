package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class AppParseException extends SeguridadException {

	public AppParseException(String encabezado, String message) {
		super();
		setEncabezado(encabezado);
		this.setMessage(message);
	}
	
	/* (sin Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		return message;
	}

	
	/**
	 * Setea el valor de message.
	 * @param newMessage
	 */
	private void setMessage(String newMessage) {
		message = newMessage;
	}

	
	
	/**
	 * Obtiene el valor de encabezado.
	 * @return Retorna encabezado.
	 */
	public String getEncabezado() {
		return encabezado;
	}


	
	/**
	 * Setea el valor de encabezado.
	 * @param newEncabezado
	 */
	public void setEncabezado(String newEncabezado) {
		encabezado = newEncabezado;
	}


	//localizedMessage
	private String encabezado;
	private String message;
}
