package ar.gov.zalvolia.ec.dsi.seguridad.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.melvania.seguridad.servicios.RespuestaServicio;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.jndi.Locator;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Acceso generico a la base (DB, SesionBD), busqueda JNDI (Locator) y respuesta XML de servicios.
 */
public class DBTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void consultaActualizaYLlamaProcedimientos() throws Exception {
		DB.execNonQueryUpdate("update Organismos set Logon = 'SISTEMAS' where Codigo = '025003'", new Object[0]);
		ResultSet rs = DB.execDS("select Logon from Organismos where Codigo = '025003'", new Object[0]);
		assertTrue(rs.next());
		assertEquals("SISTEMAS", rs.getString(1));

		DB.execNonQueryUpdate("SP_GESTION", new Object[] { "bgestion_reg", "db.prueba", "PRUEBAS_DB", "AGREGAR USUARIO",
				"AGREGADO", "alta por DB", "127.0.0.1", "" });
		assertEquals(Collections.singletonMap("PRUEBAS_DB", "1"),
				DAOFactory.getDAOFactory().getGestionDAO().getAddedUsers(Arrays.asList("PRUEBAS_DB")));
	}

	@Test
	public void resultadoDelProcedimientoYErroresQueLleganYCierranLaConexion() throws Exception {
		ResultSet rs = DB.execDS("SP_TEMPORALIDAD_USU_PROP", new Object[] { "ROL_TEMPORAL" });
		assertTrue(rs.next());
		assertEquals(30, rs.getInt(1));
		rs.getStatement().getConnection().close();

		int sesiones = sesiones();
		try {
			DB.execNonQueryUpdate("insert into Organismos (Codigo, descripcion, Logon) values ('025003', 'repetido', 'X')", new Object[0]);
			fail("un alta repetida debe dar SQLException");
		} catch (SQLException e) {
			// esperado
		}
		try {
			DB.execDS("SP_TEMPORALIDAD_USU_PROP", new Object[] { "ROL_SIN_TIEMPO" });
			fail("un procedimiento que falla debe dar SQLException");
		} catch (SQLException e) {
			// esperado
		}
		assertEquals("las conexiones de las llamadas que fallaron quedaron abiertas", sesiones, sesiones());
	}

	/** Sesiones abiertas en la base stand-in de seguridad. */
	private static int sesiones() throws Exception {
		Connection conexion = DB.getDBConnection();
		try {
			ResultSet rs = conexion.createStatement().executeQuery("select count(*) from INFORMATION_SCHEMA.SESSIONS");
			rs.next();
			return rs.getInt(1);
		} finally {
			conexion.close();
		}
	}

	@Test
	public void sesionConLaBase() throws Exception {
		SesionBD sesion = new SesionBD("jdbc/apoderados");
		ResultSet rs = sesion.realizarQuery("select NOMBRE from BGRUPO where ID = ?", new String[] { "2" });
		assertTrue(rs.next());
		assertEquals("CORREO", rs.getString(1));
		sesion.executeStoreProcedure("SP_GESTION(?,?,?,?,?,?,?,?)", new String[] { "bgestion_reg", "sesion.prueba",
				"PRUEBAS_SESION", "AGREGAR USUARIO", "AGREGADO", null, null, null });
		sesion.cerrarSesion();
		assertEquals(Collections.singletonMap("PRUEBAS_SESION", "1"),
				DAOFactory.getDAOFactory().getGestionDAO().getAddedUsers(Arrays.asList("PRUEBAS_SESION")));
	}

	@Test
	public void locatorEncuentraDataSourcesYEntradas() throws Exception {
		Locator locator = Locator.getInstance();
		Connection conexion = locator.getDataSource("jdbc/seguridad").getConnection();
		conexion.close();
		new EnvEntry("seguridad/ambiente", "LOCAL").bindToENC("seguridad/ambiente");
		assertEquals("LOCAL", locator.getString("seguridad/ambiente"));
		assertEquals("LOCAL", locator.lookup("seguridad/ambiente"));
		try {
			locator.getDataSource("jdbc/inexistente");
			fail("un nombre sin DataSource debe dar LocatorException");
		} catch (LocatorException e) {
			// esperado
		}
	}

	@Test
	public void respuestaXmlDelServicio() {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Respuesta>   <Codigo>0</Codigo>   <Datos>ok</Datos></Respuesta>",
				RespuestaServicio.buildXml("0", "ok"));
	}
}
