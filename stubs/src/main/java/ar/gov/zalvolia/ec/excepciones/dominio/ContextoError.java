/*
 * STUB: reemplaza la libreria de excepciones de la DSI (ar.gov.zalvolia.ec.excepciones.dominio).
 * Contexto de un error que viaja en el <ERROR> de los XML de servicio: tipo, codigo, mensaje, traza,
 * gravedad y numero de transaccion. Creado desde una excepcion toma el tipo APLICACION, codigo 0,
 * el mensaje y la traza de la excepcion y gravedad 10 (como el <ERROR> de ejemplo de TestXML2).
 */
package ar.gov.zalvolia.ec.excepciones.dominio;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ContextoError {

	private static final String TIPO_APLICACION = "APLICACION";
	private static final int GRAVEDAD_ERROR = 10;

	private String tipoError;
	private long codigoError;
	private String mensajeError;
	private String traceExcepcion;
	private int codigoGravedad;
	private int nroTransaccion;

	public ContextoError(Throwable e) {
		StringWriter traza = new StringWriter();
		e.printStackTrace(new PrintWriter(traza));
		this.tipoError = TIPO_APLICACION;
		this.mensajeError = e.getMessage();
		this.traceExcepcion = traza.toString();
		this.codigoGravedad = GRAVEDAD_ERROR;
	}

	public ContextoError(String tipo, long codigo, String mensaje, String trace, int gravedad, int nroTransaccion) {
		this.tipoError = tipo;
		this.codigoError = codigo;
		this.mensajeError = mensaje;
		this.traceExcepcion = trace;
		this.codigoGravedad = gravedad;
		this.nroTransaccion = nroTransaccion;
	}

	public String getTipoError() {
		return tipoError;
	}

	public void setTipoError(String tipoError) {
		this.tipoError = tipoError;
	}

	public long getCodigoError() {
		return codigoError;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public String getTraceExcepcion() {
		return traceExcepcion;
	}

	public int getCodigoGravedad() {
		return codigoGravedad;
	}

	public int getNroTransaccion() {
		return nroTransaccion;
	}
}
