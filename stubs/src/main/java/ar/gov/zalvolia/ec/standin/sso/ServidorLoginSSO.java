/*
 * STAND-IN: reemplaza el servidor de login SSO de la agencia (la aplicacion /Login), que no se puede tener aqui.
 * /login pide usuario y clave, los controla contra usuariosSSO.properties, abre la sesion SSO (TGT: un serial,
 * en la cookie TGC) y vuelve al servicio con un ticket; /serviceValidate responde por un ticket que emitio los
 * datos del usuario en XML, y Error por cualquier otro; /clientReqResetTimer responde Success mientras viva el
 * TGT y "TGT no encontrado" despues de /logout; /reqAppPass emite un ticket para otro servicio;
 * /changeAuthorizing, /login?opcion=1|2, /admin/cambioPWDInicial.jsp, /ErrorDispatcher y las paginas de error
 * responden una pagina simple.
 * Mapeado ademas en SSO/url.asp del WebSite, donde da la url del servidor de login.
 */
package ar.gov.zalvolia.ec.standin.sso;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServidorLoginSSO extends HttpServlet {

	private static final Logger logger = Logger.getLogger(ServidorLoginSSO.class);

	private static final String COOKIE_TGT = "TGC";

	/** Datos de los usuarios que no van como elementos de user */
	private static final String NO_VAN = " clave timer roles rolesDisponibles recursos ";

	/** Usuarios del servidor: <id>.clave, <id>.timer, <id>.roles, ... (usuariosSSO.properties) */
	private final Properties usuarios = new Properties();

	/** Sesiones SSO abiertas: serial del TGT -> id del usuario */
	private final Map<String, String> tgts = new ConcurrentHashMap<String, String>();

	/** Tickets emitidos y no usados: ticket -> {serial, service} */
	private final Map<String, String[]> tickets = new ConcurrentHashMap<String, String[]>();

	private final AtomicLong numero = new AtomicLong();
	private final SecureRandom azar = new SecureRandom();

	public void init() throws ServletException {
		try (InputStream in = ServidorLoginSSO.class.getResourceAsStream("usuariosSSO.properties")) {
			usuarios.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException ex) {
			throw new ServletException(ex);
		}
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		String ruta = req.getPathInfo() == null ? req.getServletPath() : req.getPathInfo();
		String base = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath() + "/Login";
		String service = req.getParameter("service");
		String serial = req.getParameter("serial");
		String usuario = serial == null ? null : tgts.get(serial);
		boolean deUsuario = usuario != null && usuario.equals(req.getParameter("username"));
		logger.info("SSO stand-in: " + req.getMethod() + " " + ruta);

		if (ruta.endsWith("/SSO/url.asp")) {
			xml(resp, "<sso><login>" + base + "</login></sso>");
		} else if (ruta.equals("/login") && req.getParameter("opcion") != null) {
			String que = "1".equals(req.getParameter("opcion")) ? "Cambio de clave" : "Cambio de datos personales";
			pagina(resp, que, "Usuario: " + tgtDelNavegador(req, false), service);
		} else if (ruta.equals("/login") && req.getMethod().equals("POST")) {
			usuario = req.getParameter("username");
			String clave = usuario == null ? null : usuarios.getProperty(usuario + ".clave");
			if (clave == null || !clave.equals(req.getParameter("password"))) {
				logger.warn("SSO stand-in: usuario o clave incorrectos: " + usuario);
				formulario(resp, base, service, "Usuario o clave incorrectos");
				return;
			}
			serial = aleatorio(30);
			tgts.put(serial, usuario);
			Cookie cookie = new Cookie(COOKIE_TGT, serial);
			cookie.setPath(req.getContextPath() + "/Login");
			resp.addCookie(cookie);
			volver(resp, serial, service);
		} else if (ruta.equals("/login")) {
			serial = tgtDelNavegador(req, true);
			if (serial != null && service != null) {
				volver(resp, serial, service);
			} else {
				formulario(resp, base, service, null);
			}
		} else if (ruta.equals("/serviceValidate")) {
			String ticket = req.getParameter("ticket");
			String[] emitido = ticket == null ? null : tickets.remove(ticket);
			usuario = emitido == null ? null : tgts.get(emitido[0]);
			if (usuario == null || !emitido[1].equals(service)) {
				error(resp, "Ticket " + ticket + " no reconocido para el servicio " + service);
			} else {
				xml(resp, datosUsuario(usuario, emitido[0]));
			}
		} else if (ruta.equals("/clientReqResetTimer")) {
			if (deUsuario) {
				xml(resp, "<login><authentication>Success</authentication></login>");
			} else {
				error(resp, "TGT no encontrado");
			}
		} else if (ruta.equals("/reqAppPass")) {
			if (deUsuario) {
				xml(resp, "<login><authentication>Success</authentication><ticketId>" + nuevoTicket(serial, service)
						+ "</ticketId></login>");
			} else {
				error(resp, "TGT no encontrado");
			}
		} else if (ruta.equals("/logout")) {
			serial = tgtDelNavegador(req, true);
			if (serial != null) {
				logger.info("SSO stand-in: fin de la sesion SSO de " + tgts.remove(serial));
			}
			Cookie cookie = new Cookie(COOKIE_TGT, "");
			cookie.setPath(req.getContextPath() + "/Login");
			cookie.setMaxAge(0);
			resp.addCookie(cookie);
			String gourl = req.getParameter("gourl");
			pagina(resp, "Sesion cerrada", "Cerro su sesion en el servidor de login.", gourl != null ? gourl : service);
		} else if (ruta.equals("/changeAuthorizing")) {
			pagina(resp, "Cambio de autorizante", "Vuelva a ingresar para elegir el autorizante.",
					base + "/login?service=" + codificar(service));
		} else if (ruta.equals("/ErrorDispatcher")) {
			String pagina = req.getParameter("page");
			resp.sendRedirect(base + (pagina == null ? "/jsp/error/ErrorServiceValidate.jsp" : pagina) + "?service="
					+ codificar(service));
		} else if (ruta.equals("/jsp/error/ErrorServiceValidate.jsp")) {
			pagina(resp, "Error de validacion", "No se pudo validar el ticket de servicio.", service);
		} else if (ruta.equals("/admin/cambioPWDInicial.jsp")) {
			pagina(resp, "Cambio de clave inicial", "Usuario: " + tgtDelNavegador(req, false), service);
		} else if (ruta.equals("/jsp/error/resourceForbidden.jsp")) {
			pagina(resp, "Recurso no habilitado", "No tiene permiso para acceder al recurso pedido.", service);
		} else {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}

	/** Vuelve al servicio con un ticket nuevo de la sesion SSO serial. */
	private void volver(HttpServletResponse resp, String serial, String service) throws IOException {
		if (service == null) {
			pagina(resp, "Sesion iniciada", "Usuario: " + tgts.get(serial), null);
			return;
		}
		resp.sendRedirect(service + (service.indexOf('?') == -1 ? '?' : '&') + "ticket=" + nuevoTicket(serial, service));
	}

	private String nuevoTicket(String serial, String service) {
		String ticket = "ST-" + numero.incrementAndGet() + "-" + aleatorio(20);
		tickets.put(ticket, new String[] { serial, service });
		return ticket;
	}

	/** Respuesta de serviceValidate: serial y timer de la sesion, y el usuario con sus datos, roles y recursos. */
	private String datosUsuario(String id, String serial) {
		StringBuilder xml = new StringBuilder("<login><authentication>Success</authentication><serial>").append(serial)
				.append("</serial><timer>").append(usuarios.getProperty(id + ".timer", usuarios.getProperty("timer")))
				.append("</timer><user><id>").append(id).append("</id>");
		for (String clave : new TreeSet<String>(usuarios.stringPropertyNames())) {
			String dato = clave.substring(clave.indexOf('.') + 1);
			if (clave.startsWith(id + ".") && NO_VAN.indexOf(" " + dato + " ") == -1) {
				elemento(xml, dato, usuarios.getProperty(clave));
			}
		}
		lista(xml, "roles", "rol", usuarios.getProperty(id + ".roles"));
		lista(xml, "rolesDisponibles", "rolDisponible", usuarios.getProperty(id + ".rolesDisponibles"));
		lista(xml, "resources", "resource", usuarios.getProperty(id + ".recursos"));
		return xml.append("</user></login>").toString();
	}

	private static void lista(StringBuilder xml, String grupo, String nombre, String valores) {
		xml.append('<').append(grupo).append('>');
		if (valores != null) {
			for (String valor : valores.split(";")) {
				elemento(xml, nombre, valor.trim());
			}
		}
		xml.append("</").append(grupo).append('>');
	}

	private static void elemento(StringBuilder xml, String nombre, String valor) {
		xml.append('<').append(nombre).append("><![CDATA[").append(valor).append("]]></").append(nombre).append('>');
	}

	/** Serial del TGT de la cookie del navegador, si sigue abierto; sin el, el usuario o "-". */
	private String tgtDelNavegador(HttpServletRequest req, boolean serial) {
		Cookie[] cookies = req.getCookies();
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			String usuario = tgts.get(cookies[i].getValue());
			if (COOKIE_TGT.equals(cookies[i].getName()) && usuario != null) {
				return serial ? cookies[i].getValue() : usuario;
			}
		}
		return serial ? null : "-";
	}

	private void formulario(HttpServletResponse resp, String base, String service, String error) throws IOException {
		resp.setContentType("text/html; charset=UTF-8");
		resp.getWriter().print("<html><body><h3>Servidor de login SSO</h3>" + (error == null ? "" : "<p>" + error + "</p>")
				+ "<form method='post' action='" + base + "/login'><input type='hidden' name='service' value='"
				+ html(service) + "'>Usuario: <input name='username'><br>Clave: <input type='password' name='password'><br>"
				+ "<input type='submit' value='Ingresar'></form></body></html>");
	}

	private static void pagina(HttpServletResponse resp, String titulo, String texto, String volver) throws IOException {
		resp.setContentType("text/html; charset=UTF-8");
		resp.getWriter().print("<html><body><h3>" + titulo + "</h3><p>" + html(texto) + "</p>"
				+ (volver == null ? "" : "<a href='" + html(volver) + "'>Volver</a>") + "</body></html>");
	}

	private static void error(HttpServletResponse resp, String descripcion) throws IOException {
		xml(resp, "<login><authentication>Error</authentication><description>" + html(descripcion) + "</description><user/></login>");
	}

	private static void xml(HttpServletResponse resp, String xml) throws IOException {
		resp.setContentType("text/xml; charset=UTF-8");
		resp.getWriter().print("<?xml version='1.0' encoding='UTF-8'?>" + xml);
	}

	private static String html(String texto) {
		return texto == null ? "" : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}

	private static String codificar(String texto) {
		return texto == null ? "" : URLEncoder.encode(texto, StandardCharsets.UTF_8);
	}

	private String aleatorio(int largo) {
		String letras = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder texto = new StringBuilder();
		for (int i = 0; i < largo; i++) {
			texto.append(letras.charAt(azar.nextInt(letras.length())));
		}
		return texto.toString();
	}
}
