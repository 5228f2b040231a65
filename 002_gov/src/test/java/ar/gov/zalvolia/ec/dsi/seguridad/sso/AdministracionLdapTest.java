package ar.gov.zalvolia.ec.dsi.seguridad.sso;

import static ar.gov.zalvolia.ec.dsi.seguridad.sso.AutenticacionLdapTest.autenticar;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.ContextosLdapTest.nombres;
import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.ChangeLogTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.MiembroExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioBloqueadoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.AdminLdapComun;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IChangelogRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

import org.junit.BeforeClass;
import org.junit.Test;

/** Administracion de usuarios, membresias y roles, consultas de membresia y changelog. */
public class AdministracionLdapTest {

	static final String GRUPOS = "cn=Grupos,ou=Local,dc=Internet,o=ec.zalvolia.gov.ar";
	static final String GE_SISTEMAS = "cn=GE-SISTEMAS,ou=Grupos,dc=dsi,dc=example";

	@BeforeClass
	public static void iniciar() throws Exception {
		DirectorioPrueba.iniciar();
	}

	static BasicAttributes atributos(String... claveValor) {
		BasicAttributes atributos = new BasicAttributes(true);
		for (int i = 0; i < claveValor.length; i += 2) {
			atributos.put(claveValor[i], claveValor[i + 1]);
		}
		return atributos;
	}

	@Test
	public void administraUnUsuarioInternet() throws Exception {
		IAdministradorRepositorio admin = Repositorio.getAdministrador(new UsuarioTO("20777777778", "MIAPP"));
		assertFalse(admin.isUsuario());
		admin.agregarUsuario(atributos("sn", "NUEVO USUARIO", "mail", "nuevo@correo.example", "userpassword", "clave7777"));
		assertThrows(EntradaExistenteLdapException.class, () -> admin.agregarUsuario(atributos("sn", "OTRO")));
		assertTrue(admin.isUsuario());
		Attributes leidos = admin.getUsuarioAtributos();
		assertEquals("NUEVO USUARIO", leidos.get("sn").get());
		assertTrue(leidos.get("objectclass").contains("usuarioInternetDSI"));
		assertNull(leidos.get("userpassword"));
		assertEquals("clave7777", new String((byte[]) admin.buscarUsuarioAtributos(new String[] { "userpassword" }).get("userpassword").get()));

		admin.modificarUsuario(atributos("sn", "USUARIO MODIFICADO"));
		assertEquals("USUARIO MODIFICADO", admin.getUsuarioAtributosBasicos().get("sn").get());
		admin.eliminarAtributosUsuario(Arrays.asList("mail"));
		assertNull(admin.getUsuarioAtributos().get("mail"));

		admin.bloquearUsuario();
		assertTrue(admin.isUsuarioBloqueado());
		assertThrows(UsuarioBloqueadoException.class, () -> autenticar("20777777778", "clave7777", 0));
		admin.desbloquearUsuario();
		assertFalse(admin.isUsuarioBloqueado());
		admin.modificarUsuarioPassword("otra7777");
		autenticar("20777777778", "otra7777", 0);
		// con la contraseña anterior: solo si es la del usuario
		assertThrows(LdapException.class, () -> admin.modificarUsuarioPassword("mala", "nueva7777"));
		admin.modificarUsuarioPassword("otra7777", "nueva7777");
		autenticar("20777777778", "nueva7777", 0);

		admin.eliminarUsuario();
		assertFalse(admin.isUsuario());
		admin.terminar();
	}

