package ar.gov.zalvolia.ec.dsi.seguridad.login;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.Util;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** El cliente SSO contra un servidor de login local (127.0.0.1, puerto libre). */
public class ClienteSSOTest {

	static HttpServer server;
	static String base;
	static String respuesta, urlLogin, ultimaQuery;
	static int pedidosUrl;

	@BeforeClass
	public static void iniciar() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sso/serviceValidate", ex -> {
			ultimaQuery = ex.getRequestURI().getRawQuery();
			responder(ex, respuesta);
		});
		server.createContext("/TEST/SSO/url.asp", ex -> {
			pedidosUrl++;
			responder(ex, "<r><login>" + urlLogin + "</login></r>");
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static void responder(com.sun.net.httpserver.HttpExchange ex, String cuerpo) throws java.io.IOException {
		byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	@AfterClass
	public static void detener() {
		server.stop(0);
	}

	/** Valida el ticket como lo hace el filtro (ContextoLoginWebExterno.getAuthenticatedUser). */
	static class Contexto extends ContextoLoginWebExterno {
		IUser validar(HttpServletRequest req) throws Exception {
			return getAuthenticatedUser(base + "/sso/serviceValidate", req);
		}
	}

	static HttpServletRequest request(String url, String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null)
			for (String p : query.split("&"))
				params.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		HttpSession session = (HttpSession) Proxy.newProxyInstance(ClienteSSOTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> null);
		return (HttpServletRequest) Proxy.newProxyInstance(ClienteSSOTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getRequestURL": return new StringBuffer(url);
					case "getQueryString": return query;
					case "getParameter": return params.get(a[0]);
					case "getSession": return session;
					default: return null;
					}
				});
	}

	@Test
	public void validaTicketYLeeElUsuario() throws Exception {
		respuesta = "<login><authentication>Success</authentication><serial>0KkU46</serial><timer>60</timer>"
				+ "<autorizadoCuil>20111111112</autorizadoCuil><autorizadoNombre>APODERADO</autorizadoNombre><user>"
				+ "<id>20000000001</id><sn><![CDATA[PRUEBA USUARIO]]></sn><roles><rol><![CDATA[Gestionar_Mis$Consultar]]></rol>"
				+ "<rol>Solo</rol></roles><rolesDisponibles><rolDisponible>Disp$Desc</rolDisponible></rolesDisponibles>"
				+ "<resources><resource><![CDATA[^/Gestionar/[\\w]*$]]></resource></resources></user></login>";
		User u = (User) new Contexto().validar(request("http://app/Gestionar/inicio.do", "a=1&ticket=ST-1&transactionId=7"));

		assertEquals("service=" + URLEncoder.encode("http://app/Gestionar/inicio.do?a=1", "UTF-8") + "&ticket=ST-1&transactionId=7", ultimaQuery);
		assertEquals("20000000001", u.getId());
		assertEquals("0KkU46", u.getProperty("serial"));
		assertEquals("60", u.getProperty("timer"));
		assertEquals("PRUEBA USUARIO", u.getProperty("sn"));
		assertNull(u.getProperty("roles"));
		assertEquals(2, u.getRoles().size());
		Rol rol = (Rol) u.getRoles().iterator().next();
		assertEquals("Gestionar_Mis", rol.getNombre());
		assertEquals("Consultar", rol.getDescripcion());
		assertEquals("Disp", ((Rol) u.getRolesDisponibles().iterator().next()).getNombre());
		assertEquals("^/Gestionar/[\\w]*$", u.getAllowedResources().get(0));
		assertEquals("20111111112", u.getApoderado().getCuit());
		assertEquals("APODERADO", u.getApoderado().getRazonSocial());
	}

	@Test
	public void respuestaDeErrorNoDaUsuario() throws Exception {
		respuesta = "<login><authentication>Error</authentication><description>Ticket no valido</description><user/></login>";
		assertNull(new Contexto().validar(request("http://app/Gestionar/", "ticket=ST-2")));
		respuesta = "<login><authentication>Error</authentication><description>Ticket no valido</description></login>";
		assertNull(new Contexto().validar(request("http://app/Gestionar/", "ticket=ST-3")));
	}

	@Test
	public void urlDelResetDelTimerConServiceValidateSinEsquema() {
		assertTrue(new ContextoLoginWebExterno(null, "/Login/serviceValidate", null).getClientTimerUrl(request("http://app/", null))
				.endsWith("/Login/clientReqResetTimer"));
	}

	@Test
	public void urlDelServidorDeLoginDesdeElWebSiteYCache() {
		Configuracion.setWebSite(base + "/TEST/");
		urlLogin = base + "/sso";
		assertEquals(base + "/sso", Util.getUrlLoginServer());
		urlLogin = "http://otro/sso";
		assertEquals(base + "/sso", Util.getUrlLoginServer());
		assertEquals(1, pedidosUrl);
	}

	@Test
	public void testJavaImprimeLaRespuesta() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream capturado = new ByteArrayOutputStream();
		System.setOut(new PrintStream(capturado, true, "UTF-8"));
		try {
			Class.forName("Test").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
		}
		String salida = capturado.toString("UTF-8");
		assertTrue(salida, salida.contains("id: 20000000001 - serial: 0KkU46DFY6XvxQj5HYI5Z7mK4uFD5L - timer: 60"));
		assertTrue(salida, salida.contains("roles: 1 - roles disponibles: 1 - resources: 23"));
	}
}
