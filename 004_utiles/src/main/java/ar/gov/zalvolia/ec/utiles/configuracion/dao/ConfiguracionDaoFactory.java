/*
 * Hands out the configuration DAO singleton: the data-source variant when the flag is true,
 * otherwise the JDBC variant, typed as the shared base class.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dao;

public class ConfiguracionDaoFactory {
	/**
	 * Referencia al DAO correspondiente con la interfaz requerida.
	 *
	 * @param flagDataSource
	 * @return ConfiguracionBaseDAO
	 */
	public static ConfiguracionBaseDAO getConfiguracionDao(boolean flagDataSource) {

		ConfiguracionBaseDAO out = null;

		try {

			try {
				if (flagDataSource) {
					out = getDataSourceDAO();
				} else {
					out = getJdbcDAO();
				}
			}

			catch (Throwable ex) {
				// Failures from either getInstance are printed, then rethrown unchanged; the outer
				// catch rethrows again, so callers receive the original throwable.
				ex.printStackTrace();
				throw ex;
			}

		}

		catch (Throwable error) {
			throw error;
		}

		return out;

	}

	private static ConfiguracionDataSourceDAO getDataSourceDAO() {

		return ConfiguracionDataSourceDAO.getInstance();
	}

	private static ConfiguracionJdbcDAO getJdbcDAO() {
		return ConfiguracionJdbcDAO.getInstance();
	}

}
