/*
 * Supplies Repositorio with LDAP user and administrator objects for the DOMINIO_DSI_TIPO
 * selection. Every factory method first fetches the static configuration registered under
 * DOMINIO_DSI_TIPO. It then hands that configuration, with the user data, an application name or
 * nothing, to the matching DSI domain LDAP class.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapDominioDSI;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.UsuarioLdapDominioDSI;

public class RepoCreadorDominioDSI extends RepositorioCreador{

	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return new UsuarioLdapDominioDSI(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapDominioDSI(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapDominioDSI(getConfiguracionEstatica(), aplicacion);
	}
	
	/**
	 * Overrides the Internet default in RepositorioCreador; without it the DSI objects would be
	 * built from the Internet configuration.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.DOMINIO_DSI_TIPO);
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapDominioDSI(getConfiguracionEstatica());
	}
	
}
