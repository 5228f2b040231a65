package ar.gov.zalvolia.ec.dsi.seguridad.login;

import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.BASE;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.get;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.navegador;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/** Login del lado del cliente (LoginFilterCliente) en el programa web, contra el directorio stand-in. */
public class LoginClienteTest {

	static final String PAGINA = BASE + "/AplicacionCliente/index.jsp";

	@BeforeClass
	public static void iniciar() throws Exception {
		ProgramaWeb.iniciar();
	}

	static HttpResponse<String> post(HttpClient navegador, String tipo, String cuerpo) throws Exception {
		return navegador.send(HttpRequest.newBuilder(URI.create(PAGINA)).header("Content-Type", tipo)
				.POST(HttpRequest.BodyPublishers.ofString(cuerpo)).build(), HttpResponse.BodyHandlers.ofString());
	}

	static HttpResponse<String> formulario(HttpClient navegador, String cuerpo) throws Exception {
		return post(navegador, "application/x-www-form-urlencoded", cuerpo);
	}

	@Test
	public void loginConFormularioYSesion() throws Exception {
		HttpClient navegador = navegador();
		String cuerpo = formulario(navegador, "user=20000000001&password=clave0001").body();
		assertTrue(cuerpo, cuerpo.startsWith("Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO\nRol: Usuario\n"));
		assertTrue(cuerpo, cuerpo.contains("Propiedad mail: prueba.usuario@correo.example\n"));
		assertTrue(cuerpo, cuerpo.contains("Propiedad departmentnumber: 300400500600700800\n"));
		// la sesion ya autenticada no vuelve a pedir usuario y clave
		assertTrue(get(navegador, PAGINA).body().startsWith("Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO\n"));
		// ni la que logueo el SSO (LoginFilter) en la misma sesion del programa
		navegador = navegador();
		ProgramaWeb.navegar(navegador, BASE + "/Aplicacion/index.jsp", "20111111112", "clave1111");
		assertTrue(get(navegador, PAGINA).body().startsWith("Usuario: 20111111112"));
	}

	@Test
	public void loginMultipartDejaCamposYArchivos() throws Exception {
		String cuerpo = "--XX\r\nContent-Disposition: form-data; name=\"usuario\"\r\n\r\n20000000001\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"password\"\r\n\r\nclave0001\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"periodo\"\r\n\r\n2026-11\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"adjunto\"; filename=\"ddjj.txt\"\r\nContent-Type: text/plain\r\n\r\nhola\r\n--XX--\r\n";
		String pagina = post(navegador(), "multipart/form-data; boundary=XX", cuerpo).body();
		assertTrue(pagina, pagina.startsWith("Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO\nRol: Usuario\n"));
		assertTrue(pagina, pagina.contains("Atributo periodo: 2026-11\n"));
		assertTrue(pagina, pagina.contains("Archivo adjunto: ddjj.txt (4 bytes)\n"));
		assertFalse(pagina, pagina.contains("clave0001"));
	}

	@Test
	public void erroresDeLogin() throws Exception {
		for (String credenciales : new String[] { "user=20000000001&password=otra", "usuario=20333333334&password=clave3333" }) {
			HttpResponse<String> respuesta = formulario(navegador(), credenciales);
			assertTrue(respuesta.headers().firstValue("Content-Type").get().startsWith("text/xml"));
			assertTrue(respuesta.body(), respuesta.body().matches("(?s).*<SERVICIO nombre=\"SSO\">.*<ERROR.*DATO.*"));
		}
		assertEquals(500, formulario(navegador(), "user=20000000001").statusCode());
	}

	@Test
	public void logoutTerminaLaSesion() throws Exception {
		HttpClient navegador = navegador();
		assertEquals(200, formulario(navegador, "user=20000000001&password=clave0001").statusCode());
		Object sesion = ProgramaWeb.sesion(navegador);
		new ContextoLoginCliente().logout((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? sesion : null));
		assertEquals(500, get(navegador, PAGINA).statusCode());	// sin sesion vuelve a pedir usuario y clave
	}
}
