/*
 * A query with an identifier that produces an IUser with attributes.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;

public interface IConsulta {

	public String getId();
	public IUser getUserAttributes() throws Exception;
	

}
