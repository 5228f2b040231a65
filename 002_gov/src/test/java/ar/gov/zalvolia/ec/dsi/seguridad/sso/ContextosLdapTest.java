package ar.gov.zalvolia.ec.dsi.seguridad.sso;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.ServicioRequerido;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.ServicioRequeridoExterno;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ContextoRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.DominioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ProtocoloRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

import org.junit.BeforeClass;
import org.junit.Test;

/** Configuracion SSO leida del directorio (Contextos) y autorizacion de urls de servicio. */
public class ContextosLdapTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		DirectorioPrueba.iniciar();
	}

	static List<String> nombres(Collection roles) {
		List<String> nombres = new ArrayList<String>();
		for (Object rol : roles) {
			nombres.add(((GrupoAccion) rol).getNombre());
		}
		return nombres;
	}

	@Test
	public void cargaYRecargaLaConfiguracionDelDirectorio() throws Exception {
		assertEquals("MIAPP", Contextos.getContextos().get("miapp"));
		assertEquals("OTRAAPP", Contextos.getContextos().get("otra"));
		assertEquals(new HashSet(Arrays.asList("otraapp", "otra")), new HashSet((List) Contextos.getContextosPorGrupoApl().get("OTRAAPP")));
		assertEquals("[http://localhost:8080]", Contextos.getUrls().toString());
		assertEquals("http://localhost:8080/Login", Contextos.getUrlLoginServer());
		assertEquals("Aplicacion de prueba", Contextos.getDescripcion("MIAPP"));
		assertEquals("dn", Contextos.getAutenticacionID("MIAPP"));
		assertEquals("cn=Usuarios,ou=Usuarios", Contextos.getRdnUsuarios("MIAPP"));
		assertTrue(nombres(Contextos.getGruposAcciones("MIAPP")).containsAll(
				Arrays.asList("Consulta", "Carga", "Sistemas", "Dominio", "Racf", "Correo")));
		// grupos anidados, grupo de personas por defecto (businessCategory) y grupos de dominio
		Attribute anidados = (Attribute) Contextos.getGruposAnidados("MIAPP").get("Carga");
		assertEquals("cn=GP-EXT-CARGA,cn=Grupos,ou=Local,dc=Internet,o=ec.zalvolia.gov.ar", anidados.get());
		GrupoAccion carga = Contextos.getGrupoAccion("MIAPP", "Carga");
		assertEquals("Carga de datos", carga.getDescripcion());
		assertEquals("GP-EXT-CARGA", carga.getGrupoPersonasDefecto().getNombre());
		// cada rol tiene solo los grupos de personas que referencia
		assertEquals(Arrays.asList("GP-EXT-CARGA"), carga.getGruposPersonasList());
		assertEquals(Arrays.asList("GP-INT-SISTEMAS"), Contextos.getGrupoAccion("MIAPP", "Sistemas").getGruposPersonasList());
		assertEquals(anidados.get(), Contextos.getGrupoPersonas("MIAPP", "GP-EXT-CARGA").getDn());
		assertEquals("cn=GE-SISTEMAS,ou=Grupos,dc=dsi,dc=example", Contextos.getGruposDominio("GP-INT-SISTEMAS").get());
		// banderas ALL_* de los roles
		Map all = Contextos.getGruposALL("MIAPP");
		assertTrue(((Attribute) all.get(new GrupoAccion("Racf", "Todos los usuarios RACF"))).contains("ALL_RACF"));
		assertTrue(((Attribute) all.get(new GrupoAccion("Dominio", "Todos los usuarios de dominio"))).contains("ALL_DOMAIN"));
		// Consulta de OTRAAPP referencia a la de MIAPP: rol transversal
		assertTrue(Contextos.getConfiguracionDinamica().isRolTransversal("Consulta", "OTRAAPP"));
		assertFalse(Contextos.getConfiguracionDinamica().isRolTransversal("Carga", "MIAPP"));

		// un contexto nuevo en el directorio aparece al recargar
		IConfiguracionEstatica config = Contextos.getConfiguracionEstatica();
		SeguLDAP ldap = new SeguLDAP();
		ldap.conectarLDAP(config.getDNadministradores(), config.getURL(), config.getAdmin(), config.getAdminPWD());
		ldap.agregarAtributo(config.getDNApliBase("MIAPP"), "contexto", "miapp2");
		ldap.desconectarLDAP();
		assertNull(Contextos.getContextos().get("miapp2"));
		ConfiguracionDinamica dinamica = Contextos.getAmbiente(1).getConfiguracionDinamica();
		List anterior = dinamica.getRolesTransversales();
		dinamica.forzarCreacionHilo();
		for (int i = 0; i < 300 && dinamica.getRolesTransversales() == anterior; i++) {
			Thread.sleep(100);
		}
		assertNotSame(anterior, dinamica.getRolesTransversales());
		assertEquals("MIAPP", Contextos.getContextos().get("miapp2"));
	}

	@Test
	public void autorizaUnaUrlDeServicio() throws Exception {
		ServicioRequerido servicio = new ServicioRequerido("http://localhost:8080/miapp/inicio.do");
		assertEquals("MIAPP", servicio.autorizarServicio());
		assertEquals("miapp", servicio.getContext());
		assertEquals("otra", new ServicioRequeridoExterno("http://otro.example/otra/x").getContext());
		assertEquals("OTRAAPP", new ServicioRequerido("http://localhost:8080/otra/x").autorizarServicio());
		assertThrows(ProtocoloRequeridoException.class, () -> new ServicioRequerido("https://localhost:8080/miapp/").autorizarServicio());
		assertThrows(DominioRequeridoException.class, () -> new ServicioRequerido("http://otro.example:8080/miapp/").autorizarServicio());
		assertThrows(ContextoRequeridoException.class, () -> new ServicioRequerido("http://localhost:8080/nada/").autorizarServicio());
		assertEquals(ServicioRequeridoException.class,
				assertThrows(ServicioRequeridoException.class, () -> new ServicioRequerido("http://localhost:9090/miapp/").autorizarServicio()).getClass());
		assertThrows(ServicioRequeridoException.class, () -> new ServicioRequerido("no es una url"));
		assertThrows(ServicioRequeridoException.class, () -> new ServicioRequeridoExterno("http://otro.example/").getContext());
	}

	@Test
	public void leeEntradasDelDirectorioConSeguLDAP() throws Exception {
		// atributos del usuario conectado, con otro atributo de identificacion que cn
		SeguLDAP usuario = new SeguLDAP();
		usuario.setAttributeId("uid");
		usuario.conectarLDAP("ou=People,ou=Mail,o=ec.zalvolia.gov.ar", Contextos.getConfiguracionEstatica(5).getURL(), "jperez", "correo01");
		assertEquals("PEREZ JORGE", usuario.getAtributosPrincipal().get("sn").get());
		usuario.desconectarLDAP();

		// sub arbol de una entrada: las que le siguen en el resultado de la busqueda
		IConfiguracionEstatica config = Contextos.getConfiguracionEstatica();
		SeguGrupoLDAP ldap = new SeguGrupoLDAP();
		ldap.conectarLDAP(config.getDNadministradores(), config.getURL(), config.getAdmin(), config.getAdminPWD());
		ldap.traerArbol(config.getDNApliBase("MIAPP"), "(objectclass=*)", new String[] { "cn" });
		NamingEnumeration roles = ldap.extraerSubArbolAPartirDe(ldap.devolverEntradas(), "Roles");
		assertTrue(((SearchResult) roles.next()).getName().endsWith(",cn=Roles"));
		ldap.traerArbol(config.getDNApliBase("MIAPP"), "(objectclass=*)", new String[] { "cn" });
		ldap.generarColeccionEntradas();
		Collection subArbol = ldap.extraerSubArbolAPartirDe(ldap.devolverColeccion(), "Roles");
		assertEquals(6, subArbol.size());
		for (Object rol : subArbol) {
			assertTrue(((SearchResult) rol).getName().endsWith(",cn=Roles"));
		}
		ldap.desconectarLDAP();
	}
}
