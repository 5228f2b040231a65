/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Conector JDBC directo (DriverManager) con los datos dados por los setters: getConnection usa
 * driver + url; getConnectionSQL arma la url de SQL Server con servidor\instancia, puerto y base.
 * Un servidor que los setters nombran (en la url o en serverName) y que esta en el stand-in
 * ar/gov/zalvolia/ec/standin/bd/conexiones.properties va a la base stand-in que ese archivo le asigna.
 */
package ar.gov.zalvolia.ec.connectionManager.dao.connection;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBConnector implements I_DataBaseConnector {

	private String dataBaseName;
	private String serverName;
	private String serverPort;
	private String userName;
	private String password;
	private String driver;
	private String url;

	/** Servidor de una url (despues de "//" o "@") o de un nombre servidor\instancia, sin instancia ni puerto. */
	private static final Pattern SERVIDOR = Pattern.compile("^(?:.*?(?://|@))?([^\\\\:;/]+)");

	public DBConnector() {
	}

	public Connection getConnection() throws SQLServerManagerException {
		Connection standIn = getConnectionStandIn(url);
		if (standIn != null) {
			return standIn;
		}
		try {
			if (driver != null) {
				Class.forName(driver);
			}
			return DriverManager.getConnection(url, userName, password);
		} catch (ClassNotFoundException e) {
			throw new SQLServerManagerException("No se encontro el driver " + driver);
		} catch (SQLException e) {
			throw new SQLServerManagerException("Error al conectarse con " + url + ": " + e.getMessage());
		}
	}

	public Connection getConnectionSQL() throws SQLServerManagerException, SQLException {
		Connection standIn = getConnectionStandIn(serverName);
		if (standIn != null) {
			return standIn;
		}
		return DriverManager.getConnection(new StringBuffer("jdbc:sqlserver://").append(serverName).append(":")
				.append(serverPort).append(";databaseName=").append(dataBaseName).toString(), userName, password);
	}

	/**
	 * @return una conexion a la base stand-in que conexiones.properties asigna al servidor, o null si no le asigna
	 */
	private Connection getConnectionStandIn(String servidorOUrl) throws SQLServerManagerException {
		Matcher m = SERVIDOR.matcher(servidorOUrl == null ? "" : servidorOUrl);
		ResourceBundle conexiones = ResourceBundle.getBundle("ar.gov.zalvolia.ec.standin.bd.conexiones");
		if (!m.find() || !conexiones.containsKey(m.group(1).toLowerCase())) {
			return null;
		}
		String base = conexiones.getString(m.group(1).toLowerCase());
		try {
			return BasesDeDatos.getDataSource(base).getConnection();
		} catch (Exception e) {
			throw new SQLServerManagerException("Error al conectarse con la base stand-in " + base + ": " + e.getMessage());
		}
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
