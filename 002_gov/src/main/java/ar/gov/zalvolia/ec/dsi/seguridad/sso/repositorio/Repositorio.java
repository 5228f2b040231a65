package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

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
		return getRepoCreador(1).crearAdministrador(aplicacion);
	}

	public static IAdministradorRepositorio getAdministrador(int seleccion) throws Exception{
		return getRepoCreador(seleccion).crearAdministradorPorDefecto();
	}

	public static IChangelogRepositorio getChangelogAdmin() throws Exception{
		return getRepoCreador(4).crearChangeLogAdmin();
	}

	public static IConsultorRepositorio getConsultor(String appName) throws Exception{
		String aplicacionGrupo =  (String)Contextos.getContextos().get(appName);
		return new ConsultorLdapComun(aplicacionGrupo);
	}

	private static RepositorioCreador getRepoCreador(int seleccion) {
		
		switch(seleccion){
		case 1:				return new RepoCreadorInternet(); 
		case 2:				return new RepoCreadorRacf();
		case 3:				return new RepoCreadorSysplexRacf();
		case 5:				return new RepoCreadorMail();
		case 6:				return new RepoCreadorMailAplicaciones();
		case 7:				return new RepoCreadorDominioDSI();
		case 8:				return new RepoCreadorDominioARBA();
		default: return new RepoCreadorInternet();
		}
	}

	

}
