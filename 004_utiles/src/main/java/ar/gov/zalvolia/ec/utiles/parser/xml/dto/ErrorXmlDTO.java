package ar.gov.zalvolia.ec.utiles.parser.xml.dto;

import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;

public class ErrorXmlDTO{

	/** Variable que guarda el tipo de error */
	private String tipo;
	
	/** Variable que guarda el codigo del error */
	private int codigo;
	
	/** Variable que guarda el mensaje del error */
	private String mensaje;

	/** Variable que guarda el numero de transaccion del error */
	private int nroTransaccion;
	
	/** Variable que guarda la traza de la excepcion */
	private String traceExcepcion;
	
	private int gravedad;

	/**
	 * Constructor
	 */
	public ErrorXmlDTO() {
	}
	
	
	/**
	 * Constructor
	 */
	public ErrorXmlDTO(String tipoError, int codigoError, String mensajeError) {
		setTipo(tipoError);
		setCodigo(codigoError);
		setMensaje(mensajeError);
		setTraceExcepcion("");
	}
	
	/**
	 * Constructor
	 */
	public ErrorXmlDTO(String tipoError, int codigoError, String mensajeError, String traceExcepcion, int codigoGravedad) {
		setTipo(tipoError);
		setCodigo(codigoError);
		setMensaje(mensajeError);
		setTraceExcepcion(traceExcepcion);
		setGravedad(codigoGravedad);
	}
	
	/**
	 * Retorna el codigo del error
	 * @return
	 */
	public int getCodigo() {
		return codigo;
	}

	/**
	 * Retorna el mensaje del error
	 * @return
	 */
	public String getMensaje() {
		return mensaje;
	}
	
	/**
	 * Retorna el tipo de error
	 * @return
	 */
	public String getTipo() {
		return tipo;
	}	

	/**
	 * Establece el codigo del error
	 * @param codigo el codigo del error
	 */
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	/**
	 * Establece el mensaje del error
	 * @param mensaje el mensaje del error
	 */
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	/**
	 * Establece el tipo de error
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}


	public String getTraceExcepcion() {
		return traceExcepcion;
	}


	public void setTraceExcepcion(String traceExcepcion) {
		this.traceExcepcion = traceExcepcion;
	}
	
	public int getGravedad() {
		return gravedad;
	}

	public void setGravedad(int gravedad) {
		this.gravedad = gravedad;
	}


	public int getNroTransaccion() {
		return nroTransaccion;
	}

	

	public void setNroTransaccion(int nroTransaccion) {
		this.nroTransaccion = nroTransaccion;
	}	
	
	public ErrorXmlDTO(ContextoError ce) {
		super();
		setTipo(ce.getTipoError());
		setCodigo( (int) ce.getCodigoError());
		setMensaje(ce.getMensajeError());
		setNroTransaccion(ce.getNroTransaccion());
		setTraceExcepcion(ce.getTraceExcepcion());
		setGravedad(ce.getCodigoGravedad());
		
	}
}
