package ar.gov.zalvolia.ec.dsi.seguridad.login.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.login.dao.ILoginPropertiesDAO;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OracleLoginPropertiesDAO implements ILoginPropertiesDAO {

	private static Logger logger = Logger.getLogger(OracleLoginPropertiesDAO.class);

	private static final String SELECT_PROPIEDADES = "SELECT grupos." + DAOFactory.CAMPO_NOMBRE + ", propiedades."
			+ DAOFactory.CAMPO_CLAVE + ", propiedades." + DAOFactory.CAMPO_VALOR + " FROM " + DAOFactory.TABLA_LOGIN_GRUPOS
			+ " grupos INNER JOIN " + DAOFactory.TABLA_LOGIN_PROPERTIES + " propiedades ON grupos." + DAOFactory.CAMPO_ID
			+ " = propiedades." + DAOFactory.CAMPO_ID_GRUPO;

	/**
	 * Lee las propiedades del login agrupadas por el nombre de su grupo.
	 * 
	 * @return Map nombre de grupo -> Properties (clave, valor)
	 * @throws Exception ante errores de acceso a la base
	 */
	public Map<String, Properties> getLoginPropertiesDAO() throws Exception {
		Map<String, Properties> grupos = new HashMap<String, Properties>();
		Connection conexion = OracleDAOFactory.getConnection();
		PreparedStatement pstmt = null;
		try {
			pstmt = conexion.prepareStatement(SELECT_PROPIEDADES);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String grupo = rs.getString(1);
				Properties propiedades = grupos.get(grupo);
				if (propiedades == null) {
					propiedades = new Properties();
					grupos.put(grupo, propiedades);
				}
				String valor = rs.getString(3);
				propiedades.setProperty(rs.getString(2), valor == null ? "" : valor);
			}
			rs.close();
			logger.debug("Grupos de propiedades del login leidos: " + grupos.keySet());
			return grupos;
		} finally {
			if (pstmt != null) {
				try { pstmt.close(); }
				catch (SQLException e) {}
			}
			try { conexion.close(); }
			catch (SQLException e) {}
		}
	}
}
