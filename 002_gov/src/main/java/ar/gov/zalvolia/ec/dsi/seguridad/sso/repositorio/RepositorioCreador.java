/*
 * Abstract factory that each selection-specific creator extends. Subclasses supply the user,
 * administrator and default-administrator repository objects. The changelog repository and the
 * consultor lookup are shared here. Subclasses call getConfiguracionEstatica to pick the
 * configuration for their selection.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ChangelogLdap;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConsultorLdapComun;

public abstract class RepositorioCreador {

	public RepositorioCreador(){

	}

	public abstract IUsuarioRepositorio crearUsuario(UsuarioTO usuario) throws Exception;
	public abstract IAdministradorRepositorio crearAdministrador(UsuarioTO usuario) throws Exception;
	public abstract IAdministradorRepositorio crearAdministrador(String aplicacion) throws Exception;
	public abstract IAdministradorRepositorio crearAdministradorPorDefecto() throws Exception;
	
	public IChangelogRepositorio crearChangeLogAdmin() throws Exception{
		// Reads the CHANGELOG_TIPO configuration regardless of which subclass runs this method.
		return new ChangelogLdap(Contextos.getConfiguracionEstatica(Constantes.CHANGELOG_TIPO));
	}

	public static IConsultorRepositorio getConsultor(String appName) throws Exception{
		// Same lookup as Repositorio.getConsultor: the value stored under appName is cast to
		// String and passed to ConsultorLdapComun.
		String aplicacionGrupo =  (String)Contextos.getContextos().get(appName);
		return new ConsultorLdapComun(aplicacionGrupo);
	}

	/**
	 * Internet fallback for any subclass that does not override it; every creator shown overrides
	 * it.
	 */
	protected IConfiguracionEstatica getConfiguracionEstatica(){
		return Contextos.getConfiguracionEstatica(Constantes.INTERNET_TIPO);  
	}

}
