/*
 * Holds one environment's dynamic and static configuration, each created once by the
 * AmbienteFactory given to the constructor; actualizar regenerates the dynamic configuration from
 * the static one.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;

public class Ambiente implements IAmbiente{

	private ConfiguracionDinamica configuracionDinamica;
	private IConfiguracionEstatica configuracionEstatica;
	
	public Ambiente(AmbienteFactory factory) {
		configuracionDinamica = factory.crearConfigDinamica();
		configuracionEstatica = factory.crearConfigEstatica();
	}
	
	/**
	 * Reuses the static configuration built at construction as input, since neither field is ever
	 * replaced after the constructor.
	 */
	public void actualizar() {
		configuracionDinamica.generar(this.configuracionEstatica) ;
	}

	
	public ConfiguracionDinamica getConfiguracionDinamica() {
		return configuracionDinamica;
	}

	
	public IConfiguracionEstatica getConfiguracionEstatica() {
		return configuracionEstatica;
	}	
}
