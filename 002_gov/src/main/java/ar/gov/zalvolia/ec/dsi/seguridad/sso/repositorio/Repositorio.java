/*
 * Static entry point that turns an integer selection into a repository object. Each getter builds
 * a fresh RepositorioCreador through getRepoCreador and delegates to one of its factory methods,
 * so no creator is cached or shared between calls. The selection comes from
 * UsuarioTO.getSeleccion() or directly from the caller. The overload that takes only a String
 * always uses INTERNET_TIPO.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConsultorLdapComun;

public class Repositorio {

	public Repositorio(){

	}

	public static IUsuarioRepositorio getUsuario(UsuarioTO usuario) throws Exception {
		return getRepoCreador(usuario.getSeleccion()).crearUsuario(usuario);
	}

	public static IAdministradorRepositorio getAdministrador(UsuarioTO usuario) throws Exception{
		return getRepoCreador(usuario.getSeleccion()).crearAdministrador(usuario);
	}

	public static IAdministradorRepositorio getAdministrador(int seleccion, String aplicacion) throws Exception{
		return getRepoCreador(seleccion).crearAdministrador(aplicacion);
	}

	public static IAdministradorRepositorio getAdministrador(String aplicacion) throws Exception{
		return getRepoCreador(Constantes.INTERNET_TIPO).crearAdministrador(aplicacion);
	}

	public static IAdministradorRepositorio getAdministrador(int seleccion) throws Exception{
		return getRepoCreador(seleccion).crearAdministradorPorDefecto();
	}

	/**
	 * Whatever creator the switch returns, none shown overrides crearChangeLogAdmin, so the result
	 * is always built from the CHANGELOG_TIPO configuration.
	 */
	public static IChangelogRepositorio getChangelogAdmin() throws Exception{
		return getRepoCreador(Constantes.CHANGELOG_TIPO).crearChangeLogAdmin();
	}

	public static IConsultorRepositorio getConsultor(String appName) throws Exception{
		// Looks up the group stored under appName in the shared context map; the cast throws
		// ClassCastException if that value is not a String.
		String aplicacionGrupo =  (String)Contextos.getContextos().get(appName);
		return new ConsultorLdapComun(aplicacionGrupo);
	}

	private static RepositorioCreador getRepoCreador(int seleccion) {
		
		// Case labels are compile-time constants, so the seven selections are distinct; any other
		// value falls to the default and gets the Internet creator.
		switch(seleccion){
		case Constantes.INTERNET_TIPO:				return new RepoCreadorInternet(); 
		case Constantes.RACF_TIPO:				return new RepoCreadorRacf();
		case Constantes.SYSPLEX_RACF_TIPO:				return new RepoCreadorSysplexRacf();
		case Constantes.MAIL_TIPO:				return new RepoCreadorMail();
		case Constantes.MAIL_APLICACIONES_TIPO:				return new RepoCreadorMailAplicaciones();
		case Constantes.DOMINIO_DSI_TIPO:				return new RepoCreadorDominioDSI();
		case Constantes.DOMINIO_ARBA_TIPO:				return new RepoCreadorDominioARBA();
		default: return new RepoCreadorInternet();
		}
	}

	

}
