/*
 * Checked exception for configuration data problems; it carries only a message.
 */
package ar.gov.zalvolia.ec.parametros.excepciones;

public class ConfigConnectionDatoException extends ConfigConnectionException {
    public ConfigConnectionDatoException(String mensajeError) {
        super(mensajeError);
    }
}
