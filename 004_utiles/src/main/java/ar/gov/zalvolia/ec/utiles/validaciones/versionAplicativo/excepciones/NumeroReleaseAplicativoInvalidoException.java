package ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones;

public class NumeroReleaseAplicativoInvalidoException extends VersionInvalidaException
{

		String titulo;
		String message;
		
	/**
	 * The overridden setTitulo and setMessage fill the fields declared here. The inherited
	 * setMensaje fills the parent's mensaje, so the text ends up in both.
	 */
	public NumeroReleaseAplicativoInvalidoException(String message)
	{
		this.setTitulo("ERROR DE APLICATIVO -  COMUNIQUESE CON EL CENTRO DE ATENCION AL CONTRIBUYENTE");
		this.setMessage(message);
		this.setMensaje(message);
	}

	/**
	 * Returns the titulo.
	 * @return String
	 */
	public String getTitulo()
	{
		return titulo;
	}

	/**
	 * Sets the titulo.
	 * @param newTitulo The titulo to set
	 */
	public void setTitulo(String newTitulo)
	{
		titulo = newTitulo;
	}

	/**
	 * Returns the message.
	 * @return String
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * Sets the message.
	 * @param newMessage The message to set
	 */
	public void setMessage(String newMessage)
	{
		message = newMessage;
	}

}
