package ar.gov.zalvolia.ec.dsi.seguridad.login;

import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.get;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.navegador;
import static ar.gov.zalvolia.ec.dsi.seguridad.login.ProgramaWeb.sesion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.dsi.seguridad.login.filter.LoginFilterAGIP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Logins con token firmado de AFIP, DNRPA y AGIP, por sus filtros en el programa web. Las claves y certificados se
 * generan con keytool en una carpeta temporal que hace de was.install.root.
 */
public class LoginTokenTest {

	@ClassRule
	public static TemporaryFolder carpeta = new TemporaryFolder();

	static KeyStore almacen;
	static long ahora = System.currentTimeMillis() / 1000;

	@BeforeClass
	public static void iniciar() throws Exception {
		File seguridad = carpeta.newFolder("java", "jre", "lib", "security");
		File jks = new File(seguridad, "certificadosFirma.jks");
		for (String alias : new String[] { "dnrpa", "agip", "afip" }) {
			assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-alias", alias, "-dname", "CN=" + alias, "-storetype", "JKS", "-keystore", jks.getPath(), "-storepass",
					"importkey", "-keypass", "importkey").inheritIO().start().waitFor());
		}
		almacen = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(jks)) {
			almacen.load(in, "importkey".toCharArray());
		}
		Files.writeString(new File(seguridad, "afipSAS.pem").toPath(), "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(almacen.getCertificate("afip").getPublicKey().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n");
		System.setProperty("was.install.root", carpeta.getRoot().getPath());
		ProgramaWeb.iniciar();
	}

	/** token y sign (base64) del xml firmado con la clave del alias. */
	static String[] firmar(String alias, String xml) throws Exception {
		Signature firma = Signature.getInstance("SHA1withRSA");
		firma.initSign((PrivateKey) almacen.getKey(alias, "importkey".toCharArray()));
		byte[] datos = xml.getBytes(StandardCharsets.UTF_8);
		firma.update(datos);
		return new String[] { Base64.getEncoder().encodeToString(datos), Base64.getEncoder().encodeToString(firma.sign()) };
	}

	static HttpResponse<String> pedir(HttpClient navegador, String pagina, String alias, String xml) throws Exception {
		String[] token = firmar(alias, xml);
		return get(navegador, pagina + "?token=" + URLEncoder.encode(token[0], StandardCharsets.UTF_8) + "&sign="
				+ URLEncoder.encode(token[1], StandardCharsets.UTF_8));
	}

	static String afip(String servicio, long expira) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<sso version=\"2.0\">\n"
				+ "    <id src=\"CN=afip\" dst=\"CN=arba\" unique_id=\"1\" gen_time=\"" + ahora + "\" exp_time=\"" + expira + "\"/>\n"
				+ "    <operation type=\"login\" value=\"granted\">\n"
				+ "        <login entity=\"33693450239\" service=\"" + servicio + "\" uid=\"20000000001\" authmethod=\"cms\">\n"
				+ "            <relations>\n                <relation key=\"20000000001\" reltype=\"4\"/>\n"
				+ "                <relation key=\"30500000002\" reltype=\"4\"/>\n                <relation key=\"30600000003\" reltype=\"4\"/>\n"
				+ "            </relations>\n        </login>\n    </operation>\n</sso>\n";
	}

	/** Token de DNRPA o AGIP; sin representado, el usuario es el autenticado. */
	static String token(String servicio, long expira, boolean representado) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><token><servicio nombre=\"" + servicio + "\" exp_time=\"" + expira
				+ "\"/><autenticado cuit=\"20000000001\" nombre=\"PEREZ JUAN\"/><representados>"
				+ (representado ? "<representado cuit=\"30500000002\" nombre=\"TRANSPORTES SA\"/>" : "") + "</representados></token>";
	}

	@Test
	public void claveSasAfip() throws Exception {
		HttpClient navegador = navegador();
		HttpResponse<String> respuesta = pedir(navegador, "/afip/index.jsp", "afip", afip("arba_clave_sas", ahora + 600));
		assertTrue(respuesta.body(), respuesta.body().contains("CUIT_SAS: [30500000002, 30600000003]"));
		assertNull(sesion(navegador).getAttribute("context_login"));	// nadie queda logueado
		// otro servicio, token vencido, firma de otra clave: rechazados; sin token pasa
		String[][] malos = { { "afip", afip("arba_cot_act", ahora + 600) }, { "afip", afip("arba_clave_sas", ahora - 1) },
				{ "dnrpa", afip("arba_clave_sas", ahora + 600) } };
		for (String[] malo : malos) {
			navegador = navegador();
			assertEquals(500, pedir(navegador, "/afip/index.jsp", malo[0], malo[1]).statusCode());
			assertNull(sesion(navegador).getAttribute("CUIT_SAS"));
		}
		respuesta = get(navegador(), "/afip/index.jsp");
		assertEquals(200, respuesta.statusCode());
		assertTrue(respuesta.body(), respuesta.body().contains("CUIT_SAS: null"));
	}

	@Test
	public void loginDnrpa() throws Exception {
		HttpClient navegador = navegador();
		assertTrue(pedir(navegador, "/dnrpa/index.jsp", "dnrpa", token("SURA_ARBA", ahora + 600, true)).body()
				.contains("Usuario: 30500000002 - TRANSPORTES SA</p>\n<p>Roles: ARAS_RRSSRegistracion ARAS_RRSSPresentacion</p>"));
		assertTrue(get(navegador, "/dnrpa/index.jsp").body().contains("Usuario: 30500000002"));	// sigue en la sesion
		assertTrue(pedir(navegador(), "/dnrpa/index.jsp", "dnrpa", token("SURA_ARBA", ahora + 600, false)).body()
				.contains("Usuario: 20000000001 - PEREZ JUAN"));
		String[][] malos = { { "dnrpa", token("SURA_ARBA", ahora - 1, true) }, { "agip", token("SURA_ARBA", ahora + 600, true) } };
		for (String[] malo : malos) {
			navegador = navegador();
			assertEquals(500, pedir(navegador, "/dnrpa/index.jsp", malo[0], malo[1]).statusCode());
			assertNull(sesion(navegador).getAttribute("context_login"));
		}
	}

	@Test
	public void loginAgipPorServicio() throws Exception {
		String[][] servicios = { { "arba_cot_act", "Empresa" },
				{ "arba_cot_audi", "FiscalizacionAGIP" } };
		for (String[] servicio : servicios) {
			String pagina = pedir(navegador(), "/agip/index.jsp", "agip", token(servicio[0], ahora + 600, true)).body();
			assertTrue(pagina, pagina.contains("Usuario: 30500000002 - TRANSPORTES SA</p>\n<p>Roles: " + servicio[1] + "</p>"));
		}
		assertEquals(500, pedir(navegador(), "/agip/index.jsp", "agip", token("SURA_ARBA", ahora + 600, true)).statusCode());
	}

	/** El web service de Remitos llama a LoginFilterAGIP.login(req) con token y sign en un formulario multipart. */
	@Test
	public void loginAgipRemitos() throws Exception {
		Server servidor = new Server(0);
		ServletContextHandler contexto = new ServletContextHandler(ServletContextHandler.SESSIONS);
		contexto.addServlet(new ServletHolder(new HttpServlet() {
			protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException {
				try {
					resp.getWriter().print(LoginFilterAGIP.login(req).getId() + " " + req.getAttribute("remito") + " "
							+ req.getSession().getAttribute("context_login").getClass().getSimpleName());
				} catch (UserAuthenticationException e) {
					resp.getWriter().print("UserAuthenticationException");
				}
			}
		}), "/remitos");
		servidor.setHandler(contexto);
		servidor.start();
		try {
			String[] bueno = firmar("agip", token("arba_remito_elec", ahora + 600, false));
			String[] malo = firmar("dnrpa", token("arba_remito_elec", ahora + 600, false));
			assertEquals("20000000001 R-1 ContextoLoginCliente", remito(servidor, bueno));
			assertEquals("UserAuthenticationException", remito(servidor, malo));
		} finally {
			servidor.stop();
		}
	}

	static String remito(Server servidor, String[] token) throws Exception {
		StringBuilder cuerpo = new StringBuilder();
		String[][] campos = { { "token", token[0] }, { "sign", token[1] }, { "remito", "R-1" } };
		for (String[] campo : campos) {
			cuerpo.append("--LIMITE\r\nContent-Disposition: form-data; name=\"" + campo[0] + "\"\r\n\r\n" + campo[1] + "\r\n");
		}
		return navegador().send(HttpRequest.newBuilder(URI.create("http://localhost:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort() + "/remitos"))
				.header("Content-Type", "multipart/form-data; boundary=LIMITE")
				.POST(HttpRequest.BodyPublishers.ofString(cuerpo + "--LIMITE--\r\n")).build(), HttpResponse.BodyHandlers.ofString()).body();
	}
}
