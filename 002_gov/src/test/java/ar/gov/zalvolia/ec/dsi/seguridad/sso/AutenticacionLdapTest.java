package ar.gov.zalvolia.ec.dsi.seguridad.sso;

import static ar.gov.zalvolia.ec.dsi.seguridad.sso.ContextosLdapTest.nombres;
import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsulta;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsultorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoPersonas;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.naming.directory.Attributes;

import org.junit.BeforeClass;
import org.junit.Test;

/** Autenticacion contra cada repositorio, autorizacion por roles, consultas y cambio de clave propio. */
public class AutenticacionLdapTest {

	static final String URL = DirectorioPrueba.URL;

	@BeforeClass
	public static void iniciar() throws Exception {
		DirectorioPrueba.iniciar();
	}

	/** Autentica por Usuario/Autenticar; tipo 0 deja el que infiere PatternSelector. */
	static Attributes autenticar(String id, String clave, int tipo) throws Exception {
		Usuario usuario = new Usuario(URL, id);
		if (tipo != 0) {
			usuario.getUsuario().setSeleccion(tipo);
		}
		usuario.autenticar(clave);
		assertFalse(usuario.isBloqueado());
		return usuario.getAtributos();
	}

	@Test
	public void autenticaUsuarioInternet() throws Exception {
		Attributes atributos = autenticar("20111111112", "clave1111", 0);
		assertEquals("GOMEZ ANA", atributos.get("sn").get());
		assertNull(atributos.get("userpassword"));
		assertNull(atributos.get("objectclass"));
		assertEquals(UserAuthenticationException.class,
				assertThrows(UserAuthenticationException.class, () -> autenticar("20111111112", "mala", 0)).getClass());
		assertThrows(UsuarioBloqueadoException.class, () -> autenticar("20222222223", "clave2222", 0));
	}

	@Test
	public void autenticaUsuarioRacf() throws Exception {
		assertEquals("RACF01", autenticar("RACF01", "racf0001", 0).get("ibm-nativeId").get());
	}

	@Test
	public void autenticaUsuarioSysplexRacf() throws Exception {
		assertEquals("OPERADOR SYSPLEX", autenticar("SYSUSR1", "sysplex1", 3).get("sn").get());
	}

	@Test
	public void autenticaUsuarioMailAplicaciones() throws Exception {
		assertEquals("jperez@organismo.example", autenticar("jperez@organismo.example", "correo01", 0).get("mail").get());
	}

	@Test
	public void autenticaUsuarioDominioDSI() throws Exception {
		assertEquals("juan.perez", autenticar("DSI\\juan.perez", "dsi00001", 0).get("sAMAccountName").get());
	}

	@Test
	public void autenticaUsuarioDominioARBA() throws Exception {
		assertEquals("maria.gomez@arba.example", autenticar("ARBA\\maria.gomez", "arba0001", 0).get("userPrincipalName").get());
	}

	static List<String> roles(String id, String url) throws Exception {
		return nombres(new Usuario(URL, id).autorizar(url));
	}

	@Test
	public void autorizaLosRolesDeUnUsuarioEnUnaAplicacion() throws Exception {
		// directo (member) y por un grupo de personas anidado
		Collection roles = new Usuario(URL, "20111111112").autorizar(URL);
		assertEquals(new HashSet(Arrays.asList("Consulta", "Carga")), new HashSet(nombres(roles)));
		for (Object rol : roles) {
			GrupoAccion grupo = (GrupoAccion) rol;
			assertEquals(grupo.getNombre().equals("Carga"), grupo.isRef());
		}
		// el mismo rol con otro contexto es igual y se encuentra en un conjunto
		GrupoAccion cargaOtroContexto = new GrupoAccion("Carga", "Carga de datos");
		cargaOtroContexto.setContexto("otra");
		assertTrue(new HashSet(roles).contains(cargaOtroContexto));
		assertEquals(Arrays.asList("Carga"), roles("20444444445", URL));
		// por referencia al rol de otra aplicacion
		assertEquals(Arrays.asList("Consulta"), roles("20111111112", "http://localhost:8080/otraapp/"));
		// por un grupo de dominio referido por el grupo de personas, y por las banderas ALL_*
		assertEquals(new HashSet(Arrays.asList("Sistemas", "Dominio")), new HashSet(roles("DSI\\juan.perez", URL)));
		assertEquals(Arrays.asList("Dominio"), roles("ARBA\\maria.gomez", URL));
		assertEquals(Arrays.asList("Racf"), roles("RACF01", URL));
		assertEquals(Arrays.asList("Correo"), roles("jperez@organismo.example", URL));
		assertThrows(UserAuthorizationException.class, () -> roles("20333333334", URL));

		// grupos de personas del usuario para sus roles
		IAdministradorRepositorio admin = Repositorio.getAdministrador(1, "MIAPP");
		admin.setUsuario("20111111112");
		admin.setUsuarioTipo(1);
		List<GrupoPersonas> grupos = admin.getUsuarioGrupos(roles);
		admin.terminar();
		assertEquals(1, grupos.size());
		assertEquals("GP-EXT-CARGA", grupos.get(0).getNombre());
	}

	@Test
	public void consultaLosUsuariosDeUnRolYUnUsuario() throws Exception {
		IConsultorRepositorio consultor = Repositorio.getConsultor("miapp");
		Collection consultas = consultor.getUsersInRol("Carga");
		HashSet<String> ids = new HashSet<String>();
		for (Object consulta : consultas) {
			IConsulta c = (IConsulta) consulta;
			ids.add(c.getId());
			assertEquals(c.getId(), c.getUserAttributes().getProperty("cn"));
		}
		assertEquals(new HashSet(Arrays.asList("20111111112", "20444444445")), ids);

		IUser usuario = consultor.getUser("20111111112");
		assertEquals("20111111112", usuario.getId());
		assertEquals("GOMEZ ANA", usuario.getNombre());
		assertEquals("ana.gomez@correo.example", usuario.getProperty("mail"));
		assertEquals(new HashSet(Arrays.asList("Consulta", "Carga")), new HashSet(nombres(usuario.getRoles())));
		assertThrows(UsuarioLdapException.class, () -> consultor.getUser("20333333334"));
	}

	@Test
	public void elUsuarioCambiaSuPropiaClave() throws Exception {
		Usuario usuario = new Usuario(URL, "20666666667");
		usuario.autenticar("clave6666");
		IUsuarioRepositorio repositorio = usuario.getUsuarioRepo();
		repositorio.modificarPassword("nueva6666");
		assertThrows(LdapException.class, () -> repositorio.modificarPassword("mala", "otra6666"));
		repositorio.terminar();
		autenticar("20666666667", "nueva6666", 0);
		assertThrows(UserAuthenticationException.class, () -> autenticar("20666666667", "clave6666", 0));
	}
}
