package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Lanzada por errores en el zip inesperados
 */
public class ErrorInesperadoZipException extends ZipException {
	public ErrorInesperadoZipException(String s) {
		super(s);
	}
}
