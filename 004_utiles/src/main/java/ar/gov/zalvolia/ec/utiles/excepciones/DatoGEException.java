package ar.gov.zalvolia.ec.utiles.excepciones;

/**
 * Error en los datos recibidos (formato, campos).
 */
public class DatoGEException extends GEException {

	public DatoGEException(String mensaje) {
		super(mensaje);
	}
}
