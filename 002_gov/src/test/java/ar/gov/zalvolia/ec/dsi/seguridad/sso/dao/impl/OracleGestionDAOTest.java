package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.DirectorioPrueba;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.GestionTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.gestion.Gestion;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Gestion (auditoria) sobre la base stand-in (y el directorio stand-in para los grupos de aplicaciones): registro por SP_GESTION, cantidades por aplicacion e historial.
 */
public class OracleGestionDAOTest {

	private static IGestionDAO dao;

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
		DirectorioPrueba.iniciar();
		dao = DAOFactory.getDAOFactory().getGestionDAO();
	}

	@Test
	public void registraLaGestionYSeLeeDeVuelta() throws Exception {
		Gestion gestion = new Gestion();
		gestion.setTabla(DAOFactory.TABLA_GESTION_LOGIN);
		gestion.setUsuario("gestion.prueba");
		gestion.setAplicacion("PRUEBAS");
		gestion.setAccion("LOGIN");
		gestion.setEstado("EXITOSO");
		gestion.setComentario("ingreso de prueba");
		gestion.setIp("127.0.0.1");
		gestion.setRoles("consulta -");
		gestion.ejecutarSP();

		assertEquals(mapa("PRUEBAS", "1"), dao.getLoggedInUsers(Arrays.asList("PRUEBAS")));
		List registros = dao.getTrackUser("gestion.prueba", Arrays.asList("LOGIN"));
		assertEquals(1, registros.size());
		assertEquals("ingreso de prueba", ((GestionTO) registros.get(0)).getComentario());
	}

	@Test
	public void cantidadesPorAplicacion() throws Exception {
		List aplicaciones = Arrays.asList("RENTAS", "CATASTRO");
		assertEquals(mapa("RENTAS", "2", "CATASTRO", "1"), dao.getAddedUsers(aplicaciones));
		assertEquals(mapa("RENTAS", "1"), dao.getAddedUsers(aplicaciones, "01/01/2026 00:00", "31/01/2026 23:59"));
		assertEquals(mapa("RENTAS", "1"), dao.getModifiedUsers(aplicaciones));
		assertEquals(mapa("CATASTRO", "1"), dao.getLockedUsers(aplicaciones));
		assertEquals(mapa("RENTAS", "2", "CATASTRO", "1"), dao.getLoggedInUsers(aplicaciones));
		assertEquals(mapa("RENTAS", "1"), dao.getLoggedOutUsers(aplicaciones));
		assertEquals(mapa("RENTAS", "1", "CATASTRO", "1"),
				dao.getUsersByActions(aplicaciones, Arrays.asList("MODIFICAR USUARIO", "BLOQUEAR USUARIO")));
		// sin lista de acciones: todas las acciones
		assertEquals(mapa("RENTAS", "3", "CATASTRO", "3"), dao.getUsersByActions(aplicaciones, null));
		// servicios validados de los contextos de cada grupo de aplicacion del directorio (OTRAAPP: otraapp, otra)
		assertEquals(Collections.singletonMap("OTRAAPP", mapa("otraapp", "2", "otra", "1")),
				dao.getAuthorizedServices(Arrays.asList("OTRAAPP")));
		// una comilla en el valor no rompe la sentencia
		assertEquals(mapa(), dao.getAddedUsers(Arrays.asList("O'BRIEN")));
	}

	@Test
	public void historialDeUnUsuario() throws Exception {
		assertEquals(new HashSet(Arrays.asList("10/01/2026 09:45:00 AM", "11/01/2026 02:05:00 PM")),
				new HashSet(dao.getLoggedInUser("RENTAS", "EXITOSO", "jperez")));

		List registros = dao.getTrackUser("jperez", Arrays.asList("LOGIN", "MODIFICAR USUARIO"));
		assertEquals(4, registros.size());
		GestionTO ultimo = (GestionTO) registros.get(0);
		assertTrue(ultimo.getFecha().startsWith("2026-02-15"));
		assertEquals("MODIFICAR USUARIO", ultimo.getAccion());
		assertEquals("MODIFICADO", ultimo.getEstado());
		assertEquals("cambio de roles", ultimo.getComentario());
		assertEquals("LOGIN", ((GestionTO) registros.get(3)).getAccion());
		// sin lista de acciones: todo su historial
		assertEquals(10, dao.getTrackUser("jperez", null).size());
	}

	private static Map mapa(String... claveValor) {
		Map mapa = new HashMap();
		for (int i = 0; i < claveValor.length; i += 2) {
			mapa.put(claveValor[i], claveValor[i + 1]);
		}
		return mapa;
	}
}
