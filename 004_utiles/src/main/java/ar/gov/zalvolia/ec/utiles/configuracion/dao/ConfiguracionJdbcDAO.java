/*
 * Supplies connections for configuration reads from fixed settings written into this class,
 * through one lazily created instance returned by getInstance. Each connection call builds a new
 * DBConnector: the SQL Server path sets database name, server, port and credentials, while the
 * Oracle path sets driver class, JDBC URL and credentials.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dao;

import ar.gov.zalvolia.ec.connectionManager.dao.connection.DBConnector;
import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;

import java.sql.Connection;
import java.sql.SQLException;

public class ConfiguracionJdbcDAO extends ConfiguracionBaseDAO {

	private static ConfiguracionJdbcDAO instance;

	public static ConfiguracionJdbcDAO getInstance() {
		if (instance == null) {
			instance = new ConfiguracionJdbcDAO();
		}

		return instance;
	}

	@Override
	public Connection getConnection() throws SQLServerManagerException, SQLException {

		DBConnector connector = null;

		connector = new DBConnector();

		connector.setDataBaseName("Genericas");
		connector.setServerName("sqlserver.test.example\\OLTP");
		connector.setServerPort("2433");
		connector.setUserName("<usuario>");
		connector.setPassword("<password>");

		return connector.getConnectionSQL();

	}

	@Override
	public Connection getConnectionGenericasORA() throws SQLServerManagerException {

		DBConnector dbConn = new DBConnector();

		dbConn.setDriver("oracle.jdbc.driver.OracleDriver");
		dbConn.setUrl("jdbc:oracle:thin:@oracle.desa.example:1521:DESA1");
		dbConn.setUserName("<usuario>");
		dbConn.setPassword("<password>");

		return dbConn.getConnection();

	}

	@Override
	public Connection getConnectionParametros() throws Exception {

		// Parameter reads use the same Oracle settings as getConnectionGenericasORA.
		return getConnectionGenericasORA();
	}

}
