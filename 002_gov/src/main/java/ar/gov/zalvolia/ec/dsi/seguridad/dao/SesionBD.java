package ar.gov.zalvolia.ec.dsi.seguridad.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.jndi.Locator;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Clase que mantiene una sesion con la base de datos.
 */
public class SesionBD {

	/**
	 * Conexion a la base.
	 */
	private Connection conexion = null;

	/**
	 * DataSource.
	 */
	private DataSource dataSource;

	/**
	 * Para el manejo de querys.
	 */
	private PreparedStatement pestado;

	/**
	 * Para el resultado de los querys..
	 */
	private ResultSet rs;

	/**
	 * Para saber si ya esta conectado a la BD.
	 */
	private boolean conectado = false;

	/**
	 * Constructor; obtiene el DataSource y realiza la conexion a la base.
	 * 
	 * @param dataSourceName
	 *            Nombre JNDI del DataSource.
	 */
	public SesionBD(String dataSourceName) throws SQLException, Exception {
		Locator service = Locator.getInstance();
		dataSource = service.getDataSource(dataSourceName);
		conectarBD();
	}

	/**
	 * Inicia la conexion a la base.
	 */
	private void conectarBD() throws SQLException, Exception {
		this.conexion = this.dataSource.getConnection();
		this.conectado = true;
	}

	/**
	 * Cierra la sesion con la base.
	 * 
	 */
	public void cerrarSesion() {
		try {
			if (this.conectado) {
				this.conexion.close();
			}
		} catch (SQLException sqlex) {
			Logger.getLogger(SesionBD.class).error(sqlex.getMessage());
		}
	}

	/**
	 * Ejecuta un store procedure de la base.
	 * 
	 * @param sp
	 *            Llamada al store procedure.
	 * @param parametros
	 *            Vector conteniendo los parametros del store procedure.
	 * @return ResultSet con el resultado de la consulta.
	 * @throws SQLException
	 */
	public ResultSet executeStoreProcedure(String sp, String[] parametros)
			throws SQLException {
		CallableStatement cstmt = null;

		if (this.conectado) {
			cstmt = this.conexion.prepareCall("{call " + sp + "}");

			if (parametros != null) {
				for (int i = 0; i < parametros.length; i++) {
					cstmt.setString(i + 1, parametros[i]);
				}
			}

			// el statement queda abierto para que el ResultSet siga siendo utilizable
			if (cstmt.execute()) {
				this.rs = cstmt.getResultSet();
				return this.rs;
			}

			cstmt.close();
			return null;
		}

		return null;
	}

	/**
	 * Realiza un query a la base.
	 * 
	 * @param consultaSQL
	 *            String con el query.
	 * @param parametros
	 *            Vector conteniendo los parametros del query.
	 * @return ResultSet con el resultado de la consulta.
	 * @throws SQLException
	 */
	public ResultSet realizarQuery(String consultaSQL, String[] parametros)
			throws SQLException {
		if (this.conectado) {
			this.pestado = this.conexion.prepareStatement(consultaSQL);
			this.pestado.clearParameters();

			if (parametros != null) {
				for (int i = 0; i < parametros.length; i++) {
					this.pestado.setString(i + 1, parametros[i]);
				}
			}

			// el statement queda abierto para que el ResultSet siga siendo utilizable
			if (this.pestado.execute()) {
				this.rs = this.pestado.getResultSet();
				return this.rs;
			}

			this.pestado.close();

			return null;
		}
		return null;
	}
}
