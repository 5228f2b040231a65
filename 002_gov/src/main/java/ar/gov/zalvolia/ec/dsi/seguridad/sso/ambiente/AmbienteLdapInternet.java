/*
 * Factory for the LDAP Internet environment: each call creates a new LDAP Internet configuration
 * object, so every Ambiente built from it holds its own separate dynamic and static pair.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConfiguracionDinamicaLdapInternet;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConfiguracionEstaticaLdapInternet;

public class AmbienteLdapInternet extends AmbienteFactory {

	public ConfiguracionDinamica crearConfigDinamica(){
		return new ConfiguracionDinamicaLdapInternet();
	}
	
	public IConfiguracionEstatica crearConfigEstatica(){
		return new ConfiguracionEstaticaLdapInternet();
	}
}
