/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Fachada de los DataSources, buscados en JNDI bajo los nombres de ConstantesG de 004_utiles:
 * "jdbc/Genericas" (SQL Server Genericas) y "jdbc/Genericas_ora" (Oracle Genericas), o el nombre dado.
 */
package ar.gov.zalvolia.ec.connectionManager.facade;

import ar.gov.zalvolia.ec.connectionManager.datasource.DataSourceDao;

public class DataBaseManager {

	/** Los mismos valores que ConstantesG.JNDI_GENERICAS_SQL y JNDI_GENERICAS_ORA. */
	private static final String JNDI_GENERICAS_SQL = "jdbc/Genericas";
	private static final String JNDI_GENERICAS_ORA = "jdbc/Genericas_ora";

	private static DataBaseManager instance = new DataBaseManager();

	private DataBaseManager() {
	}

	public static DataBaseManager getInstance() {
		return instance;
	}

	public DataSourceDao getGenericas_SQL() {
		return getDataSource(JNDI_GENERICAS_SQL);
	}

	public DataSourceDao getGenericas_ORA() {
		return getDataSource(JNDI_GENERICAS_ORA);
	}

	public DataSourceDao getDataSource(String jndi) {
		return new DataSourceDao(jndi);
	}
}
