package ar.gov.zalvolia.ec.dsi.seguridad.login;

import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.BASE;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.get;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.navegador;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;
import ar.gov.zalvolia.ec.utiles.parser.xml.ServicioXmlManager;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Servicio;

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
		assertTrue(formulario(navegador(), "user=20000000001&usuario=&password=clave0001").body().startsWith("Usuario: 20000000001"));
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
		String[][] casos = { { "user=20000000001&password=otra", "El usuario ingresado y/o la contraseña no son válidos" },
				{ "usuario=20333333334&password=clave3333", "El usuario no está autorizado para acceder a la aplicación" } };
		for (String[] caso : casos) {
			HttpResponse<String> respuesta = formulario(navegador(), caso[0]);
			assertTrue(respuesta.headers().firstValue("Content-Type").get().startsWith("text/xml"));
			Servicio servicio = ServicioXmlManager.getServicioObject(respuesta.body());
			assertEquals("SSO", servicio.getNombre());
			ContextoError error = ServicioXmlManager.getContextoErrorFromList(servicio.getError());
			assertEquals("DATO", error.getTipoError());
			assertEquals(caso[1], error.getMensajeError());
		}
		HttpResponse<String> respuesta = formulario(navegador(), "user=20000000001");
		assertEquals(500, respuesta.statusCode());
		assertTrue(respuesta.body(), respuesta.body().contains("requerido: password"));
	}

	@Test
	public void logoutTerminaLaSesion() throws Exception {
		HttpClient navegador = navegador();
		assertEquals(200, formulario(navegador, "user=20000000001&password=clave0001").statusCode());
		Object sesion = ProgramaWeb.sesion(navegador);
		new ContextoLoginCliente().logout((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? sesion : null));
		HttpResponse<String> respuesta = get(navegador, PAGINA);	// sin sesion vuelve a pedir usuario y clave
		assertEquals(500, respuesta.statusCode());
		assertTrue(respuesta.body(), respuesta.body().contains("requerido: user / usuario"));
	}
}
