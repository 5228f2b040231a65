/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Da conexiones del DataSource registrado en JNDI bajo el nombre recibido (new InitialContext().lookup(jndi)).
 */
package ar.gov.zalvolia.ec.connectionManager.datasource;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourceDao {

	private String jndi;

	public DataSourceDao(String jndi) {
		this.jndi = jndi;
	}

	public Connection getConnection() throws SQLServerManagerException {
		try {
			return ((DataSource) new InitialContext().lookup(jndi)).getConnection();
		} catch (NamingException e) {
			throw new SQLServerManagerException("No se encontro el DataSource " + jndi + " en JNDI: " + e.getMessage());
		} catch (SQLException e) {
			throw new SQLServerManagerException("Error al conectarse con el DataSource " + jndi + ": " + e.getMessage());
		}
	}
}
