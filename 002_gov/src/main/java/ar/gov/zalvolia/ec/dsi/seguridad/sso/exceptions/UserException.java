package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

public class UserException extends SeguridadException {

	/**
	 * 
	 * @param encabezado
	 * @param descripcion
	 * @param descripcionIngles
	 */
	public UserException(String encabezado, String descripcion,
			String descripcionIngles) {
		super();
		setEncabezado(encabezado);
		setMessage(descripcion);
		setExplicacionIngles(descripcionIngles);
	}
	
	public UserException(String encabezado, String descripcion) {
		super();
		setEncabezado(encabezado);
		setMessage(descripcion);
	}
	

	/* (sin Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		return message;
	}
	
	private void setMessage(String newMessage) {
		message = newMessage;
	}


	
	/**
	 * @return retorna el encabezado
	 */
	public String getEncabezado() {
		return encabezado;
	}
	
	public void setEncabezado(String newEncabezado) {
		encabezado = newEncabezado;
	}
	
	/**
	 *	Obtiene el valor de mensaje.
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
	 * @return Retorna ExplicacionIngles
	 */
	public String getExplicacionIngles() {
		return explicacionIngles;
	}
	
	public void setExplicacionIngles(String newExplicacionIngles) {
		explicacionIngles = newExplicacionIngles;
	}
	
	//localizedMessage
	private String encabezado;
	private String message;
	private String explicacionIngles;
}
