/*
 * Hands ConfiguracionBaseDAO its connections from one shared instance. Each override asks a
 * connection-manager facade for a connection rather than opening one itself. Two overrides go
 * through DataBaseManager, and the parameters connection goes through ServiciosConnectionFacade.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dao;

import ar.gov.zalvolia.ec.connectionManager.dao.servicios.facade.ServiciosConnectionFacade;
import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;

import java.sql.Connection;
import java.sql.SQLException;

public class ConfiguracionDataSourceDAO extends ConfiguracionBaseDAO {

	private static ConfiguracionDataSourceDAO instance;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ConfiguracionDataSourceDAO() {
		super();
	}

	public static ConfiguracionDataSourceDAO getInstance() {
		// The instance is built on the first call, and every later call returns that same object.
		if (instance == null) {
			instance = new ConfiguracionDataSourceDAO();
		}

		return instance;
	}

	@Override
	public Connection getConnection() throws SQLServerManagerException, SQLException {

		return DataBaseManager.getInstance().getGenericas_SQL().getConnection();

	}

	@Override
	public Connection getConnectionGenericasORA() throws SQLServerManagerException {

		return DataBaseManager.getInstance().getGenericas_ORA().getConnection();

	}

	@Override
	public Connection getConnectionParametros() throws Exception {

		// Unlike the other two overrides, this one passes the fixed argument "soloJARs" to the
		// facade.
		return ServiciosConnectionFacade.getInstance().getDBParametrosConnection("soloJARs");
	}

}
