package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class LdapException extends SeguridadException {

	public LdapException(String encabezado, String message, String explicacionIngles) {
		super();
		setEncabezado(encabezado);
		setMessage(message);
		setExplicacionIngles(explicacionIngles);
	}
	
	public LdapException(String encabezado, String message) {
		super();
		setEncabezado(encabezado);
		setMessage(message);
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
	
	/**
	 * Obtiene el valor de mensaje.
	 * @return Retorna mensaje.
	 */
	public String getMensaje() {
		return message;
	}
	/**
	 * Setea el valor de mensaje.
	 * @param newMessage
	 */
	public void setMensaje(String newMessage) {
		message = newMessage;
	}
	
	/**
	 * Obtiene el valor de explicacionIngles.
	 * @return Retorna explicacionIngles.
	 */
	public String getExplicacionIngles() {
		return explicacionIngles;
	}
	
	/**
	 * Setea el valor de explicacionIngles.
	 * @param newExplicacionIngles
	 */
	public void setExplicacionIngles(String newExplicacionIngles) {
		explicacionIngles = newExplicacionIngles;
	}
	
	private String encabezado;
	//localizedMessage
	private String message;
	private String explicacionIngles;
}
