package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.SubadminTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Interfaz que posee las operaciones que el DAO de subadministradores debe soportar.
 */
public interface ISubadminDAO
{
	/**
	 * Método que devuelve las restricciones que posee un subadministrador.
	 * @param rol rol que posee los permisos.
	 * @param aplicacion aplicación al cual se accede.
	 * @return ResultSet con los criterios del subadministrador.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public ResultSet getCriteriosAdmin(String rol, String aplicacion) throws LocatorException, SQLException;
	
	/**
	 * Método que devuelve los permisos de un usuario.
	 * @param rol rol que posee los permisos.
	 * @param aplicacion aplicación al cual se accede.
	 * @return SubadminTO con los permisos.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public SubadminTO getPermisosAdmin(String rol, String aplicacion) throws LocatorException, SQLException;
	
	/**
	 * Método que devuelve la lista con los criterios de búsqueda de un usuario.
	 * @param rol rol del cual se obtendrán los criterios de búsqueda.
	 * @param aplicacion aplicación al cual se accede.
	 * @return lista con los criterios de búsqueda.
	 * @throws LocatorException
	 * @throws SQLException
	 */
	public List getCritBusqAdmin(String rol, String aplicacion) throws LocatorException, SQLException;
}
