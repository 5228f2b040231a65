/*
 * Exception whose message sits in its own field, set once by the constructor and read back through
 * getMessage.
 */
package ar.gov.zalvolia.ec.utiles.parametro.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

public class ContextoInvalidoException extends DatoException {

    /**
     * The empty default is always overwritten, so passing null makes getMessage return null.
     */
    private String message = "";

    public ContextoInvalidoException(String message) {
        setMessage(message);
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String newMessage) {
        message = newMessage;
    }
}