	@Test
	public void agregaUsuariosRacfYMailYLeeLosDeDominio() throws Exception {
		IAdministradorRepositorio racf = Repositorio.getAdministrador(new UsuarioTO("NUEVO01"));
		racf.agregarUsuario(atributos("sn", "NUEVO RACF", "userpassword", "nuevo001"));
		racf.terminar();
		assertEquals("NUEVO01", autenticar("NUEVO01", "nuevo001", 0).get("ibm-nativeId").get());

		IAdministradorRepositorio mail = Repositorio.getAdministrador(5);
		mail.setUsuario("nuevo.mail");
		mail.agregarUsuario(atributos());
		Attributes cuenta = mail.getUsuarioAtributos();
		mail.terminar();
		assertEquals("1003", cuenta.get("uidNumber").get());
		assertEquals("nuevo.mail@organismo.example", cuenta.get("mail").get());
		assertEquals("/home/nuevo.mail", cuenta.get("homeDirectory").get());

		// el administrador de MailAplicaciones toma los datos del repositorio de mail y aplica ALL_MAIL
		IAdministradorRepositorio mailApl = Repositorio.getAdministrador(new UsuarioTO("jperez@organismo.example", "MIAPP"));
		assertEquals("PEREZ JORGE", mailApl.getUsuarioAtributos().get("sn").get());
		assertEquals(Arrays.asList("Correo"), nombres(mailApl.getUsuarioRoles()));
		mailApl.terminar();

		IAdministradorRepositorio dsi = Repositorio.getAdministrador(7);
		dsi.setUsuario("juan.perez");
		assertTrue(dsi.isUsuario());
		assertEquals("juan.perez@dsi.example", dsi.getUsuarioAtributos().get("mail").get());
		assertTrue(dsi.isUsuarioEnGrupo(GE_SISTEMAS));
		assertEquals(Arrays.asList("Juan Perez"), dsi.getMembersInRol(GE_SISTEMAS));
		dsi.terminar();
		// un DN con coma escapada y parentesis se escapa en el filtro de miembro
		SeguLDAP ldap = new SeguLDAP();
		IConfiguracionEstatica config = Contextos.getConfiguracionEstatica();
		ldap.conectarLDAP(config.getDNadministradores(), config.getURL(), config.getAdmin(), config.getAdminPWD());
		String dnLopez = "cn=Lopez\\, Ana (DSI),ou=Usuarios,dc=dsi,dc=example";
		ldap.agregarEntrada(dnLopez, atributos("objectClass", "user", "sAMAccountName", "ana.lopez", "cn", "Lopez, Ana (DSI)"));
		ldap.agregarEntrada("cn=GE-PRUEBA,ou=Grupos,dc=dsi,dc=example", atributos("objectClass", "group", "member", dnLopez));
		ldap.desconectarLDAP();
		dsi = Repositorio.getAdministrador(7);
		dsi.setUsuario("ana.lopez");
		assertTrue(dsi.isUsuarioEnGrupo("cn=GE-PRUEBA,ou=Grupos,dc=dsi,dc=example"));
		dsi.terminar();
		IAdministradorRepositorio arba = Repositorio.getAdministrador(8);
		arba.setUsuario("maria.gomez");
		assertEquals("Maria Gomez", arba.getUsuarioAtributos().get("displayName").get());
		assertFalse(arba.isUsuarioEnGrupo(GE_SISTEMAS));
		arba.setUsuario("juan.perez");
		assertFalse(arba.isUsuario());
		arba.terminar();
	}

	@Test
	public void administraLaMembresiaDeRolesYGrupos() throws Exception {
		IAdministradorRepositorio admin = Repositorio.getAdministrador(new UsuarioTO("20555555556", "MIAPP"));
		admin.agregarUsuarioARol("Consulta");
		assertTrue(admin.isUsuarioInRol("Consulta"));
		assertThrows(MiembroExistenteLdapException.class, () -> admin.agregarUsuarioARol("Consulta"));
		admin.removerUsuarioRol("Consulta");
		assertFalse(admin.isUsuarioInRol("Consulta"));

		// Carga tiene un unico grupo de personas GP-EXT-CARGA: el miembro se escribe alli
		admin.agregarUsuarioARol("Carga");
		assertTrue(admin.getUsuariosInDNSinRef("cn=GP-EXT-CARGA," + GRUPOS).contains("20555555556"));
		assertTrue(admin.isUsuarioInRol("Carga"));
		admin.removerUsuarioRol("Carga");
		assertFalse(admin.isUsuarioInRol("Carga"));

		admin.agregarUsuarioAGrupo("GP-INT-SISTEMAS");
		assertTrue(admin.isUsuarioInRol("Sistemas"));
		assertThrows(MiembroExistenteLdapException.class, () -> admin.agregarMiembroAGrupo("GP-INT-SISTEMAS"));
		admin.removerUsuarioGrupo("GP-INT-SISTEMAS");
		assertFalse(admin.isUsuarioInRol("Sistemas"));

		// grupo de acciones: solo si el rol es transversal para el grupo
		admin.agregarUsuarioAGrupoAccion("Consulta", "MIAPP");
		assertEquals(Arrays.asList("20555555556"), admin.getUsuariosInDNSinRef("cn=MIAPP," + GRUPOS));
		assertThrows(Exception.class, () -> admin.agregarUsuarioAGrupoAccion("Carga", "MIAPP"));
		admin.removerUsuarioGrupo("MIAPP");
		admin.terminar();

		AdminLdapComun otra = (AdminLdapComun) Repositorio.getAdministrador("OTRAAPP");
		otra.agregarRol(new Rol("Auditoria", "Auditoria de datos"));
		assertEquals(Collections.emptyList(), otra.getMembersInRol("Auditoria"));
		assertThrows(EntradaExistenteLdapException.class, () -> otra.agregarRol(new Rol("Auditoria", null)));
		otra.terminar();
	}

