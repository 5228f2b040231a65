package ar.gov.zalvolia.ec.utiles.parametro;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;
import ar.gov.zalvolia.ec.utiles.dominio.Configuracion;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;
import ar.gov.zalvolia.ec.utiles.test.TestUtils;

import org.junit.BeforeClass;
import org.junit.Test;

public class ParametroSistemaTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void parametrosPorContexto() throws Exception {
		assertEquals("http://localhost:8080/WebMailer", Parametro.getUrl("WebMailer"));
		assertEquals("http://aplicaciones.localhost:8080/TareasAutomaticas", Parametro.getContexto("TareasAutomaticas"));
		assertEquals("por la conexion de TestUtils", "http://localhost:8080/WebMailer",
				Parametro.getUrl("WebMailer", TestUtils.getGenericasConnector().getConnection()));
		Configuracion configuracion = Parametro.getParametrosxContexto(" PlanesDePago ");
		assertEquals(100, configuracion.getEntirexPoolSize());
		assertEquals(60, configuracion.getEntirexPoolTimeOut());
		assertTrue(configuracion.SeleccionRol());
		assertTrue(Parametro.isBypassAplicacion("PlanesDePago"));
		assertFalse(Parametro.isBypassAplicacion("WebMailer"));
		int id = Parametro.getNextId("SEQ_CAT_TRAMITE");
		assertEquals(id + 1, Parametro.getNextId("SEQ_CAT_TRAMITE", "jdbc/Genericas_ora"));
	}

	@Test(expected = ContextoInvalidoException.class)
	public void contextoDesconocido() throws Exception {
		Parametro.getUrl("XXX");
	}
}
