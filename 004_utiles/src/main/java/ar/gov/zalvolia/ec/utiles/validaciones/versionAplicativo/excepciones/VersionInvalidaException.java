/*
 * Exception for an invalid application version that keeps its own titulo, message, mensaje,
 * codigo, tipo and descripcion fields, each set through a plain setter. The one-argument
 * constructor fixes the title and stores the argument as both message and mensaje. getMessage
 * returns that field, so after the no-argument constructor it is null.
 */
package ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

public class VersionInvalidaException extends DatoException
{

	String titulo;
	String message;
	
	String codigo;
	String tipo;
	/**
	 * Returned by both getDescripcion and getDescripcionError until a setter replaces it.
	 */
	String descripcion = "NO ESPECIFICADO";
    /**
     * Empty rather than null when the no-argument constructor is used.
     */
    String mensaje = "";
	
	public VersionInvalidaException()
	{
	}

    public VersionInvalidaException(String message)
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
	 * Returns the descripcionError.
	 * @return String
	 */
	public String getDescripcionError()
	{
		// Delegates to getDescripcion, so both setDescripcionError and setDescripcion change what
		// this returns.
		return getDescripcion();
	}

	public void setDescripcionError(String newDescripcionError)
	{
		descripcion = newDescripcionError;
	}

	public void setMessage(String newMessage)
	{
		message = newMessage;
	}

	public String getMessage() {
		return message;
	}

	public String getCodigo()
	{
		return codigo;
	}

	public String getDescripcion()
	{
		return descripcion;
	}

	public String getTipo()
	{
		return tipo;
	}

	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public void setTipo(String tipo)
	{
		this.tipo = tipo;
	}
	public String getMensaje()
	{
		return mensaje;
	}

	public void setMensaje(String newMensaje)
	{
		mensaje = newMensaje;
	}


}
