/*
 * Checked exception for unexpected configuration connection errors; it carries only a message.
 */
package ar.gov.zalvolia.ec.parametros.excepciones;

public class ConfigConnectionErrorInesperadoException extends ConfigConnectionException {
    public ConfigConnectionErrorInesperadoException(String mensajeError) {
        super(mensajeError);
    }
}
