package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.A1;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.A2;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.C1;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.NINGUNO;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.cuits;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.permiso;
import static ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAOTest.representante;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosFuncionesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Funcion;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Apoderados por funciones sobre la base stand-in (datos de stubs: A1 tiene F01 aceptada y F02 pendiente por C1,
 * y subdelego F01 en A2; C4 con A7, A8 y A9 lo crean las pruebas).
 */
public class OracleApoderadosFuncionesDAOTest {

	private static final String C4 = "30800000004", A7 = "20777777778", A8 = "20888888889", A9 = "20999999991";

	private static IApoderadosFuncionesDAO dao;

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
		dao = DAOFactory.getDAOFactory().getApoderadosFuncionesDAO();
	}

	@Test
	public void catalogoDeFunciones() throws Exception {
		assertEquals(Arrays.asList("F01", "F02", "F03"), ids(dao.getFunciones()));
		assertEquals(4, dao.getFuncionesTodas().size());
		Funcion f02 = dao.getFuncion("F02");
		assertFalse(f02.isMultiple());
		assertEquals(Funcion.TIPO_WEB, f02.getPresencialDescripcion());
		assertNull(dao.getFuncion("F99"));

		List<Funcion> grupos = dao.getFuncionesGruposAcciones("F01");
		assertEquals(Arrays.asList("F01", "F01"), ids(grupos));
		assertEquals("Consultas generales", grupos.get(0).getFuncionDescripcion());
		Map<String, List<Funcion>> porFuncion = dao.getFuncionesPermisosForAplicacion("RENTAS");
		assertEquals(new HashSet(Arrays.asList("F01", "F02", "F03")), porFuncion.keySet());
		assertEquals("DDJJ", porFuncion.get("F02").get(0).getNombre());
	}

	@Test
	public void funcionesYContribuyentesDelApoderado() throws Exception {
		Representante a1 = representante(A1, C1, C1);
		List<Funcion> funciones = dao.getFuncionesPermisosForApoderado(a1);
		assertEquals(Arrays.asList("F01", "F02"), ids(funciones));
		assertEquals("Aceptado", funciones.get(0).getDesignacionEstado());
		assertTrue(funciones.get(0).isDelegable());
		// varias funciones a la vez: solo la aceptada
		assertEquals(Arrays.asList("F01"), ids(dao.getFuncionesPermisosAceptadasForApoderado(a1, new String[] { "F02", "F01" })));
		assertEquals(Arrays.asList("F03"), ids(dao.getFuncionesPermisosHistorialForApoderado(a1)));

		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesFunciones(a1)));
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesFunciones(a1, new String[] { "F03", "F01" })));
		Representante a2 = representante(A2, null, null);
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesFuncionesAceptados(a2, "CATASTRO")));
		assertEquals(0, dao.getContribuyentesFuncionesPendientes(a2, "RENTAS").size());
		assertTrue(dao.hasDelegaciones(A1));
		assertFalse(dao.hasDelegaciones("20000000000"));
	}

	@Test
	public void guardarDesignacionFuncion() throws Exception {
		// C4 designa a A7 en F01 (delegable) y F02 (no multiple); A7 acepta F01 y la subdelega en A8
		dao.guardarDesignacionFuncion(representante(A7, C4, C4), Arrays.asList(funcion("F01", true), funcion("F02", false)), NINGUNO, NINGUNO);
		dao.modificarFuncionesEstados(Arrays.asList(funcionPermiso(A7, C4, "F01", "Aceptado")));
		dao.guardarDesignacionFuncion(representante(A8, C4, A7), Arrays.asList(funcion("F01", false)), NINGUNO, NINGUNO);
		List<RepresentantePermiso> deA7 = dao.getFuncionesPermisosForApoderado(A7, C4, "Aceptado");
		assertEquals("F01", deA7.get(0).getFuncionId());
		assertNotNull(deA7.get(0).getFechaConfirmacion());
		assertEquals(1, dao.getFuncionesPermisosForApoderado(A8, C4, "Pendiente").size());

		// F02 no es multiple y ya la tiene A7
		try {
			dao.guardarDesignacionFuncion(representante(A9, C4, C4), Arrays.asList(funcion("F02", false)), NINGUNO, NINGUNO);
			fail("una funcion no multiple de otro apoderado no se puede designar");
		} catch (SeguridadException e) {
			assertTrue(e.getMessage().contains("Solo puede ser delegada a uno"));
		}

		// C4 le quita F01 a A7: se revoca tambien la de A8
		dao.guardarDesignacionFuncion(representante(A7, C4, C4), NINGUNO, Arrays.asList(funcion("F01", true)), NINGUNO);
		assertEquals(1, dao.getFuncionesPermisosHistorialForApoderado(A7, C4, "Revocado").size());
		assertEquals(1, dao.getFuncionesPermisosForApoderado(A8, C4, "Revocado").size());
	}

	private static Funcion funcion(String id, boolean delegable) {
		Funcion funcion = new Funcion();
		funcion.setFuncionId(id);
		funcion.setDelegable(delegable);
		return funcion;
	}

	private static RepresentantePermiso funcionPermiso(String cuit, String contribuyente, String funcionId, String estado) {
		RepresentantePermiso representante = permiso(cuit, contribuyente, contribuyente, null, null, estado);
		representante.setFuncionId(funcionId);
		return representante;
	}

	private static List<String> ids(List<Funcion> funciones) {
		List<String> ids = new ArrayList<String>();
		for (Funcion funcion : funciones) {
			ids.add(funcion.getFuncionId());
		}
		return ids;
	}
}
