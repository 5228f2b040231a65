package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Each call opens its own connection from OracleDAOFactory and closes it in finally before
 * returning.
 */
public class OracleTemporalidadUsuarioDAO implements ITemporalidadUsuarioDAO {

	private static Logger logger = Logger.getLogger(OracleTemporalidadUsuarioDAO.class);

	private PreparedStatement pstmt = null;
	private ResultSet rs = null;
	private Connection conexion = null;

	/*
	 * (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO#agregar(java.lang.String[])
	 */
	@Override
	public boolean agregar(String[] parametros) throws LocatorException, SQLException {
		CallableStatement cstmt = null;
		Connection conexion = null;

		try {			
			// The finally block releases the connection on every path, including a failed
			// prepareCall or execute.
			conexion = OracleDAOFactory.getConnection();
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida");

			//Obtenemos el nombre de los StoredProcedure que se usaran 			
			cstmt =
				conexion.prepareCall("{call " + Configuracion.getSpTemporalidadUsuariosAgregar() + "}");

			// Pasamos los parametros al Statement
			setParameters(cstmt, parametros);

			// execute() solo dice si el primer resultado es un ResultSet: el procedimiento no devuelve ninguno
			cstmt.execute();
			cstmt.close();
			// Always true when it returns; a failure reaches the caller as LocatorException or
			// SQLException, never as false.
			return true;

		} catch (LocatorException lex) {
			throw lex;
		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			if (conexion != null) {
				// A failure closing the connection is only logged, so it neither replaces an
				// exception already thrown nor changes the return value.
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
	

	/*
	 * (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO#eliminar(java.lang.String[])
	 */
	@Override
	public boolean eliminar(String[] parametros) throws LocatorException, SQLException {
		CallableStatement cstmt = null;
		Connection conexion = null;

		try {			
			// Same sequence as agregar, using the delete procedure name from Configuracion.
			conexion = OracleDAOFactory.getConnection();
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida");

			//Obtenemos el nombre de los StoredProcedure que se usaran 			
			cstmt =
				conexion.prepareCall("{call " + Configuracion.getSpTemporalidadUsuariosEliminar() + "}");

			// Pasamos los parametros al Statement
			setParameters(cstmt, parametros);

			// execute() solo dice si el primer resultado es un ResultSet: el procedimiento no devuelve ninguno
			cstmt.execute();
			cstmt.close();
			// Always true when it returns; failures propagate as exceptions.
			return true;

		} catch (LocatorException lex) {
			throw lex;
		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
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
	
	
	
	/**
	 * Seteo los parametros al CallableStatement.
	 *
	 * @param cstmt Objeto CallableStatement.
	 * @param parametros Los parametros para setear.
	 */
	protected void setParameters(CallableStatement cstmt, String[] parametros)
		throws SQLException {

		// A null array binds nothing. The literal "{call ...}" adds no '?', so the configured
		// procedure text must carry one marker per element.
		if (parametros != null) {
			for (int i = 0; i < parametros.length; i++) {
				// JDBC positions start at 1: {"a","b"} becomes setString(1,"a") and
				// setString(2,"b").
				cstmt.setString(i + 1, parametros[i]);
			}
		}
	}


}
