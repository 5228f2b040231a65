/*
 * Guards HTTP requests behind an SSO login. init stores the login, service and error URLs from the
 * filter parameters and sets up configuration. doFilter finds or builds a ContextoLoginWebExterno,
 * asks it to log the user in, checks resource permission, then passes a ReqWrapper-wrapped request
 * down the chain; a failed login stops the request here.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWebExterno;
import ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions.ResourceForbiddenException;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.Util;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;
import ar.gov.zalvolia.ec.seguridad.log.jar.configuracion.Config;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * Filtro de login para el portal
 * 
 */
public class LoginFilterExterno implements Filter {

	/**
	 * Name of the init parameter whose value is handed to the Configuracion constructor in init.
	 */
	public static String ARBA_URL_LABEL = "ArbaUrl";

	/** Url del SSO **/
	private String initSsoLoginUrl;
	private String initSsoServiceUrl;
	private String initSsoErrorUrl;

	/** Obtengo el logger. **/
	private static final Logger logger = Logger
			.getLogger(LoginFilterExterno.class);

	public void init(FilterConfig config) throws ServletException {

		this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
		this.initSsoServiceUrl = config
				.getInitParameter("ServiceUrl");
		this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");

		// The constructed Configuracion is not kept in a field.
		new Configuracion(config.getInitParameter(LoginFilterExterno.ARBA_URL_LABEL));

		Config.init();

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain fc) throws ServletException, IOException {

		logger.debug("Nueva http request pasando por LoginFilter");

		if (!(request instanceof HttpServletRequest)
				|| !(response instanceof HttpServletResponse)) {

			throw new ServletException("protects only HTTP resources");
		}

		boolean loginOK = false;
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		// getSession() creates a session when none exists, so the lookup never fails for lack of
		// one; a missing context_login attribute yields null.
		ContextoLoginWebExterno contextoLogin = (ContextoLoginWebExterno) ((HttpServletRequest) request)
				.getSession().getAttribute(
						"context_login");

		// RECUPERA EL CONTEXTO DEL LOGIN
		if (contextoLogin == null) {
			// A fresh context built from the init URLs; it is not put into the session at this
			// point.
			contextoLogin = new ContextoLoginWebExterno(this.initSsoLoginUrl,
					this.initSsoServiceUrl, this.initSsoErrorUrl);
		}

		// METODO PRINCIPAL DE LOGEO
		loginOK = contextoLogin.login((HttpServletRequest) request,
				(HttpServletResponse) response);

		if (loginOK) {
			try {
				checkResourcesPermission(req, contextoLogin);
			} catch (ResourceForbiddenException e) {
				// no tiene asignado el servicio por lo que se deniega el
				// acceso.
				logger.warn(e.getMessage());
				// Redirects to resourceForbidden.jsp, with the target built from the login server
				// URL, and returns so the chain is never called.
				resp.sendRedirect(Util.getErrorDispatcherUrl(req,
						contextoLogin.getUrlLoginServer(),
						"/jsp/error/resourceForbidden.jsp").toString());
				return;
			}
			logger.debug("Finalizacion del chequeo de accesos a los permisos");
			// Downstream filters and the resource receive the ReqWrapper, while the response
			// passes through unwrapped.
			fc.doFilter(new ReqWrapper(req), response);
			logger.debug("Finalizacion del procesamiento de LoginFilter");
		} else {
			// On a failed login the chain is not invoked, so the request ends at this filter.
			logger
					.log(NivelPersonal.TRACE,
							"Finalizacion del flujo de LoginFilter - login = false");
		}
	}

	/**
	 * Chequeo de permisos sobre el recurso; actualmente no restringe nada.
	 * 
	 * @param contextoLogin
	 * @throws ResourceForbiddenException
	 */
	private void checkResourcesPermission(HttpServletRequest req,
			ContextoLoginWebExterno contextoLogin)
			throws ResourceForbiddenException {

	}

	public void destroy() {
	}
}
