/*
 * Wraps an unexpected failure, keeping the given throwable in its own field and returning it from
 * getCause.
 */
package ar.gov.zalvolia.ec.utiles.excepciones;

public class ErrorInesperadoGEException extends Exception {

    Throwable cause;
    
    public ErrorInesperadoGEException(Throwable e) {
        this.cause = e;
    }
    
    public Throwable getCause()  {
        return cause;
    } 
}
