/*
 * Reads changelog entries as an untyped collection; terminar ends use.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import java.util.Collection;

public interface IChangelogRepositorio {
	public Collection getLogEntries() throws Exception;
	public void terminar();
}
