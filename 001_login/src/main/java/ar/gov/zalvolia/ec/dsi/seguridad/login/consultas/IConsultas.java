/*
 * Exposes query results either as one user or as a set of users.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.consultas;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;

import java.util.Set;

/**
 * Define operaciones de consulta
 */
public interface IConsultas
{
	public IUser getUser();
	public Set getUsers();
}
