package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IDatosPersonalesDAO;

import java.sql.SQLException;
import java.util.Map;

/**
 * Clase que implementa los m&eacute;todos que interact&uacute;an con 
 * la base de datos Oracle para mantener informaci&oacute;n adicional
 * sobre el usuario.
 */
public class OracleDatosPersonalesDAO implements IDatosPersonalesDAO
{

	public void insert(Map datosPersonales) throws SQLException, Exception {
		
	}

	public void update(Map datosPersonales) throws SQLException, Exception {
		
	}

	public void select(Map datosPersonales) throws SQLException, Exception {
		
	}

}
