/*
 * Lookups returning the users holding a role, and a single user by name as an IUser.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;

import java.util.Collection;

public interface IConsultorRepositorio {
	
	public Collection getUsersInRol(String rol) throws Exception;
	public IUser getUser(String userName)throws Exception;
}
