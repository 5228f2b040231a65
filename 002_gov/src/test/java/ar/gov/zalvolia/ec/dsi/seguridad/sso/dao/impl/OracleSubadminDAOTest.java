package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ISubadminDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.SubadminCriterioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.SubadminTO;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Permisos y criterios de busqueda de un subadministrador leidos de la base stand-in.
 */
public class OracleSubadminDAOTest {

	@Test
	public void permisosYCriteriosDelSubadministrador() throws Exception {
		BasesDeDatos.iniciar();
		ISubadminDAO dao = DAOFactory.getDAOFactory().getSubadminDAO();

		SubadminTO permisos = dao.getPermisosAdmin("SUBADM_RENTAS", "RENTAS");
		assertEquals("ou=Rentas", permisos.getContexto());
		assertEquals("S", permisos.getAlta());
		assertEquals("N", permisos.getBorrar());

		List criterios = dao.getCritBusqAdmin("SUBADM_RENTAS", "RENTAS");
		Set textos = new HashSet();
		for (Object criterio : criterios) {
			textos.add(((SubadminCriterioTO) criterio).getCriterio());
		}
		assertEquals(new HashSet(Arrays.asList("(codigoOrganismo=025001)", "(codigoOrganismo=025002)")), textos);

		ResultSet rs = dao.getCriteriosAdmin("SUBADM_RENTAS", "CATASTRO");
		assertTrue(rs.next());
		assertEquals("ou=Catastro", rs.getString("CONTEXTO"));
		assertEquals("(codigoOrganismo=025003)", rs.getString("CRITERIO"));
		assertFalse(rs.next());
	}
}
