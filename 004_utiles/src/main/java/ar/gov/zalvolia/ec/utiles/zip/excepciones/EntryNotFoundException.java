package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Lanzada si el archivo a buscar dentro de un zip no esta presente
 */
public class EntryNotFoundException extends DatoZipException {
	public EntryNotFoundException(String newMessage) {
		super(newMessage);
	}
}
