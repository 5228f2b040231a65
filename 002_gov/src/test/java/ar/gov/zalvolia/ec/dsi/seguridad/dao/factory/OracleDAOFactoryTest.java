package ar.gov.zalvolia.ec.dsi.seguridad.dao.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ICodigoOrganismoDAO;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Organismos (por jdbc/Genericas_ora) y propiedades del login por grupo, con los DAOs de la fabrica.
 */
public class OracleDAOFactoryTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void descripcionDelOrganismo() throws Exception {
		ICodigoOrganismoDAO dao = DAOFactory.getDAOFactory().getCodigoOrganismoDAO();
		assertEquals("Direccion de Sistemas", dao.getDescripcionCodigoOrganismo("025001"));
		// dado de baja, o inexistente
		assertNull(dao.getDescripcionCodigoOrganismo("025099"));
		assertNull(dao.getDescripcionCodigoOrganismo("999999"));
	}

	@Test
	public void propiedadesDelLoginPorGrupo() throws Exception {
		Map<String, Properties> grupos = DAOFactory.getDAOFactory().getLoginPropertiesDAO().getLoginPropertiesDAO();
		assertEquals(new HashSet(Arrays.asList("LOGIN", "CORREO")), grupos.keySet());
		assertEquals("http://localhost:8080/Login", grupos.get("LOGIN").getProperty("urlLoginServer"));
		assertEquals("30", grupos.get("LOGIN").getProperty("tiempoSesion"));
		assertEquals("localhost", grupos.get("CORREO").getProperty("servidor"));
	}
}
