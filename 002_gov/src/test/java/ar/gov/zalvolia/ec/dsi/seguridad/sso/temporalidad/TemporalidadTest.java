package ar.gov.zalvolia.ec.dsi.seguridad.sso.temporalidad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Roles temporales: tiempo de un rol (SP_TEMPORALIDAD_USU_PROP) y alta/baja de un usuario
 * (SP_TEMPORALIDAD_USUARIOS_AGREGAR/_ELIMINAR) sobre la base stand-in.
 */
public class TemporalidadTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void tiempoDelRol() {
		TemporalidadUsuProp propiedad = new TemporalidadUsuProp();
		propiedad.setRol("ROL_TEMPORAL");
		assertEquals(30, propiedad.obtenerTiempo());
		// un rol sin tiempo configurado es un error del procedimiento: -1, no un tiempo
		propiedad.setRol("ROL_SIN_TIEMPO");
		assertEquals(-1, propiedad.obtenerTiempo());
	}

	@Test
	public void agregaYEliminaElRolTemporal() throws Exception {
		TemporalidadUsuario temporalidad = new TemporalidadUsuario();
		temporalidad.setUsuario("temporal.prueba");
		temporalidad.setGrupoApli("RENTAS");
		temporalidad.setRol("ROL_TEMPORAL");
		temporalidad.setTiempo(15);
		assertTrue(temporalidad.agregarSP());
		assertEquals(15, tiempo("temporal.prueba", "ROL_TEMPORAL"));

		assertTrue(temporalidad.eliminarSP());
		assertEquals(-1, tiempo("temporal.prueba", "ROL_TEMPORAL"));

		// sin rol no se agrega ni se elimina nada, y el que llama se entera
		temporalidad.setRol(null);
		assertFalse(temporalidad.agregarSP());
		assertFalse(temporalidad.eliminarSP());
	}

	/** Tiempo del rol temporal del usuario en la tabla de timing, -1 si no lo tiene. */
	private static int tiempo(String usuario, String rol) throws Exception {
		Connection conexion = OracleDAOFactory.getConnection();
		try {
			PreparedStatement ps = conexion.prepareStatement("SELECT TIEMPO FROM BTEMPORALIDAD_USUARIOS WHERE USUARIO = ? AND ROL = ?");
			ps.setString(1, usuario);
			ps.setString(2, rol);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : -1;
		} finally {
			conexion.close();
		}
	}
}
