/*
 * Contract for an environment: actualizar refreshes the dynamic configuration, and the getters
 * expose both configurations it holds.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;

public interface IAmbiente{

	public void actualizar() ;
	public ConfiguracionDinamica getConfiguracionDinamica();
	public IConfiguracionEstatica getConfiguracionEstatica();
}