	@Test
	public void consultaMembresiasYCuentaUsuariosAutorizados() throws Exception {
		IAdministradorRepositorio admin = Repositorio.getAdministrador("MIAPP");
		assertEquals(Arrays.asList("Juan Perez"), admin.getUsuariosInRol("Sistemas"));
		assertTrue(admin.getUsuariosInRol("Carga").containsAll(Arrays.asList("20111111112", "20444444445")));
		assertEquals(Collections.emptyList(), admin.getUsuariosInRolSinRef("Carga"));
		assertTrue(admin.getMembersInRol("Consulta").contains("20111111112"));
		assertThrows(LdapException.class, () -> admin.getUsuariosInRol("NoExiste"));

		Attribute autorizados = admin.getUsuariosAutorizados("MIAPP");
		for (String id : Arrays.asList("20111111112", "20222222223", "20444444445", "Juan Perez")) {
			assertTrue(id, autorizados.contains(id));
		}
		assertFalse(autorizados.contains("20333333334"));
		assertEquals(autorizados.size(), admin.contarUsuariosAutorizados());
		assertTrue(nombres(admin.getAplicacionRoles()).containsAll(Arrays.asList("Consulta", "Carga", "Sistemas")));
		assertEquals(Arrays.asList("MIAPP"), admin.getGrupoAplicacionByRol("Carga"));

		admin.setUsuario("20111111112");
		assertTrue(admin.isUsuarioEnGrupo("Roles"));
		assertTrue(admin.isUsuarioUnificado());
		assertTrue(admin.isDnRolesExistente());
		assertTrue(admin.isDnValid("cn=Grupos"));
		assertFalse(admin.isDnValid("cn=NoExiste"));
		NamingEnumeration conReferencias = admin.buscarEntradasTodoAmbiente("cn=Grupos", "(ibm-memberGroup=*)", new String[] { "cn" }, 1);
		assertEquals("cn=GP-INT-SISTEMAS", ((SearchResult) conReferencias.next()).getName());
		assertFalse(conReferencias.hasMore());
		assertTrue(admin.getUsuarios("(sn=GOMEZ*)", new String[] { "cn" }).hasMore());
		admin.setAplicacion("NOEXISTE");
		assertFalse(admin.isDnRolesExistente());
		assertEquals(Collections.emptyList(), admin.getAplicacionRoles());
		admin.terminar();
	}

	@Test
	public void leeElChangelog() throws Exception {
		IAdministradorRepositorio admin = Repositorio.getAdministrador(new UsuarioTO("20444444445", "MIAPP"));
		admin.modificarUsuario(atributos("description", "cambio registrado"));
		admin.terminar();
		IChangelogRepositorio changelog = Repositorio.getChangelogAdmin();
		Collection entradas = changelog.getLogEntries();
		changelog.terminar();
		ChangeLogTO cambio = null;
		for (Object entrada : entradas) {
			ChangeLogTO to = (ChangeLogTO) entrada;
			assertEquals("modify", to.getChangeType());
			if (to.getTargetUserId().startsWith("cn=20444444445,cn=Usuarios")) {
				cambio = to;
			}
		}
		assertNotNull(cambio);
		assertTrue(Integer.parseInt(cambio.getChangeNumber()) > 0);
	}
}
