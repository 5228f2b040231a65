package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.melvania.seguridad.representacion.Representado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentanteEmpresa;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Apoderados por permisos de aplicacion sobre la base stand-in (datos de stubs: C1 designo a A1 y A1 a A2,
 * C3 designo a A3 y A3 a A4; C2 con A5, A6 y A7 lo crean las pruebas).
 */
public class OracleApoderadosDAOTest {

	static final String C1 = "30500000001", C2 = "30700000002", C3 = "30600000003";
	static final String A1 = "20111111112", A2 = "20222222223", A3 = "20333333334", A4 = "20444444445";
	static final String A5 = "20555555556", A6 = "20666666667", A7 = "20777777778";
	static final List NINGUNO = Collections.emptyList();

	private static IApoderadosDAO dao;

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
		dao = DAOFactory.getDAOFactory().getApoderadosDAO();
	}

	@Test
	public void representadosYRepresentantes() throws Exception {
		List<Representado> representados = dao.getRepresentadosDirectos(A2, C1);
		assertEquals(1, representados.size());
		assertEquals(A1, representados.get(0).getCuit());
		assertEquals("PEREZ JUAN", dao.getRepresentadoDirecto(A1, C1, C1).getRazonSocial());
		assertEquals(Collections.singleton(A1), cuits(dao.getRepresentantesDirectos(C1, "20")));
		assertEquals(Collections.singleton(A2), cuits(dao.getRepresentantesDirectosContribuyente(C1, A1)));

		List<RepresentanteEmpresa> empresa = dao.getRepresentantesEmpresa(C1);
		assertEquals(2, empresa.size());
		RepresentanteEmpresa presidente = empresa.get(0).getCargoSocial().equals("PRESIDENTE") ? empresa.get(0) : empresa.get(1);
		assertEquals("LOPEZ", presidente.getApellidos());
		assertTrue(presidente.isObligatorio());
	}

	@Test
	public void contribuyentesDelApoderado() throws Exception {
		RepresentantePermiso a1 = permiso(A1, null, null, "RENTAS", null, null);
		RepresentantePermiso a2 = permiso(A2, null, null, "RENTAS", null, null);
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentes(a1, true)));
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesAceptados(a2, "RENTAS")));
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesPendientes(a1, "RENTAS")));
		assertEquals(Collections.singleton(C1), cuits(dao.getContribuyentesAceptadosPendientes(a1, true)));
	}

	@Test
	public void permisosDelApoderado() throws Exception {
		assertEquals(2, dao.getPermisosForApoderado(A1, C1, null).size());
		List<RepresentantePermiso> aceptados = dao.getPermisosForApoderado(A1, C1, "Aceptado");
		assertEquals(1, aceptados.size());
		assertEquals("CONSULTA", aceptados.get(0).getPermiso());
		assertEquals("2026-01-06", aceptados.get(0).getFechaConfirmacion().toString());

		List<RepresentantePermiso> historial = dao.getPermisosHistorialForApoderado(A1, C1, null);
		assertEquals(1, historial.size());
		assertEquals("CATASTRO", historial.get(0).getAplicacionId());
		assertEquals("Revocado", historial.get(0).getDesignacionEstado());
		assertEquals("fin del mandato", historial.get(0).getMotivoBaja());
	}

	@Test
	public void guardarDesignacion() throws Exception {
		// C2 designa a A5 (relacion nueva) y A5 subdelega CONSULTA en A6
		dao.guardarDesignacion(representante(A5, C2, C2), Arrays.asList(grupo("CONSULTA", true), grupo("PAGOS", false)), NINGUNO, NINGUNO);
		assertEquals(2, dao.getPermisosForApoderado(A5, C2, "Pendiente").size());
		dao.guardarDesignacion(representante(A6, C2, A5), Arrays.asList(grupo("CONSULTA", false)), NINGUNO, NINGUNO);
		assertEquals(A5, dao.getRepresentadoDirecto(A6, C2, A5).getCuit());
		dao.guardarDesignacion(representante(A7, C2, A6), Arrays.asList(grupo("CONSULTA", false)), NINGUNO, NINGUNO);

		// A6 no puede designar a A5, que le precede en la cadena; no queda nada de la relacion
		try {
			dao.guardarDesignacion(representante(A5, C2, A6), Arrays.asList(grupo("CONSULTA", false)), NINGUNO, NINGUNO);
			fail("designar a un predecesor debe fallar");
		} catch (SeguridadException e) {
			assertTrue(e.getMessage().contains("predecesor"));
		}
		assertNull(dao.getRepresentadoDirecto(A5, C2, A6));

		// C2 le quita CONSULTA a A5: queda revocado, en el historial, y se revoca tambien el de A6 y el de A7
		dao.guardarDesignacion(representante(A5, C2, C2), NINGUNO, Arrays.asList(grupo("CONSULTA", true)), NINGUNO);
		assertEquals("CONSULTA", dao.getPermisosForApoderado(A5, C2, "Revocado").get(0).getPermiso());
		assertEquals(1, dao.getPermisosHistorialForApoderado(A5, C2, "Revocado").size());
		assertEquals(1, dao.getPermisosForApoderado(A6, C2, "Revocado").size());
		assertEquals(1, dao.getPermisosForApoderado(A7, C2, "Revocado").size());
		assertEquals(1, dao.getPermisosHistorialForApoderado(A7, C2, "Revocado").size());
	}

	@Test
	public void cambiosDeEstado() throws Exception {
		RepresentantePermiso consulta = permiso(A3, C3, C3, "RENTAS", "CONSULTA", "Aceptado");
		dao.confirmarPermisoEstado(consulta);
		List<RepresentantePermiso> aceptados = dao.getPermisosForApoderado(A3, C3, "Aceptado");
		assertEquals(2, aceptados.size());
		for (RepresentantePermiso aceptado : aceptados) {
			assertNotNull(aceptado.getFechaConfirmacion());
		}

		consulta.setDesignacionEstado("Renuncia");
		consulta.setTipoBaja("Renuncia");
		consulta.setMotivoBaja("cambio de estudio");
		dao.modificarPermisoEstado(consulta);
		RepresentantePermiso renunciado = dao.getPermisosForApoderado(A3, C3, "Renuncia").get(0);
		assertEquals("cambio de estudio", renunciado.getMotivoBaja());
		assertNotNull(renunciado.getFechaCese());

		// A3 renuncia a PAGOS: se revoca el de A4, a quien A3 lo habia designado
		RepresentantePermiso pagos = permiso(A3, C3, C3, "RENTAS", "PAGOS", "Renuncia");
		pagos.setTipoBaja("Renuncia");
		dao.modificarPermisoEstadoActualHijos(pagos);
		assertEquals("PAGOS", dao.getPermisosHistorialForApoderado(A3, C3, "Renuncia").get(0).getPermiso());
		assertEquals("Revocado", dao.getPermisosForApoderado(A4, C3, null).get(0).getDesignacionEstado());
		assertEquals("Renuncia", dao.getPermisosHistorialForApoderado(A4, C3, "Revocado").get(0).getTipoBaja());
	}

	static Representante representante(String cuit, String contribuyente, String representado) {
		Representante representante = new Representante();
		representante.setCuit(cuit);
		representante.setCuitContribuyente(contribuyente);
		representante.setCuitRepresentadoDirecto(representado);
		return representante;
	}

	static RepresentantePermiso permiso(String cuit, String contribuyente, String representado, String aplicacion,
			String permiso, String estado) {
		RepresentantePermiso representante = new RepresentantePermiso();
		representante.setCuit(cuit);
		representante.setCuitContribuyente(contribuyente);
		representante.setCuitRepresentadoDirecto(representado);
		representante.setAplicacionId(aplicacion);
		representante.setPermiso(permiso);
		representante.setDesignacionEstado(estado);
		return representante;
	}

	private static GrupoAccion grupo(String permiso, boolean delegable) {
		GrupoAccion grupo = new GrupoAccion();
		grupo.setAplicacionId("RENTAS");
		grupo.setNombre(permiso);
		grupo.setDelegable(delegable);
		return grupo;
	}

	static Set<String> cuits(List lista) {
		Set<String> cuits = new HashSet<String>();
		for (Object elemento : lista) {
			cuits.add(elemento instanceof Representado ? ((Representado) elemento).getCuit() : ((Representante) elemento).getCuit());
		}
		return cuits;
	}
}
