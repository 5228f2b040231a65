/*
 * Supplies Repositorio with administrator objects for MAIL_TIPO. Each one is an AdminLdapMail
 * built from the configuration registered under MAIL_TIPO, plus the caller's user data, an
 * application name, or nothing for the default administrator.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapMail;

public class RepoCreadorMail extends RepositorioCreador{

	/**
	 * Returns null, so Repositorio.getUsuario hands null back for the mail selection and callers
	 * must check for it.
	 */
	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return null;
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapMail(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapMail(getConfiguracionEstatica(), aplicacion);
	}
	
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.MAIL_TIPO);
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapMail(getConfiguracionEstatica());
	}
	
}
