package ar.gov.zalvolia.ec.dsi.seguridad.login.util;

import ar.gov.zalvolia.ec.dsi.seguridad.login.constantes.CteClienteSSO;
import ar.gov.zalvolia.ec.dsi.seguridad.login.url.Url;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

/**
 * Utilidades del cliente SSO: la url del servicio que se manda al servidor de login,
 * la url del servidor de login y la del despachador de errores.
 */
public class Util {

	private static final Logger logger = Logger.getLogger(Util.class);

	/**
	 * Devuelve la url pedida (con su query string, sin los parametros ticket y transactionId que agrega
	 * el servidor de login), codificada para ir como valor del parametro service. Es la misma antes y
	 * despues de la redireccion al SSO.
	 */
	public static String getService(HttpServletRequest req) {
		StringBuilder service = new StringBuilder(req.getRequestURL());
		String queryString = req.getQueryString();
		if (queryString != null) {
			char separador = '?';
			for (String parametro : queryString.split("&")) {
				String nombre = parametro.indexOf('=') == -1 ? parametro : parametro.substring(0, parametro.indexOf('='));
				if (nombre.length() == 0 || nombre.equals("ticket") || nombre.equals("transactionId")) {
					continue;
				}
				service.append(separador).append(parametro);
				separador = '&';
			}
		}
		return URLEncoder.encode(service.toString(), StandardCharsets.UTF_8);
	}

	/**
	 * Devuelve la url base del servidor de login. La busca en el WebSite del ambiente
	 * (CteClienteSSO.SERVICE_URL_LOGIN, leida y cacheada por Url); si no hay WebSite o no responde,
	 * usa la del LDAP de configuracion (atributo urlLoginServer, via Contextos).
	 */
	public static String getUrlLoginServer() {
		String webSite = Configuracion.getWebSite();
		if (webSite != null) {
			try {
				String urlLogin = new Url().getUrlLogin(webSite + CteClienteSSO.SERVICE_URL_LOGIN);
				if (urlLogin != null && urlLogin.trim().length() > 0) {
					return urlLogin.trim();
				}
			} catch (Exception ex) {
				logger.error("No se pudo obtener la url del servidor de login desde " + webSite
						+ CteClienteSSO.SERVICE_URL_LOGIN + ": " + ex.getMessage());
			}
		}
		return Contextos.getUrlLoginServer();
	}

	/**
	 * Devuelve la url del despachador de errores del servidor de login (base), que muestra la pagina
	 * de error indicada y ofrece volver al servicio pedido.
	 */
	public static StringBuffer getErrorDispatcherUrl(HttpServletRequest req, String base, String pagina) {
		StringBuffer url = new StringBuffer(base == null ? "" : base);
		url.append(CteClienteSSO.SERVER_SERVLET_DISPATCH_SERVICIO).append(getService(req));
		url.append("&page=").append(URLEncoder.encode(pagina, StandardCharsets.UTF_8));
		return url;
	}
}
