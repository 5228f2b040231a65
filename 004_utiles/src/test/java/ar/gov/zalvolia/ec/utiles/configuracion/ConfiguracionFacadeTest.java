package ar.gov.zalvolia.ec.utiles.configuracion;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.excepciones.ConfiguracionException;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;
import ar.gov.zalvolia.ec.utiles.singleton.GenericoSingleton;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConfiguracionFacadeTest {

	private final ConfiguracionFacade facade = ConfiguracionFacade.getInstance();

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@After
	public void modoProductivo() {
		facade.setModoProductivo();
		GenericoSingleton.setDataSource(true);
		facade.refresh();
	}

	/** Lo que leen las aplicaciones de Genericas, Genericas_ora y parametros por JNDI. */
	@Test
	public void configuracionProductiva() throws Exception {
		assertEquals(2, facade.findServers().size());
		assertEquals(21, ((ServerDTO) facade.findServersReales().get(0)).getId());
		List virtuales = facade.findServersVirtuales();
		assertEquals(1, virtuales.size());
		assertEquals(22, ((ServerDTO) virtuales.get(0)).getId());
		assertNull(facade.findServer(-1));

		assertEquals("Arba", facade.findCliente("XXX").getNombre());
		assertEquals("Tribunal_fiscal", facade.findCliente("Tribunal_fiscal").getNombre());
		assertEquals("georefCartoWeb", facade.findServicio("GEOREFCARTOWEB").getCodigo());
		assertEquals("solo los activos", 2, facade.findServiciosConPrefijo("georef").size());

		AplicacionDTO app = facade.getParametrosxContexto("PlanesDePago");
		assertEquals(100, app.getEntirexPoolSize());
		assertEquals("Genericas", app.getBaseDeDatos().getNombreBaseDatos());
		assertEquals("http://localhost:8080/PlanesDePago", facade.getUrl("PlanesDePago"));
		assertEquals("http://aplicaciones.localhost:8080/TareasAutomaticas", facade.getAppServer("TareasAutomaticas"));
		assertTrue(facade.isBypassAplicacion("PlanesDePago"));
		assertFalse(facade.isBypassAplicacion("WebMailer"));

		assertEquals(1, facade.getDatosMenuDinamico("PlanesDePago").getIdMenu());
		assertEquals("Consultas", facade.getDatosMenuDinamico("PlanesDePago", "Consultas").getSubaplicacion());
		assertEquals("Menu de consultas de Planes de Pago", facade.getDatosMenuDinamico(2).getDescripcionMenu());

		assertTrue(facade.existeEnTablaFeriado(new GregorianCalendar(2008, 4, 23, 15, 30).getTime()));
		assertFalse(facade.existeEnTablaFeriado(new GregorianCalendar(2008, 4, 20).getTime()));

		assertEquals(4, facade.getImpuestos().size());
		assertEquals(131, facade.generarInmobiliario().getCodigoViejo());
		assertEquals(1, facade.generarIngresoBruto().getCodigo());
		assertEquals(2, facade.generarAutomotor().getCodigo());
		assertEquals("Automotores", facade.generarImpuestoPorCodigoViejo((short) 133).getDescripcion());
		assertEquals("Embarcaciones", facade.generarImpuestoPorCodigoNuevo((short) 3).getDescripcion());
		assertNull(facade.generarImpuesto("XXX"));

		assertEquals(15, facade.getIDRol("administrativo"));
		assertEquals("CONTRIBUYENTESGRAL", facade.getNombreRol(2));
		assertEquals(2, facade.getServiciosHost().size());
		assertEquals("2", facade.getServicioHost(2).getId_servicio());
	}

	@Test
	public void datosInexistentes() throws Exception {
		try {
			facade.getUrl("XXX");
			fail();
		} catch (ContextoInvalidoException e) {
		}
		try {
			facade.getDatosMenuDinamico("PlanesDePago", "XXX");
			fail();
		} catch (ContextoInvalidoException e) {
		}
		try {
			facade.findServicio("XXX");
			fail();
		} catch (ConfiguracionException e) {
		}
		try {
			facade.getNextId("SEQ_CAT_TRAMITE", "PlanesDePago", "AS400");
			fail();
		} catch (ContextoInvalidoException e) {
		}
		try {
			facade.getIDRol("XXX");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("XXX"));
		}
		try {
			facade.getServicioHost(9);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("9"));
		}
	}

	/** El modo testing (getInstance() ya no lo deshace) lee por DBConnector los servidores que nombra ConfiguracionJdbcDAO. */
	@Test
	public void configuracionTesting() throws Exception {
		facade.setModoTesting();
		ConfiguracionFacade.getInstance();
		assertFalse(ConfiguracionFacade.isDataSource());
		GenericoSingleton.setDataSource(false);
		facade.refresh();
		assertEquals("http://localhost:8080/PlanesDePago", facade.getUrl("PlanesDePago"));
		assertEquals(4, facade.getImpuestos().size());
		assertEquals(2, facade.getIDRol("ContribuyentesGral"));
		assertEquals(2, facade.getServiciosHost().size());
	}

	@Test
	public void secuenciasYRefresh() throws Exception {
		int id = facade.getNextId("SEQ_CAT_TRAMITE");
		assertEquals("misma secuencia por el Datasource de PlanesDePago", id + 1, facade.getNextId("SEQ_CAT_TRAMITE", "PlanesDePago", "ORA"));

		facade.findClientes();
		facade.findServers();
		assertTrue(GenericoSingleton.getInstance().getTablasCargadas().contains("CLIENTES"));
		assertTrue(facade.refresh("Clientes"));
		assertFalse(GenericoSingleton.getInstance().getTablasCargadas().contains("CLIENTES"));
		assertTrue(GenericoSingleton.getInstance().getTablasCargadas().contains("APLICATIONSERVERS"));
		try {
			facade.refresh("Clientes");
			fail("una tabla que no esta cargada");
		} catch (Exception e) {
		}
		facade.refresh();
		assertTrue(GenericoSingleton.getInstance().getTablasCargadas().isEmpty());
	}
}
