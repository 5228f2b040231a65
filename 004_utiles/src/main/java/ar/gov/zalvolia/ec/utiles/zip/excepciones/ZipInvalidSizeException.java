package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Lanzada si el archivo informado no tiene un tamaño válido
 */
public class ZipInvalidSizeException extends DatoZipException {
	public ZipInvalidSizeException(String newMessage) {
		super(newMessage);
	}
}
