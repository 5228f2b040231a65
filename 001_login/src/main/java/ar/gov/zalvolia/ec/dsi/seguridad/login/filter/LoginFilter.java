package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.LdapIDMConnection;
import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWeb;
import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWebExterno;
import ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions.ResourceForbiddenException;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.Util;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.PatternSelector;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;
import ar.gov.zalvolia.ec.seguridad.log.jar.configuracion.Config;

import java.io.IOException;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Filtro que realiza el login del usuario contra el SSO, controla el primer login y, si esta activada, la seguridad
 * por recursos.
 */
public class LoginFilter implements Filter {
	private ServletContext app;

	private String initSsoLoginUrl;
	private String initSsoServiceUrl;
	private String initSsoErrorUrl;
	private String seguridadRecursosActivada;

	private static final Logger logger = Logger.getLogger(LoginFilter.class);

	public void init(FilterConfig config) throws ServletException {
		this.app = config.getServletContext();
		this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
		this.initSsoServiceUrl = config.getInitParameter("ServiceUrl");
		this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");
		this.seguridadRecursosActivada = config.getInitParameter("SeguridadRecursos");

		// Logging configuration and contexts are initialized once, when the container starts the
		// filter.
		Config.init();
		Contextos.inicializar();
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws ServletException,
			IOException {
		try {
			logger.debug("Nueva http request pasando por LoginFilter");

			if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
				throw new ServletException("protects only HTTP resources");
			}

			boolean loginOK = false;

			HttpServletRequest req = (HttpServletRequest) request;
			HttpServletResponse resp = (HttpServletResponse) response;

			// Recupero la session del contexto con SSO
			ContextoLoginWeb contextoLogin = (ContextoLoginWeb) req.getSession().getAttribute("context_login");

			// A context created here is not stored in the session by this filter.
			if (contextoLogin == null) {
				contextoLogin = new ContextoLoginWeb(this.initSsoLoginUrl, this.initSsoServiceUrl, this.initSsoErrorUrl);
			}

			loginOK = contextoLogin.login(req, resp);
			if (loginOK) {
				// Users of type 1 skip the first-login check; every other type goes through it.
				if (PatternSelector.getUserType(contextoLogin.getUser().getId().toString()) != 1) {
					// Primer Login
					if (primerLogin(contextoLogin, req, resp))
						return;
				}

				try {
					// Este metodo chequeara si el usuario esta autorizado a
					// acceder a los recursos invocados, siempre y cuando la
					// seguridad por recursos este activada
					checkResourcesPermission(req, contextoLogin);
				} catch (ResourceForbiddenException e) {
					logger.warn(e.getMessage());
					resp.sendRedirect(Util.getErrorDispatcherUrl(req, contextoLogin.getUrlLoginServer(),
							"/jsp/error/resourceForbidden.jsp").toString());
					return;
				}

				logger.debug("Finalizacion del chequeo de accesos a los permisos");

				// Aca fuerzo a que toda llamada a req.getUserPrincipal() retorne el objeto del usuario Singleton
				chain.doFilter(new ReqWrapper(req), response);
				logger.debug("Finalizacion del procesamiento de LoginFilter");
			} else {
				logger.log(NivelPersonal.TRACE, "Finalizacion del flujo de LoginFilter - login = false");
			}

		} catch (ServletException ex) {
			// Errors are logged with their stack trace and rethrown unchanged.
			logger.error(Utiles.getStackTrace(ex));
			throw ex;
		} catch (IOException ex) {
			logger.error(Utiles.getStackTrace(ex));
			throw ex;
		}
	}

	private boolean primerLogin(ContextoLoginWeb contextoLogin, HttpServletRequest req, HttpServletResponse resp) {
		String cuit = contextoLogin.getUser().getCuit();
		String nombre = contextoLogin.getUser().getNombre();
		req.setAttribute("nombreUsuario", nombre);
		// The check runs at most once per session because PrimerLogin is stored before
		// redirecting. The two first-login pages are excluded so that the redirect to them does
		// not loop.
		if (req.getSession().getAttribute("PrimerLogin") == null
				&& !req.getRequestURI().equals("/Login/admin/cambioPWDInicial.jsp")
				&& !req.getRequestURI().equals("/Login/admin/PrimerLogin")) {
			try {
				LdapIDMConnection conexionLdap = new LdapIDMConnection();
				logger.info("Primer Login: Verifica si el usuario ya seteo si primer contraseña. CUIT: " + cuit);
				if (!conexionLdap.getCambioPassword(cuit)) {
					req.getSession().setAttribute("PrimerLogin", "1");
					logger.info("Primer Login: envia al usuario a la pagina del primer login. CUIT: " + cuit);
					// In the TEST environment the session flag is still set, but there is no
					// redirect and the request continues.
					if (!Configuracion.getAmbiente().equals("TEST")) {
						resp.sendRedirect(contextoLogin.getUrlLoginServer() + "/admin/cambioPWDInicial.jsp");
						return true;
					}
				}
			} catch (Exception e) {
				// Errors from the directory lookup are only logged, and the request continues as
				// though this were not a first login.
				logger.error("Primer Login: Error al intentar actualizar tabla de migrados - " + Utiles.getStackTrace(e));
			}
		}
		return false;
	}

	protected static void closeConnection(Connection conexion) {
		if (conexion != null) {
			try {
				conexion.close();
			} catch (Exception ex) {
				// ignore
			}
		}
	}

	public void destroy() {
	}

	/**
	 * <p>
	 * Este metodo chequea si el usuario logueado tiene acceso a los recursos invocados por medio de la URI. <br>
	 * Parte de la premisa que la verdad la tiene el SSO. En caso que el usuario acceda a un recurso no autorizado, se
	 * lanza una ResourceForbiddenException. <br>
	 * </p>
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param contextoLogin
	 *            ContextoLoginWebExterno
	 * @throws ResourceForbiddenException
	 *             Exception propia
	 */
	private void checkResourcesPermission(HttpServletRequest req, ContextoLoginWebExterno contextoLogin)
			throws ResourceForbiddenException {
		try {
			// Resource security runs only when the SeguridadRecursos init parameter equals "true",
			// ignoring case. If it is absent or has any other value, every resource is let
			// through.
			if (this.seguridadRecursosActivada != null && this.seguridadRecursosActivada.equalsIgnoreCase("true")) {
				boolean authorized = false;

				// Obtenemos la URI correcta
				String uri = req.getRequestURI() + (req.getQueryString() != null ? "?" + req.getQueryString() : "");

				// Obtenemos los recursos autorizados por el SSO para el usr
				List resources = contextoLogin.getUser().getAllowedResources();

				Iterator resourcesIterator = resources.iterator();
				while (resourcesIterator.hasNext()) {
					// Each allowed resource is a regular expression that must match the whole URI,
					// because matches() is used rather than find(). The first match authorizes the
					// request, and an empty list authorizes nothing.
					Pattern regex = Pattern.compile((String) resourcesIterator.next());
					Matcher m = regex.matcher(uri);
					if (m.matches()) {
						authorized = true;
						break;
					}
				}

				if (!authorized)
					throw new ResourceForbiddenException("Recurso " + uri + " no habilitado para el usuario "
							+ contextoLogin.getUser().getId());
			}
		} catch (ResourceForbiddenException rfex) {
			throw rfex;
		} catch (Exception ex) {
			logger.error("Error al buscar recursos autorizados: " + ex.getMessage());
			throw new ResourceForbiddenException("Error al buscar recursos autorizados: " + ex.getMessage());
		}
	}

}
