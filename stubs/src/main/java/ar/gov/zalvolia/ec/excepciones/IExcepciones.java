/*
 * STUB: reemplaza la libreria de excepciones de la DSI (ar.gov.zalvolia.ec.excepciones). Interfaz que
 * implementan las excepciones de los modulos (GEException); nadie llama miembros a traves de ella.
 */
package ar.gov.zalvolia.ec.excepciones;

public interface IExcepciones {
}
