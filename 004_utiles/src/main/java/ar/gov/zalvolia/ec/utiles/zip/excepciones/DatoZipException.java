package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Excepcion base para las excpceciones del paquete ar.gov.zalvolia.ec.utiles.zip
 */
public class DatoZipException extends ZipException {
	
	/**
	 * Constructor de DatoZipException
	 * @param s mensaje a mostrar
	 */
	public DatoZipException(String s) {
		super(s);
	}
	
}
