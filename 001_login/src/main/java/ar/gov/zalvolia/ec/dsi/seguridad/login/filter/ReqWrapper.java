package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

/**
 * Request que los filtros de login pasan a la aplicacion: getUserPrincipal() devuelve el usuario
 * logueado (el IUser del contexto "context_login" de la sesion) y getRemoteUser() su id.
 */
public class ReqWrapper extends HttpServletRequestWrapper {

	public ReqWrapper(HttpServletRequest req) {
		super(req);
	}

	private IUser getUsuario() {
		HttpSession session = getSession(false);
		if (session == null || session.getAttribute("context_login") == null) {
			return null;
		}
		return ((ContextoLogin) session.getAttribute("context_login")).getUser();
	}

	public Principal getUserPrincipal() {
		IUser usuario = getUsuario();
		return usuario == null ? super.getUserPrincipal() : usuario;
	}

	public String getRemoteUser() {
		IUser usuario = getUsuario();
		return usuario == null ? super.getRemoteUser() : usuario.getId();
	}
}
