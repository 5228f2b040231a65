/*
 * Factory for the Sysplex RACF LDAP environment that supplies only a static configuration.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConfiguracionEstaticaLdapSysplexRacf;

public class AmbienteLdapSysplexRacf extends AmbienteFactory {

	/**
	 * Returns null, so an Ambiente built from this factory holds no dynamic configuration and its
	 * getter yields null.
	 */
	public ConfiguracionDinamica crearConfigDinamica(){
		return null;
	}
	
	public IConfiguracionEstatica crearConfigEstatica(){	 
		return new ConfiguracionEstaticaLdapSysplexRacf();		
	}
}
