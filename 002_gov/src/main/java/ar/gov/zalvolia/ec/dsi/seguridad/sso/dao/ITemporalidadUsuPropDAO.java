package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.SQLException;

public interface ITemporalidadUsuPropDAO
{
	/**
	 * Método que permite ejecutar el procedimiento almacenado de actuallización de 
	 * los plazos de propiedades de los usuarios.
	 * @param aplicacion aplicación a ser accedida.
	 * @return 1 si pudo ejecutar el procedimiento, sino lanza una excepción de SQL.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public int ejecutar(String aplicacion) throws LocatorException, SQLException;
}
