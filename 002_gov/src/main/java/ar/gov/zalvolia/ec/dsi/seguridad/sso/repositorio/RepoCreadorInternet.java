/*
 * Supplies Repositorio with LDAP user and administrator objects for INTERNET_TIPO, which
 * Repositorio also uses for unknown selections and for getAdministrador(String). Each factory
 * method fetches the configuration registered under INTERNET_TIPO and hands it, with the user data
 * or application name, to the Internet LDAP class.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapInternet;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.UsuarioLdapInternet;

public class RepoCreadorInternet extends RepositorioCreador{

	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return new UsuarioLdapInternet(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapInternet(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapInternet(getConfiguracionEstatica(), aplicacion);
	}
	
	/**
	 * Returns the same configuration as the base-class default, so the Internet configuration is
	 * used whether or not this override exists.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.INTERNET_TIPO);  
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapInternet(getConfiguracionEstatica());
	}
	
}
