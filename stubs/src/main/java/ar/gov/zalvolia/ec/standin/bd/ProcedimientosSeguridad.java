/*
 * STAND-IN: reemplaza los procedimientos PL/SQL de la base Oracle de seguridad que nombra datasource.properties
 * de 002_gov (SP_GESTION, SP_TEMPORALIDAD_USUARIOS_AGREGAR/_ELIMINAR, SP_TEMPORALIDAD_USU_PROP,
 * SP_USUARIO_DOCUMENTO_INSERTAR/_MODIFICAR) y la funcion TO_NUMBER de Oracle que H2 no tiene. Son alias H2
 * (seguridad_procedimientos.sql) que hacen el trabajo sobre las tablas de 002_gov bd/seguridad.sql.
 */
package ar.gov.zalvolia.ec.standin.bd;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProcedimientosSeguridad {

	private static final Logger logger = Logger.getLogger(ProcedimientosSeguridad.class);

	/**
	 * TO_NUMBER(texto) de Oracle: el numero que escribe el texto, null si es null.
	 */
	public static BigDecimal toNumber(String texto) {
		return texto == null ? null : new BigDecimal(texto.trim());
	}

	/**
	 * SP_GESTION: registra una gestion, con fecha SYSDATE, en la tabla que se indica (bgestion_reg o bgestion_login).
	 */
	public static void spGestion(Connection con, String tabla, String usuario, String aplicacion, String accion,
			String estado, String comentario, String ip, String grupoacciones) throws SQLException {
		actualizar(con, "INSERT INTO " + tabla + " (fecha, usuario, aplicacion, accion, estado, comentario, ip, grupoacciones)"
				+ " VALUES (SYSDATE, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { usuario, aplicacion, accion, estado, comentario, ip, grupoacciones });
		logger.debug("SP_GESTION: " + tabla + " " + usuario + " " + aplicacion + " " + accion);
	}

	/**
	 * SP_TEMPORALIDAD_USUARIOS_AGREGAR: da al usuario el rol del grupo de aplicacion por el tiempo indicado, desde hoy.
	 */
	public static void spTemporalidadUsuariosAgregar(Connection con, int tiempo, String usuario, String grupoApli,
			String rol) throws SQLException {
		actualizar(con, "MERGE INTO BTEMPORALIDAD_USUARIOS (USUARIO, GRUPO_APLI, ROL, TIEMPO, FECHA_ALTA) KEY (USUARIO, ROL)"
				+ " VALUES (?, ?, ?, ?, SYSDATE)", new Object[] { usuario, grupoApli, rol, Integer.valueOf(tiempo) });
	}

	/**
	 * SP_TEMPORALIDAD_USUARIOS_ELIMINAR: quita el rol temporal del usuario.
	 */
	public static void spTemporalidadUsuariosEliminar(Connection con, String usuario, String rol) throws SQLException {
		actualizar(con, "DELETE FROM BTEMPORALIDAD_USUARIOS WHERE USUARIO = ? AND ROL = ?", new Object[] { usuario, rol });
	}

	/**
	 * SP_TEMPORALIDAD_USU_PROP (funcion): el tiempo configurado para el rol; como NO_DATA_FOUND si no lo tiene.
	 */
	public static Integer spTemporalidadUsuProp(Connection con, String rol) throws SQLException {
		PreparedStatement ps = con.prepareStatement("SELECT TIEMPO FROM BTEMPORALIDAD_USU_PROP WHERE ROL = ?");
		try {
			ps.setString(1, rol);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new SQLException("SP_TEMPORALIDAD_USU_PROP: no hay tiempo para el rol " + rol);
			}
			return Integer.valueOf(rs.getInt(1));
		} finally {
			ps.close();
		}
	}

	/**
	 * SP_USUARIO_DOCUMENTO_INSERTAR: registra el visado/aceptacion de un documento por un usuario.
	 */
	public static void spUsuarioDocumentoInsertar(Connection con, String usuario, String documentoId, int visado,
			int aceptado, Date fechaVisado, Date fechaAceptado) throws SQLException {
		actualizar(con, "INSERT INTO BSEGU_USUARIOS_DOCUS (USUARIO, DOCUMENTO_ID, VISADO, ACEPTADO, FECHA_VISADO, FECHA_ACEPTADO)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", new Object[] { usuario, documentoId, Integer.valueOf(visado),
				Integer.valueOf(aceptado), fechaVisado, fechaAceptado });
	}

	/**
	 * SP_USUARIO_DOCUMENTO_MODIFICAR: cambia el visado/aceptacion de un documento por un usuario.
	 */
	public static void spUsuarioDocumentoModificar(Connection con, String usuario, String documentoId, int visado,
			int aceptado, Date fechaVisado, Date fechaAceptado) throws SQLException {
		actualizar(con, "UPDATE BSEGU_USUARIOS_DOCUS SET VISADO = ?, ACEPTADO = ?, FECHA_VISADO = ?, FECHA_ACEPTADO = ?"
				+ " WHERE USUARIO = ? AND DOCUMENTO_ID = ?", new Object[] { Integer.valueOf(visado),
				Integer.valueOf(aceptado), fechaVisado, fechaAceptado, usuario, documentoId });
	}

	private static void actualizar(Connection con, String sql, Object[] parametros) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
