/*
 * Supplies Repositorio with LDAP user and administrator objects for the RACF_TIPO selection. Every
 * factory method first fetches the static configuration registered under RACF_TIPO. It then hands
 * that configuration, with the user data, an application name or nothing, to the matching RACF
 * LDAP class.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapRacf;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.UsuarioLdapRacf;

public class RepoCreadorRacf extends RepositorioCreador{

	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return new UsuarioLdapRacf(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapRacf(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapRacf(getConfiguracionEstatica(), aplicacion);
	}
	
	/**
	 * Overrides the Internet default in RepositorioCreador; without it the RACF objects would be
	 * built from the Internet configuration.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.RACF_TIPO);
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapRacf(getConfiguracionEstatica());
	}
	
}
