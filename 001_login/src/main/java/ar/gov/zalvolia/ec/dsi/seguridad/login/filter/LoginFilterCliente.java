/*
 * Servlet filter that runs every HTTP request through a ContextoLoginCliente kept in the session
 * under context_login, then passes the request on wrapped in ReqWrapper. init reads the filter
 * parameters and initializes configuration and contexts once per filter instance. Authentication
 * and authorization failures never reach the chain: they are logged and answered with an XML error
 * document built by sendXmlError. Other errors propagate as ServletException or IOException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginCliente;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.configuracion.Config;
import ar.gov.zalvolia.ec.utiles.parser.xml.ServicioXmlManager;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Servicio;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginFilterCliente implements Filter {

	private ServletContext		app;
	private String				initSsoLoginUrl;
	private String				initSsoServiceUrl;
	private String				initSsoErrorUrl;
	private String				seguridadRecursosActivada;
	private static final Logger	logger	= Logger.getLogger(LoginFilterCliente.class);

	@Override
	public void init(final FilterConfig config) throws ServletException {
		this.app = config.getServletContext();
		this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
		this.initSsoServiceUrl = config.getInitParameter("ServiceUrl");
		this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");
		this.seguridadRecursosActivada = config.getInitParameter("SeguridadRecursos");

		// Runs once when the container initializes the filter, before any request is served.
		Config.init();
		Contextos.inicializar();
	}

	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain fc)
			throws ServletException, IOException {

		HttpServletRequest req = (HttpServletRequest) request;

		try {
			LoginFilterCliente.logger.debug("Nueva http request pasando por LoginFilter de Autenticacion Local");

			if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
				throw new ServletException("protects only HTTP resources");
			}

			@SuppressWarnings("unused")
			boolean loginOK = false;

			// la sesion puede tener el contexto de otro filtro de login (ContextoLoginWeb): vale su usuario (isUserAuthorized)
			Object contextoSesion = req.getSession().getAttribute("context_login");
			ContextoLoginCliente contextoLogin = contextoSesion instanceof ContextoLoginCliente ? (ContextoLoginCliente) contextoSesion : null;
			if (contextoLogin == null) {
				contextoLogin = new ContextoLoginCliente();
			}

			// Either accepts the request or throws; on a throw the chain below is skipped.
			contextoLogin.login(req);

			fc.doFilter(new ReqWrapper(req), response);
			LoginFilterCliente.logger.debug("Finalizacion del procesamiento de LoginFilter");
		} catch (UserAuthenticationException uaex) {
			LoginFilterCliente.logger.error(uaex.getExplicacionIngles());
			sendXmlError(response, uaex);
		} catch (UserAuthorizationException uaex) {
			LoginFilterCliente.logger.error(uaex.getExplicacionIngles());
			sendXmlError(response, uaex);
		} catch (ServletException ex) {
			LoginFilterCliente.logger.error(Utiles.getStackTrace(ex));
			throw ex;
		} catch (IOException ex) {
			LoginFilterCliente.logger.error(Utiles.getStackTrace(ex));
			throw ex;
		} catch (Exception ex) {
			LoginFilterCliente.logger.error(Utiles.getStackTrace(ex));
			throw new ServletException(ex);
		}
	}

	/**
	 * Builds a service named "SSO" whose single error context wraps the exception with error type
	 * "DATO", serializes it and writes it to the response.
	 */
	public void sendXmlError(ServletResponse response, Exception ex) throws IOException {
		String xml = "";

		Servicio servicio = new Servicio("SSO");
		ContextoError ce = new ContextoError(ex);
		ce.setTipoError("DATO");
		servicio.setError(ServicioXmlManager.getServicioErrorList(ce));

		try {
			// If serialization throws, xml stays empty and the finally still writes an empty body
			// with the XML content type.
			xml = ServicioXmlManager.getServicioXML(servicio);
		} catch (Exception e) {
			LoginFilterCliente.logger.error(ex.getMessage());
		} finally {
			response.setContentType("text/xml;charset=UTF-8");	// el charset que declara el documento (ServicioXmlManager)
			response.getWriter().write(xml);
		}
	}

	@Override
	public void destroy() {}
}
