/*
 * Supplies Repositorio with LDAP user and administrator objects for the DOMINIO_ARBA_TIPO
 * selection. Every factory method first fetches the static configuration registered under
 * DOMINIO_ARBA_TIPO. It then passes that configuration, with the caller's user data, an
 * application name or nothing at all, to the matching ARBA domain LDAP class.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapDominioARBA;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.UsuarioLdapDominioARBA;

public class RepoCreadorDominioARBA extends RepositorioCreador{

	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return new UsuarioLdapDominioARBA(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapDominioARBA(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapDominioARBA(getConfiguracionEstatica(), aplicacion);
	}
	
	/**
	 * Overrides the Internet default in RepositorioCreador; without it every object built here
	 * would receive the Internet configuration instead.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.DOMINIO_ARBA_TIPO);  
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapDominioARBA(getConfiguracionEstatica());
	}
	
}
