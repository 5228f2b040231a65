/*
 * Static entry points that fetch per-context system parameters (app server, URL, configuration,
 * bypass flag) and sequence ids, each delegated to ParametrosSistemaDAO. Every lookup comes in a
 * pair: one takes the caller's Connection, the other obtains one from DataBaseManager and calls
 * the first. Context lookups default to the getGenericas_SQL source, while id generation defaults
 * to getGenericas_ORA or to a data source named by JNDI.
 */
package ar.gov.zalvolia.ec.utiles.parametro;

import ar.gov.zalvolia.ec.connectionManager.datasource.DataSourceDao;
import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;
import ar.gov.zalvolia.ec.daos.ParametrosSistemaDAO;
import ar.gov.zalvolia.ec.utiles.dominio.Configuracion;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;

import java.sql.Connection;

public class Parametro {

    /**
     * Passes contexto to the DAO untrimmed, unlike the configuration and bypass lookups.
     */
    public static String getContexto(String contexto, Connection con)
            throws ContextoInvalidoException, SQLServerManagerException {
        return ParametrosSistemaDAO.getAppServer(contexto, con);
    }

    public static String getContexto(String contexto)
            throws ContextoInvalidoException, SQLServerManagerException {
        return getContexto(contexto, DataBaseManager.getInstance().getGenericas_SQL().getConnection());
    }

    public static String getUrl(String contexto, Connection con)
            throws ContextoInvalidoException, SQLServerManagerException {
        return ParametrosSistemaDAO.getUrl(contexto, con);
    }

    public static String getUrl(String contexto)
            throws ContextoInvalidoException, SQLServerManagerException {
        return getUrl(contexto, DataBaseManager.getInstance().getGenericas_SQL().getConnection());
    }

    public static Configuracion getParametrosxContexto(String contexto, Connection con)
            throws ContextoInvalidoException, SQLServerManagerException {
        // trim() runs before the DAO call, so blanks around contexto are ignored and a null
        // contexto throws NullPointerException.
        return ParametrosSistemaDAO.getConfiguracionxContexto(contexto.trim(), con);
    }

    public static Configuracion getParametrosxContexto(String contexto)
            throws ContextoInvalidoException, SQLServerManagerException {
        return getParametrosxContexto(contexto, DataBaseManager.getInstance().getGenericas_SQL().getConnection());
    }

    /**
     * Synchronized on the Parametro class, so id requests made through any overload run one at a
     * time within this class loader.
     */
    public static synchronized int getNextId(String secuenceName, Connection con)
            throws SQLServerManagerException {
        return ParametrosSistemaDAO.getNextId(secuenceName.trim(), con);
    }

    public static int getNextId(String secuenceName, String jndi) throws SQLServerManagerException {
        // Resolves jndi to a data source through DataBaseManager, then delegates to the
        // synchronized overload.
        DataSourceDao dataSource = DataBaseManager.getInstance().getDataSource(jndi);
        return getNextId(secuenceName, dataSource.getConnection());
    }

    public static int getNextId(String secuenceName) throws SQLServerManagerException {
        return getNextId(secuenceName, DataBaseManager.getInstance().getGenericas_ORA().getConnection());
    }

    public static boolean isBypassAplicacion(String contexto, Connection con)
            throws ContextoInvalidoException, SQLServerManagerException {
        // Same trimming rule as getParametrosxContexto: blanks around contexto are dropped before
        // the flag is read.
        return ParametrosSistemaDAO.isBypassAplicacion(contexto.trim(), con);
    }

    public static boolean isBypassAplicacion(String contexto)
            throws ContextoInvalidoException, SQLServerManagerException {
        return isBypassAplicacion(contexto, DataBaseManager.getInstance().getGenericas_SQL().getConnection());
    }
}
