/*
 * Base checked exception for this family; catching it also catches the data and unexpected-error
 * subclasses.
 */
package ar.gov.zalvolia.ec.parametros.excepciones;

public class ConfigConnectionException  extends Exception {
    public ConfigConnectionException(String mensajeError) {
        super(mensajeError);
    }
}
