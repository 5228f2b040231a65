/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Error al obtener o usar una conexion a base de datos.
 */
package ar.gov.zalvolia.ec.connectionManager.excepciones;

public class SQLServerManagerException extends Exception {

	public SQLServerManagerException(String mensaje) {
		super(mensaje);
	}
}
