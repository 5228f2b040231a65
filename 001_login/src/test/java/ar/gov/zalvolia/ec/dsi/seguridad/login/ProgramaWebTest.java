package ar.gov.zalvolia.ec.dsi.seguridad.login;

import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.BASE;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.get;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.location;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.navegador;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.navegar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.zalvolia.ec.dsi.seguridad.login.app.wrapper.AppConnection;
import ar.gov.zalvolia.ec.dsi.seguridad.login.consultas.Consultas;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Los trabajos del programa web: filtros y servlets de login con el servidor SSO stand-in. */
public class ProgramaWebTest {

	static final String APLICACION = BASE + "/Aplicacion/index.jsp";
	static final String PORTAL = BASE + "/portal/index.jsp";

	@BeforeClass
	public static void iniciar() throws Exception {
		ProgramaWeb.iniciar();
	}

	@Test
	public void loginSSOWeb() throws Exception {
		HttpClient navegador = navegador();
		assertEquals(BASE + "/Login/login?service=" + URLEncoder.encode(APLICACION, StandardCharsets.UTF_8),
				location(get(navegador, APLICACION)));
		HttpResponse<String> respuesta = navegar(navegador, APLICACION, "20000000001", "clave0001");
		assertTrue(respuesta.body(), respuesta.body().contains("Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO"));
		// una URI fuera de sus recursos
		String destino = location(get(navegador, "/Aplicacion/privado/index.jsp"));
		assertTrue(destino, destino.startsWith(BASE + "/Login/ErrorDispatcher?service=") && destino.contains("resourceForbidden.jsp"));
		// ni con una expresion de sus recursos que no compila
		HttpClient agente = navegador();
		navegar(agente, APLICACION, "B0000001", "claveB001");
		destino = location(get(agente, "/Aplicacion/privado/index.jsp"));
		assertTrue(destino, destino != null && destino.contains("resourceForbidden.jsp"));
		// un ticket que el servidor no emitio
		destino = location(get(navegador(), APLICACION + "?ticket=ST-1-falso"));
		assertTrue(destino, destino.startsWith(BASE + "/Login/ErrorDispatcher?service=") && destino.contains("ErrorServiceValidate.jsp"));
		assertTrue(navegar(navegador(), destino, null, null).body().contains("No se pudo validar el ticket"));
	}

	@Test
	public void loginSSOPortal() throws Exception {
		HttpClient navegador = navegador();
		assertTrue(location(get(navegador, PORTAL)).startsWith(BASE + "/Login/login?service="));
		HttpResponse<String> respuesta = navegar(navegador, PORTAL, "20000000001", "clave0001");
		assertTrue(respuesta.body(), respuesta.body().contains("<h3>Portal</h3>\n<p>Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO"));
	}

	@Test
	public void timerDeLaSesionYLogoutSSO() throws Exception {
		HttpClient navegador = navegador();
		assertEquals(200, navegar(navegador, APLICACION, "20111111112", "clave1111").statusCode());
		Thread.sleep(2100);
		assertEquals(200, get(navegador, APLICACION).statusCode());	// paso el timer (1 s): reset del TGT
		get(navegador, BASE + "/Login/logout");	// fin de la sesion SSO (desde otra aplicacion)
		Thread.sleep(2100);
		assertEquals(APLICACION, location(get(navegador, APLICACION)));	// TGT no encontrado: se descarta la sesion
		assertTrue(navegar(navegador, APLICACION, null, null).body().contains("name='password'"));
	}

	@Test
	public void servletsDeLogin() throws Exception {
		HttpClient navegador = navegador();
		navegar(navegador, PORTAL, "20000000001", "clave0001");
		assertEquals(BASE + "/Login/login?opcion=1&service=" + BASE + "/portal/ChangePassword",
				location(get(navegador, "/portal/ChangePassword")));
		assertEquals(BASE + "/Login/login?opcion=2&service=" + BASE + "/portal/ChangePersonalData",
				location(get(navegador, "/portal/ChangePersonalData")));
		// con noInvalidar la sesion del programa sigue
		assertEquals(BASE + "/Login/changeAuthorizing?service=" + BASE + "/portal",
				location(get(navegador, "/portal/CambiarAutorizante?noInvalidar=1")));
		assertNotNull(ProgramaWeb.sesion(navegador));
		navegar(navegador, PORTAL, null, null);
		assertEquals(BASE + "/Login/logout?service=" + BASE + "/portal", location(get(navegador, "/portal/Logout?noInvalidar=1")));
		assertNotNull(ProgramaWeb.sesion(navegador));
		navegar(navegador, PORTAL, null, null);
		assertEquals(BASE + "/Login/changeAuthorizing?service=" + BASE + "/portal",
				location(get(navegador, "/portal/CambiarAutorizante")));
		// sin sesion en el portal vuelve a entrar con la sesion SSO, sin clave
		assertEquals(200, navegar(navegador, PORTAL, null, null).statusCode());
		assertEquals(BASE + "/Login/logout?service=" + BASE + "/portal&gourl=" + PORTAL,
				location(get(navegador, "/portal/Logout?gourl=" + PORTAL)));
		assertTrue(location(get(navegador, PORTAL)).startsWith(BASE + "/Login/login?service="));
	}

