package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.SQLException;

public interface ITemporalidadUsuarioDAO
{
	/**
	 * Método que permite agregar un usuario a la tabla de timing.
	 * @param params parámetros del usuario a ser agregado.
	 * @return devuelve true si se añadió correctamente, sino lanza una excepción de SQL.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public boolean agregar(String[] params) throws LocatorException, SQLException;
	
	/**
	 * Método que permite eliminar un usuario de la tabla de timing.
	 * @param params parámetros del usuario a ser eliminado.
	 * @return devuelve true si se eliminó correctamente, sino lanza una excepción de SQL.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public boolean eliminar(String[] params) throws LocatorException, SQLException;
}
