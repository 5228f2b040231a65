package ar.gov.zalvolia.ec.dsi.seguridad.login;

import ar.gov.zalvolia.ec.dsi.seguridad.login.client.control.ClientControl;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.ServicioRequerido;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsultorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Extiende de <code>ContextoLoginWebExterno</code> para que detecte cuando la
 * intrusion viene realizada por un ossim-agent
 * 
 */
public class ContextoLoginWeb extends ContextoLoginWebExterno {
	/**
	 * Instancia de log4j
	 */
	private Logger logger = Logger.getLogger(getClass());

	public ContextoLoginWeb() {
	}

	public ContextoLoginWeb(String initSsoLoginUrl, String initSsoServiceUrl,
			String initSsoErrorUrl) {
		this.initSsoLoginUrl = initSsoLoginUrl;
		this.initSsoServiceUrl = initSsoServiceUrl;
		this.initSsoErrorUrl = initSsoErrorUrl;
	}

	@Override
	protected boolean isValidTicket(String ticket, HttpServletRequest req) {
		if ((ticket != null && !ticket.equals("")) || isScanner(req)) {
			return true;
		}
		return false;
	}

	protected IUser getAuthenticatedUser(String ssoServiceUrl,
			HttpServletRequest req) throws ServletException {
		if (isScanner(req)) {
			return getScannerUser(req, null);
		} else {
			return super.getAuthenticatedUser(ssoServiceUrl, req);
		}
	}

	private IUser getScannerUser(HttpServletRequest req, User user) {
		if (user == null) {
			user = new User();
		}
		user.setId("W3AF");

		ServicioRequerido service = null;
		try {
			service = new ServicioRequerido(req.getRequestURL().toString());
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
		} catch (ServicioRequeridoException e) {
			logger.error(e.getDescripcionIngles());
		}

		try {
			IAdministradorRepositorio admin = Repositorio.getAdministrador(Constantes.INTERNET_TIPO,
					service.obtenerRDNaplicacion());

			user.addRoles(admin.getAplicacionRoles());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}

		return user;
	}

	protected void setUserContext(HttpServletRequest req) {
		try {
			ServicioRequerido service = new ServicioRequerido(req
					.getRequestURL().toString());
			((User) getUser()).setGrupo(service.obtenerRDNaplicacion());
			((User) getUser()).setContexto(service.getContext());
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
		} catch (ServicioRequeridoException e) {
			logger.error(e.getDescripcionIngles());
		}

	}

	public boolean login() {
		return false;
	}

	public void logout() {
		return;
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

	public IConsultorRepositorio getConsultor() throws Exception {
		String contexto = this.getUser().getContexto();
		if (!ClientControl.isContextAuthorizedForQuery(contexto)) {
			String msj = "El contexto " + contexto + " no est\u00e1 autorizado para hacer consultas";

			logger.warn(msj);
			throw new Exception(msj);
		}

		return Repositorio.getConsultor(contexto);
	}

	/**
	 * Determina si el cliente es el ossim-agent o no mediante la IP.
	 */
	private boolean isScanner(HttpServletRequest req) {
		String ossimIP = null;
		try {
			InetAddress ossimAddress = InetAddress.getByName("security-probe.example");
			ossimIP = ossimAddress.getHostAddress();
		} catch (UnknownHostException e) {
			return false;
		}

		if (req.getRemoteAddr().equals(ossimIP)){
			return true;
		}else {
			return false;
		}
	}
}
