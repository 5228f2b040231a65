package ar.gov.zalvolia.ec.dsi.seguridad.subadministrador;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.DirectorioPrueba;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Subadministradores RACF (cn ADM*) y el programa COMPCOR2 del broker EntireX (stand-in de stubs).
 */
public class SubadministradorTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		DirectorioPrueba.iniciar();
	}

	@Test
	public void esAdministrador() {
		Subadministrador subadministrador = new Subadministrador();
		assertTrue(subadministrador.esAdministrador("ADM00001", "002"));
		assertFalse(subadministrador.esAdministrador("ADM00001", "003"));
	}

	@Test
	public void subadministradorDelOrganismo() throws Exception {
		Subadministrador subadministrador = new Subadministrador();
		IUser usuario = subadministrador.getSubadminForOrg("003");
		assertEquals("ADM00002", usuario.getId());
		assertEquals("SUBADMINISTRADOR DOS", usuario.getNombre());
		assertNull(subadministrador.getSubadminForOrg("999"));
	}
}
