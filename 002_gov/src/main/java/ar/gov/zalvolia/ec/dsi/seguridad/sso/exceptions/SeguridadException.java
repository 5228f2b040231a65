package ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions;

/**
 * Excepcion base (chequeada) de todas las excepciones de seguridad:
 * repositorios, usuarios, servicios requeridos, locator y las del login.
 */
public class SeguridadException extends Exception {

	public SeguridadException() {
		super();
	}

	public SeguridadException(String mensaje) {
		super(mensaje);
	}

	public SeguridadException(Throwable causa) {
		super(causa);
	}
}
