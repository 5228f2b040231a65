/*
 * STUB: reemplaza la libreria de excepciones de la DSI (ar.gov.zalvolia.ec.excepciones.dominio).
 * Contenedor de datos de un error; los modulos solo lo crean.
 */
package ar.gov.zalvolia.ec.excepciones.dominio;

public class DatosError {

	public DatosError() {
	}
}
