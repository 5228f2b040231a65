/*
 * Supplies Repositorio with LDAP user and administrator objects for the MAIL_APLICACIONES_TIPO
 * selection. Every factory method first fetches the static configuration registered under
 * MAIL_APLICACIONES_TIPO. It then passes that configuration, together with the caller's user data,
 * an application name or nothing, to the matching mail-applications LDAP class.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapMailAplicaciones;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.UsuarioLdapMailAplicaciones;

public class RepoCreadorMailAplicaciones extends RepositorioCreador{

	public IUsuarioRepositorio crearUsuario(UsuarioTO usuarioTO) throws Exception {
		return new UsuarioLdapMailAplicaciones(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(UsuarioTO usuarioTO) throws Exception{
		return new AdminLdapMailAplicaciones(getConfiguracionEstatica(), usuarioTO);
	}

	public IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception{
		return new AdminLdapMailAplicaciones(getConfiguracionEstatica(), aplicacion);
	}
	
	/**
	 * Overrides the Internet default in RepositorioCreador, so these objects use the
	 * mail-applications configuration rather than the Internet one.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.MAIL_APLICACIONES_TIPO);
	}

	public IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception {
		return new AdminLdapMailAplicaciones(getConfiguracionEstatica());
	}
	
}
