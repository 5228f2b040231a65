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

		DBConnector connection = null;

		connection = new DBConnector();

		connection.setDataBaseName("Genericas");
		connection.setServerName("sqlserver.test.example\\OLTP");
		connection.setServerPort("2433");
		connection.setUserName("<usuario>");
		connection.setPassword("<password>");

		return connection.getConnectionSQL();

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

		return getConnectionGenericasORA();
	}

}
