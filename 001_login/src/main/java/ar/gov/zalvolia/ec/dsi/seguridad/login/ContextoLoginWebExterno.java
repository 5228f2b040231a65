package ar.gov.zalvolia.ec.dsi.seguridad.login;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.Util;
import ar.gov.zalvolia.ec.dsi.seguridad.login.validate.ClientTimerValidator;
import ar.gov.zalvolia.ec.dsi.seguridad.login.validate.ServiceTicketValidator;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.ServicioRequeridoExterno;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsultorRepositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ContextoLoginWebExterno extends ContextoLogin {
	protected String initSsoLoginUrl = null;
	protected String initSsoServiceUrl = null;
	protected String initSsoErrorUrl = null;
	protected String urlLoginServer = null;

	protected Logger logger = Logger.getLogger(getClass());

	public ContextoLoginWebExterno() {
	}

	public ContextoLoginWebExterno(String initSsoLoginUrl,
			String initSsoServiceUrl, String initSsoErrorUrl) {
		this.initSsoLoginUrl = initSsoLoginUrl;
		this.initSsoServiceUrl = initSsoServiceUrl;
		this.initSsoErrorUrl = initSsoErrorUrl;
	}

	public void CheckSessionSSO(HttpServletRequest req,
			HttpServletResponse resp) throws ServletException, IOException {
		HttpSession session = req.getSession();

		if (resetTgtTimer(getUser(), req)) {
			resetSessionTimerstamp();
		} else {
			session.invalidate();
		}
	}

	public boolean login(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String ssoServiceUrl = null;
		String ssoErrorUrl = null;
		String ssoLoginUrl = null;

		HttpSession session = req.getSession();

		if (isUserAuthorized(req)) {
			logger
					.log(NivelPersonal.TRACE3, "Usuario ya autenticado, doFilter");
			this.setUser(((ContextoLogin) session.getAttribute("context_login"))
					.getUser());

			String timer = getUser().getProperty("timer");
			if (timer != null) {
				int segundos = Integer.parseInt(timer);

				if (isTimerOlderThan(segundos)) {
					if (resetTgtTimer(getUser(), req)) {
						resetSessionTimerstamp();
					} else {
						session.invalidate();
						String url = "";
						StringBuilder requestURL = new StringBuilder(req
								.getRequestURL().toString());
						String queryString = req.getQueryString();
						if (queryString == null) {
							url = requestURL.toString();
						} else {
							url = requestURL.append('?').append(queryString)
									.toString();
						}
						resp.sendRedirect(url);
						return false;
					}
				}
			}
			return true;
		} else {

			String[] urls = new String[3];

			if (!this.setURLs(req, resp, urls)) {
				return false;
			}

			ssoLoginUrl = urls[0];
			ssoServiceUrl = urls[1];
			ssoErrorUrl = urls[2];

			String ticket = req.getParameter("ticket");

			if (!this.isValidTicket(ticket, req)) {
				String urlRedirect = ssoLoginUrl + "?service="
						+ Util.getService(req);

				logger
						.log(NivelPersonal.TRACE2, "Redireccion a servidor de Login. Url: "
								+ urlRedirect);

				resp.sendRedirect(urlRedirect);
				return false;
			}

			logger
					.log(NivelPersonal.TRACE, "Service ticket encontrado. Preparando validacion del mismo");

			// Valida el service ticket y obtiene el usuario autenticado.
			try {
				this.setUser(getAuthenticatedUser(ssoServiceUrl, req));
				this.setUserContext(req);
				this.resetSessionTimerstamp();
			} catch (Exception ex) {
				logger
						.error("Error al validar Servicio y obtener credenciales de ticket: "
								+ ticket);
				logger.error("Error ticket: " + ticket + " - Mensaje: "
						+ ex.getMessage());
			}

			if (getUser() == null) {
				logger
						.log(NivelPersonal.TRACE, "Error al validar el service ticket - Redireccion a pagina de error: "
								+ ssoErrorUrl);

				resp.sendRedirect(ssoErrorUrl);
				return false;
			}

			logger
					.log(NivelPersonal.TRACE, "Validacion del service ticket satisfactoria. Usuario: "
							+ getUser().getId());

			logger.log(NivelPersonal.TRACE2, "Creacion de callbackHandler");

			req.getSession().setAttribute("context_login", this);

			return true;
		}
	}

	public void logout(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		HttpSession session = req.getSession();

		if (isUserAuthorized(req)) {
			session.removeAttribute("context_login");

			if (req.getParameter("noInvalidar") == null) {
				logger.log(NivelPersonal.TRACE, "Sesion invalidada");
				session.invalidate();
			}
		} else {
			if ((session != null) && (req.getParameter("noInvalidar") == null)) {
				session.invalidate();
				logger.log(NivelPersonal.TRACE, "Sesion invalidada");
			}
		}

		try {
			logger.debug("se solicito un logout");
			StringBuffer redirect = new StringBuffer(getUrlLoginServer());
			redirect.append("/logout?service=");
			redirect.append(getUrlContexto(req));

			if ((req.getParameter("gourl") != null)
					&& (!req.getParameter("gourl").equals("")))
				redirect.append("&").append("gourl").append("=").append(
						req.getParameter("gourl"));

			if ((req.getAttribute("gourl") != null)
					&& (!req.getAttribute("gourl").equals("")))
				redirect.append("&").append("gourl").append("=").append(
						(String) req.getAttribute("gourl"));

			resp.sendRedirect(redirect.toString());
		} catch (IOException ioex) {
			logger.error(ioex.getMessage());
			throw ioex;
		}
	}

	public void changeAuthorizing(HttpServletRequest req,
			HttpServletResponse resp) throws IOException {
		HttpSession session = req.getSession();

		if (isUserAuthorized(req)) {
			session.removeAttribute("context_login");

			if (req.getParameter("noInvalidar") == null) {
				logger.log(NivelPersonal.TRACE, "Sesion invalidada");
				session.invalidate();
			}
		} else {
			if ((session != null) && (req.getParameter("noInvalidar") == null)) {
				session.invalidate();
				logger.log(NivelPersonal.TRACE, "Sesion invalidada");
			}
		}
		try {
			logger.debug("se solicito un cambio del autorizante");
			StringBuffer redirect = new StringBuffer(getUrlLoginServer());
			redirect.append("/changeAuthorizing?service=");
			redirect.append(getUrlContexto(req));

			if ((req.getParameter("gourl") != null)
					&& (!req.getParameter("gourl").equals("")))
				redirect.append("&").append("gourl").append("=").append(
						req.getParameter("gourl"));

			if ((req.getAttribute("gourl") != null)
					&& (!req.getAttribute("gourl").equals("")))
				redirect.append("&").append("gourl").append("=").append(
						(String) req.getAttribute("gourl"));

			resp.sendRedirect(redirect.toString());
		} catch (IOException ioex) {
			logger.error(ioex.getMessage());
			throw ioex;
		}
	}

	protected boolean isValidTicket(String ticket, HttpServletRequest req) {
		if ((ticket != null) && (!ticket.equals("")))
			return true;
		return false;
	}

	private boolean setURLs(HttpServletRequest req, HttpServletResponse resp,
			String[] urls) throws IOException, ServletException {
		String ssoLoginUrl;
		String ssoServiceUrl;
		if (this.initSsoLoginUrl == null) {
			ssoLoginUrl = getUrlLoginServlet();

			if (ssoLoginUrl == null) {
				logger.debug("La UrlLoginServer aun no esta disponible");
				PrintWriter out = resp.getWriter();
				out
						.println("<font size='2'><b>URL del Servidor de Login no disponible</b></font><br>");
				out
						.println("<font size='2'>Aguarde unos segundos y vuelva a intentarlo</font>");
				out.flush();
				out.close();

				return false;
			}

			logger.debug("SSO Login URL obtenida en cliente: " + ssoLoginUrl);
		} else {
			String tmpSsoLoginUrl;
			if ((initSsoLoginUrl.indexOf("http://") == -1)
					&& (initSsoLoginUrl.indexOf("https://") == -1)) {
				tmpSsoLoginUrl = "https://" + req.getServerName()
						+ initSsoLoginUrl;
			} else {
				tmpSsoLoginUrl = initSsoLoginUrl;
			}
			ssoLoginUrl = tmpSsoLoginUrl;
			this.urlLoginServer = ssoLoginUrl.replaceAll("/login", "");
		}

		if (initSsoServiceUrl == null) {

			ssoServiceUrl = new StringBuilder(String.valueOf(Util.getUrlLoginServer()))
					.append("/serviceValidate").toString();
		} else {
			String tmpSsoServiceUrl;
			if ((initSsoServiceUrl.indexOf("http://") == -1)
					&& (initSsoServiceUrl.indexOf("https://") == -1)) {
				tmpSsoServiceUrl = "http://" + req.getServerName()
						+ initSsoServiceUrl;
			} else {
				tmpSsoServiceUrl = initSsoServiceUrl;
			}
			ssoServiceUrl = tmpSsoServiceUrl;
		}
		String ssoErrorUrl;
		String urlLogin = null;
		if (initSsoErrorUrl == null) {
			try {
				urlLogin = Util.getUrlLoginServer();
			} catch (Exception ex) {
				logger.error(
						"Error al direccionar a la pagina de error de service validate. "
								+ ex.getMessage());
			}
		} else if ((initSsoErrorUrl.indexOf("http://") == -1)
				&& (initSsoErrorUrl.indexOf("https://") == -1)) {
			urlLogin = new StringBuffer("http://").append(
					req.getServerName()).append(initSsoErrorUrl).toString();
		} else {
			urlLogin = initSsoErrorUrl;
		}

		ssoErrorUrl = Util.getErrorDispatcherUrl(req, urlLogin,
				"/jsp/error/ErrorServiceValidate.jsp").toString();

		urls[0] = ssoLoginUrl;
		logger.log(NivelPersonal.TRACE, "Url para login: " + ssoLoginUrl);

		urls[1] = ssoServiceUrl;
		logger.log(NivelPersonal.TRACE, "Url para serviceValidate: "
				+ ssoServiceUrl);

		urls[2] = ssoErrorUrl;
		logger.log(NivelPersonal.TRACE, "Url para error: " + ssoErrorUrl);

		return true;
	}

	protected IUser getAuthenticatedUser(String ssoServiceUrl,
			HttpServletRequest req) throws ServletException {
		ServiceTicketValidator sv = null;
		User usuario = new User();
		try {
			sv = new ServiceTicketValidator();
			sv.setValidateUrl(ssoServiceUrl);
			sv.setServiceTicket(req.getParameter("ticket"));
			if (req.getParameter("transactionId") == null)
				sv.setTransactionId("0");
			else {
				sv.setTransactionId(req.getParameter("transactionId"));
			}

			sv.setService(Util.getService(req));

			logger.debug("Parametros para validacion. Url serviceValidate: "
					+ ssoServiceUrl + ". Ticket: " + req.getParameter("ticket")
					+ ". Id transaccion: " + req.getParameter("transactionId")
					+ ". Service: " + Util.getService(req));

			sv.validate(usuario);

			if (sv.isAuthenticationSuccesful()) {
				return usuario;
			}

			return null;
		} catch (SAXException ex) {
			String xmlResponse = "";
			if (sv != null)
				xmlResponse = sv.getResponse();
			throw new ServletException(ex + " " + xmlResponse);
		} catch (ParserConfigurationException ex) {
			throw new ServletException(ex);
		} catch (IOException ex) {
			throw new ServletException(ex);
		}
	}

	private boolean resetTgtTimer(IUser user, HttpServletRequest req)
			throws ServletException {
		ClientTimerValidator ct = null;
		try {
			ct = new ClientTimerValidator();

			ct.setService(Util.getService(req));
			ct.setValidateUrl(getClientTimerUrl(req));

			ct.validate(user);

			if (ct.isSuccesful()) {
				return true;
			}
			if (ct.getErrorMessage().equals("TGT no encontrado")) {
				return false;
			}
			logger.error("Fallo de Reset Timer: " + ct.getErrorMessage());
			return true;
		} catch (SAXException ex) {
			String xmlResponse = "";
			if (ct != null)
				xmlResponse = ct.getResponse();
			logger.error("ResetTgtTimer: " + ex + " " + xmlResponse);
			return true;
		} catch (ParserConfigurationException ex) {
			logger.error("ResetTgtTimer: " + ex.getMessage());
			return true;
		} catch (IOException ex) {
			logger.error("ResetTgtTimer: " + ex.getMessage());
		}
		return true;
	}

	protected void setUserContext(HttpServletRequest req) {
		try {
			ServicioRequeridoExterno service = new ServicioRequeridoExterno(req
					.getRequestURL().toString());
			((User) getUser()).setGrupo(service.obtenerRDNaplicacion());
			((User) getUser()).setContexto(service.getContext());
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
		} catch (ServicioRequeridoException e) {
			logger.error(e.getDescripcionIngles());
		}
	}

	private String getUrlContexto(HttpServletRequest req) {
		String url = req.getRequestURL().toString();
		return url.substring(0, url.lastIndexOf("/"));
	}

	public boolean login() {
		return false;
	}

	public void logout() {
	}

	public void changePassword(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		try {
			logger.debug("se solicito un cambio de password");
			resp.sendRedirect(getUrlLoginServer()
					+ "/login?opcion=1&service=" + req.getRequestURL());
		} catch (IOException ioex) {
			logger.error(ioex.getMessage());
			throw ioex;
		}
	}

	public void changePersonalData(HttpServletRequest req,
			HttpServletResponse resp) throws IOException {
		try {
			logger.debug("se solicito un cambio de password");
			resp.sendRedirect(getUrlLoginServer()
					+ "/login?opcion=2&service=" + req.getRequestURL());
		} catch (IOException ioex) {
			logger.error(ioex.getMessage());
			throw ioex;
		}
	}

	public void changePassword() {
	}

	public void changePersonalData() {
	}

	public String getUrlLoginServlet() {
		String urlLogin = getUrlLoginServer();
		if (urlLogin != null)
			urlLogin = new StringBuilder(String.valueOf(urlLogin)).append("/login").toString();

		return urlLogin;
	}

	public String getUrlLoginServer() {
		if (this.urlLoginServer != null) {
			return this.urlLoginServer;
		}
		return Util.getUrlLoginServer();
	}

	protected String getClientTimerUrl(HttpServletRequest req) {
		String ssoClientTimerUrl;
		if (this.initSsoServiceUrl == null) {

			ssoClientTimerUrl = new StringBuilder(String.valueOf(getUrlLoginServer()))
					.append("/clientReqResetTimer").toString();

		} else {
			String tmpSsoClientTimerUrl;
			if ((initSsoServiceUrl.indexOf("http://") == -1)
					&& (initSsoServiceUrl.indexOf("https://") == -1)) {
				tmpSsoClientTimerUrl = ("http://" + req.getServerName()
						+ initSsoServiceUrl).replaceAll("/serviceValidate", "/clientReqResetTimer");
			} else {
				tmpSsoClientTimerUrl = initSsoServiceUrl;
				tmpSsoClientTimerUrl = tmpSsoClientTimerUrl.replaceAll(
						"/serviceValidate", "/clientReqResetTimer");
			}
			ssoClientTimerUrl = tmpSsoClientTimerUrl;
		}

		logger.log(NivelPersonal.TRACE, "Url para client timer: "
				+ ssoClientTimerUrl);

		return ssoClientTimerUrl;
	}

	public IConsultorRepositorio getConsultor() throws Exception {
		return null;
	}
}
