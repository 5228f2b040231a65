/*
 * Abstract factory for one environment's configuration pair; Ambiente's constructor calls
 * crearConfigDinamica first, then crearConfigEstatica, once each.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;

public abstract class AmbienteFactory {
	
	public abstract ConfiguracionDinamica crearConfigDinamica() ;
	public abstract IConfiguracionEstatica crearConfigEstatica() ;
}
