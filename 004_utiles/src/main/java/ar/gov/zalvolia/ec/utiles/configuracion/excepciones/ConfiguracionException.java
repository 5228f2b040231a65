package ar.gov.zalvolia.ec.utiles.configuracion.excepciones;

import ar.gov.zalvolia.ec.excepciones.DatoException;

public class ConfiguracionException extends DatoException {
    
    private String message = "";
    
    /**
     * Constructor de la clase, establece el mensaje que se mostrar
     * @param mensaje Mensaje de error 
     */
    public ConfiguracionException( String mensaje ) {
        setMessage( mensaje );
    }
    
    /**
     * Mtodo que retorna el mensaje
     * @return El mensaje de error
     */
    public String getMessage( ){
        return message;
    }
    
    /**
     * Mtodo que establece el mensaje de error
     * @param newMessage Mensaje de error de la clase
     */
    private void setMessage( String newMessage ){
        message = newMessage;
    }
}
