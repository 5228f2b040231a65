/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Conector a una base de datos que da conexiones.
 */
package ar.gov.zalvolia.ec.connectionManager.dao.connection;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;

import java.sql.Connection;

public interface I_DataBaseConnector {

	public Connection getConnection() throws SQLServerManagerException;
}
