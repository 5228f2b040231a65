package ar.gov.zalvolia.ec.dsi.seguridad.login;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * El programa web de 001_login (src/main/webapp, con su web.xml) en Jetty, en http://localhost:8080 como en LOCAL,
 * levantado una vez por JVM; y un navegador minimo (cookies, sin seguir redirecciones solo).
 */
public class ProgramaWeb {

	public static final String BASE = "http://localhost:8080";

	private static WebAppContext webapp;

	public static synchronized void iniciar() throws Exception {
		if (webapp != null) {
			return;
		}
		Server servidor = new Server(8080);
		Configuration.ClassList.setServerDefault(servidor).addBefore(JettyWebXmlConfiguration.class.getName(),
				AnnotationConfiguration.class.getName());
		WebAppContext contexto = new WebAppContext("src/main/webapp", "/");
		contexto.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
		contexto.setThrowUnavailableOnStartupException(true);
		servidor.setHandler(contexto);
		servidor.start();
		webapp = contexto;
	}

	public static HttpClient navegador() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL))
				.followRedirects(HttpClient.Redirect.NEVER).build();
	}

	public static HttpResponse<String> get(HttpClient navegador, String url) throws Exception {
		return navegador.send(HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : BASE + url)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	public static String location(HttpResponse<String> respuesta) {
		return respuesta.headers().firstValue("Location").orElse(null);
	}

	/**
	 * Pide url y sigue las redirecciones dentro del programa; si llega al formulario del servidor de login, ingresa
	 * con usuario y clave. Devuelve la primera respuesta que no redirige dentro del programa.
	 */
	public static HttpResponse<String> navegar(HttpClient navegador, String url, String usuario, String clave) throws Exception {
		HttpResponse<String> respuesta = get(navegador, url);
		while (true) {
			String destino = location(respuesta);
			if (destino != null && destino.startsWith(BASE)) {
				respuesta = get(navegador, destino);
			} else if (usuario != null && respuesta.body().contains("name='password'")) {
				String formulario = respuesta.uri().getRawQuery() + "&username=" + usuario + "&password=" + clave;
				respuesta = navegador.send(HttpRequest.newBuilder(URI.create(BASE + "/Login/login"))
						.header("Content-Type", "application/x-www-form-urlencoded")
						.POST(HttpRequest.BodyPublishers.ofString(formulario)).build(), HttpResponse.BodyHandlers.ofString());
				usuario = null;
			} else {
				return respuesta;
			}
		}
	}

	/** La sesion del programa del navegador (cookie JSESSIONID). */
	public static HttpSession sesion(HttpClient navegador) {
		for (HttpCookie cookie : ((CookieManager) navegador.cookieHandler().get()).getCookieStore().getCookies()) {
			if (cookie.getName().equals("JSESSIONID")) {
				SessionHandler sesiones = webapp.getSessionHandler();
				return sesiones.getSession(sesiones.getSessionIdManager().getId(cookie.getValue()));
			}
		}
		return null;
	}
}
