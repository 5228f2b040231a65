/*
 * Contract for insert, update and select operations, each taking an untyped Map and able to throw
 * any Exception.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import java.util.Map;

public interface IDatosPersonalesDAO {

	public void insert(Map datos) throws Exception;
	public void update(Map datos) throws Exception;
	public void select(Map datos) throws Exception;
	
}
