/*
 * STUB: reemplaza la libreria de excepciones de la DSI (ar.gov.zalvolia.ec.excepciones). Error en los
 * datos recibidos o configurados; base de las excepciones de dato de los modulos.
 */
package ar.gov.zalvolia.ec.excepciones;

public class DatoException extends Excepciones {

	public DatoException() {
		super();
	}

	public DatoException(String mensaje) {
		super(mensaje);
	}
}
