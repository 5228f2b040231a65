/*
 * STUB: reemplaza la libreria de excepciones de la DSI (ar.gov.zalvolia.ec.excepciones), que ningun
 * repositorio sirve. Excepciones es la base chequeada de las excepciones de los modulos.
 */
package ar.gov.zalvolia.ec.excepciones;

public class Excepciones extends Exception {

	public Excepciones() {
		super();
	}

	public Excepciones(String mensaje) {
		super(mensaje);
	}
}
