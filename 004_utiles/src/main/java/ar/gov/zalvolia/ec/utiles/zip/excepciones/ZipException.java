package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Excepcion base de las excepciones del paquete ar.gov.zalvolia.ec.utiles.zip
 */
public class ZipException extends Exception {

	public ZipException(String s) {
		super(s);
	}
}
