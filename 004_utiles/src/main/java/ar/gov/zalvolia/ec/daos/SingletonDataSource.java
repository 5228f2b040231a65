package ar.gov.zalvolia.ec.daos;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;

import java.sql.Connection;

/**
 * Da las conexiones a la base SQL Server Genericas (DataBaseManager.getGenericas_SQL()).
 */
public class SingletonDataSource {

	private static SingletonDataSource instance = new SingletonDataSource();

	private SingletonDataSource() {
	}

	public static SingletonDataSource getInstance() {
		return instance;
	}

	public Connection getGenericasSQLConnection() throws SQLServerManagerException {
		return DataBaseManager.getInstance().getGenericas_SQL().getConnection();
	}
}
