/*
 * Calls a stored function whose name comes from Configuracion, passing one string argument and
 * returning the function's numeric result as an int. It opens its own connection from
 * OracleDAOFactory, executes the call, and closes the statement and connection in a finally block.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuPropDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class OracleTemporalidadUsuPropDAO implements ITemporalidadUsuPropDAO {

	private static Logger logger = Logger.getLogger(OracleTemporalidadUsuPropDAO.class);

	private PreparedStatement pstmt = null;
	private ResultSet rs = null;
	private Connection conexion = null;

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuPropDAO#ejecutar(java.lang.String)
	 */
	@Override
	public int ejecutar(String parametro)
	throws LocatorException, SQLException {
		CallableStatement cstmt = null;
		// This local connection shadows the field of the same name, so the call uses only its own
		// connection.
		Connection conexion = null;
		conexion = OracleDAOFactory.getConnection();
		int resultadoSp;
		logger.log(NivelPersonal.TRACE2, "Temporalidad Usuuarios Propiedades - Conexion obtenida");
		// The configured name is concatenated into the JDBC escape syntax {? = call name}, in
		// which placeholder 1 receives the function's return value.
		cstmt = conexion.prepareCall("{? = call " + Configuracion.getSpTemporalidadUsuProp() + "}");

		try {
			// Registered as NUMERIC so getInt can read the return value after execute.
			cstmt.registerOutParameter(1, Types.NUMERIC);

			cstmt.setString(2, parametro);
			

			cstmt.execute();

			// Obtenemos el resultado.
			resultadoSp = cstmt.getInt(1);
						
			return resultadoSp;
		} catch (SQLException sqlex) {
			// Rethrown unchanged after the finally block releases the statement and connection.
			throw sqlex;
		} finally {			
			cstmt.close();
			// A failure to close the connection is only logged, so the function result or the
			// original exception still reaches the caller.
			if (conexion != null) {
				try {
					conexion.close();
					logger.log(NivelPersonal.TRACE2, "Gestion - Conexion liberada");
				} catch (SQLException e1) {
					logger.log(
						NivelPersonal.TRACE2,
						"Cierre de conexion - " + e1.getMessage());
				}
			}
		}
	}

}