	@Test
	public void primerLogin() throws Exception {
		try {
			HttpResponse<String> respuesta = navegar(navegador(), APLICACION, "B0000002", "claveB002");
			assertEquals(BASE + "/Login/admin/cambioPWDInicial.jsp", respuesta.uri().toString());
			assertEquals(200, respuesta.statusCode());
			assertEquals(200, navegar(navegador(), APLICACION, "B0000001", "claveB001").statusCode());
			Configuracion.setAmbiente("TEST");
			assertTrue(navegar(navegador(), APLICACION, "B0000002", "claveB002").body().contains("Usuario: B0000002 - AGENTE DOS"));
		} finally {
			Configuracion.setAmbiente("LOCAL");
		}
	}

	@Test
	public void otraAplicacionComoElUsuario() throws Exception {
		HttpClient navegador = navegador();
		navegar(navegador, APLICACION, "20000000001", "clave0001");
		String cuerpo = get(navegador, "/Aplicacion/otraAplicacion.jsp").body();
		assertTrue(cuerpo, cuerpo.contains("<h3>Portal</h3>\n<p>Usuario: 20000000001 - PRUEBA USUARIO EJEMPLO"));
		// la misma conexion para dos pedidos
		HttpSession sesion = ProgramaWeb.sesion(navegador);
		HttpServletRequest pedido = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getSession") ? sesion : m.getName().equals("getRequestURL") ? new StringBuffer(APLICACION) : null);
		AppConnection conexion = new AppConnection();
		assertTrue(conexion.openSecureUrl(pedido, PORTAL).contains("Usuario: 20000000001"));
		get(navegador, BASE + "/Login/logout");	// sin sesion SSO el servidor no da el ticket: UserException
		assertEquals(500, get(navegador, "/Aplicacion/otraAplicacion.jsp").statusCode());
		assertThrows(UserException.class, () -> conexion.openSecureUrl(pedido, PORTAL));
	}

	@Test
	public void loginSinCredencialesSoloEnDesaYTest() throws Exception {
		ContextoLoginTest contexto = new ContextoLoginTest();
		try {
			Configuracion.setAmbiente("DESA");
			assertTrue(contexto.login("20000000001", "PRUEBA", "prueba@correo.example", "221"));
			assertEquals("PRUEBA", contexto.getUser().getNombre());
			Configuracion.setAmbiente("LOCAL");
			assertFalse(contexto.login());
			contexto.login("20000000001");
			fail("login sin credenciales en LOCAL");
		} catch (Exception ex) {
			assertEquals("El ambiente LOCAL no es válido para este Contexto de Login", ex.getMessage());
		} finally {
			Configuracion.setAmbiente("LOCAL");
		}
	}

	@Test
	public void consultasAlDirectorio() throws Exception {
		HttpClient navegador = navegador();
		navegar(navegador, APLICACION, "20000000001", "clave0001");
		ContextoLoginWeb contexto = (ContextoLoginWeb) ProgramaWeb.sesion(navegador).getAttribute("context_login");
		IUser usuario = new Consultas(contexto, "20000000001").getUser();
		assertEquals("PRUEBA USUARIO EJEMPLO", usuario.getNombre());
		assertEquals(1, usuario.getRoles().size());
		assertEquals("Usuario", ((Rol) usuario.getRoles().get(0)).getNombre());
		assertNotNull(contexto.getConsultor());
		((User) contexto.getUser()).setContexto("Gestionar");
		try {
			contexto.getConsultor();
			fail("Gestionar no esta en CONTEXTOS_CONSULTAS_AUTORIZADOS");
		} catch (Exception ex) {
			assertTrue(ex.getMessage().contains("Gestionar"));
		}
	}
}
