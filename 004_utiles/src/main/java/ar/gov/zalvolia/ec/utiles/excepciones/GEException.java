/*
 * Abstract base for application exceptions that carry a code, a type, a description and a user
 * message, each held in a plain field with its own setter, and the constructors fill the fields
 * through those setters. getMessage is overridden to return the stored message, so whatever
 * setMensaje last set is what callers of getMessage see.
 */
package ar.gov.zalvolia.ec.utiles.excepciones;

import ar.gov.zalvolia.ec.excepciones.Excepciones;
import ar.gov.zalvolia.ec.excepciones.IExcepciones;

public abstract class GEException extends Excepciones implements IExcepciones{

    String codigo;
    String tipo;
    String descripcion = "NO ESPECIFICADO";
    
    String mensaje = "";
    
    /**
     * The description is set to its own default, so it stays "NO ESPECIFICADO" until changed.
     */
    public GEException(){
        this.setDescripcion(descripcion);
    }
    
    /**
     * Only the message is set here; code and type stay null and the description keeps its default.
     */
    public GEException(String mensaje){
        this.setMensaje(mensaje);
    }
    
    public GEException(String codigo, String tipo, String descripcion, String mensaje){
        this.setCodigo(codigo);
        this.setTipo(tipo);
        this.setDescripcion(descripcion);
        this.setMensaje(mensaje);
    }
    
    public String getDescripcionError() {
        return getDescripcion();
    }
    
    /**
     * Writes the same field as setDescripcion, so either setter changes what getDescripcionError
     * and getDescripcion return.
     */
    public void setDescripcionError(String newDescripcionError){
        descripcion = newDescripcionError;
    }
    
    public String getMessage(){
        return getMensaje();
    }
    
    /**
     * Every instance returns this same fixed title, whatever its code or type.
     */
    public String getTitulo(){
        return "COMUNIQUESE CON EL CENTRO DE ATENCION AL CONTRIBUYENTE.";
    }
    
    public String getMensaje() {
        return mensaje;
    }
    
    public String getCodigo(){
        return this.codigo;
    }
    
    public String getDescripcion(){
        return this.descripcion;
    }
    
    public String getTipo(){
        return this.tipo;
    }
    
    public void setCodigo(String codigo){
        this.codigo = codigo;
    }
    
    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }
    
    public void setTipo(String tipo){
        this.tipo = tipo;
    }
    
    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
