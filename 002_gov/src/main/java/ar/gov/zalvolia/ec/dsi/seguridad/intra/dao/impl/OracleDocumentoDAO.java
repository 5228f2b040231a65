/*
 * Reads and writes the records that link a user to a document, and reads document records, through
 * JDBC on connections taken from OracleDAOFactory. Each public method opens its own connection
 * with getConnection, runs one statement, and releases the connection in a finally block through
 * closeConnection, so calls share no connection or state. The two reads build a parameterized
 * SELECT, run it through execQuery and map only the first row into a transfer object, returning
 * null when no row matches. The two writes call stored procedures named by Configuracion, passing
 * six positional arguments.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.IDocumentoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoTO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoUsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleDocumentoDAO implements IDocumentoDAO {

	/**
	 * Shared by all instances: debug level records query text, the custom TRACE2 level records
	 * connections being obtained and released.
	 */
	private static Logger logger = Logger.getLogger(OracleDocumentoDAO.class);
	
	/**
	 * Obtiene el documento visado/aceptado asociado al usuario
	 * 
	 * @param usuario
	 *            Usuario ligado al documento buscado
	 * @param documentoId
	 *            Documento buscado ligado al usuario
	 * @return objeto documento usuario con toda su informacion
	 */
	@Override
	public DocumentoUsuarioTO getDocumentoUsuario(String usuario, String documentoId) throws LocatorException, SQLException{
		// Declared outside the try so the finally can see it; if getConnection throws, it stays
		// null and closeConnection does nothing.
		Connection conexion = null;
		try {
			conexion = getConnection("Obtencion documento asociado a usuario");
			ResultSet rs = null;
			DocumentoUsuarioTO documentoUsuarioTO = null;
			StringBuffer sql = new StringBuffer().append("SELECT * from ").append("BSEGU_USUARIOS_DOCUS");
	        sql.append(" WHERE ").append("usuario").append(" = ?");
	        sql.append(" AND ").append("DOCUMENTO_ID").append(" = ?");
			// The varargs order must match the placeholders: usuario binds to the first ?,
			// documentoId to the second.
			rs = execQuery(conexion, sql.toString(), "getDocumentoUsuario", usuario, documentoId);
			// Only the first matching row is mapped; with no row the method returns null rather
			// than an empty object.
			if (rs.next()) {
				documentoUsuarioTO = new DocumentoUsuarioTO();
				documentoUsuarioTO.setUsuario(rs.getString("usuario"));
				documentoUsuarioTO.setDocumentoId(rs.getString("DOCUMENTO_ID"));
				// Any positive stored value counts as true. For example VISADO 1 gives true, while
				// 0 gives false, and so does SQL NULL, since getInt returns 0 for it.
				if (rs.getInt("VISADO") > 0) {
					documentoUsuarioTO.setVisado(true);
				} else {
					documentoUsuarioTO.setVisado(false);
				}
				if (rs.getInt("ACEPTADO") > 0) {
					documentoUsuarioTO.setAceptado(true);
				} else {
					documentoUsuarioTO.setAceptado(false);
				}
				// getDate yields java.sql.Date, a subclass of java.util.Date, so the setter
				// accepts it unchanged.
				documentoUsuarioTO.setFechaVisado(rs.getDate("FECHA_VISADO"));
				documentoUsuarioTO.setFechaAceptado(rs.getDate("FECHA_ACEPTADO"));
			}
			// cerrar el statement de execQuery cierra tambien el ResultSet
			rs.getStatement().close();
			return documentoUsuarioTO;
		} finally {
			closeConnection(conexion);
		}
	}
	
	
	/**
	 * Obtiene el documento buscado
	 * 
	 * @param id
	 *            ID del documento buscado
	 * @return objeto documento con toda su informacion
	 */
	@Override
	public DocumentoTO getDocumento(String id) throws LocatorException, SQLException{
		Connection conexion = null;
		try {
			conexion = getConnection("Obtencion documento");
			DocumentoTO documentoTO = null;
			StringBuffer sql = new StringBuffer().append("SELECT * from ").append("BSEGU_DOCUMENTOS");
	        sql.append(" WHERE ").append("ID").append(" = ?");
	        // The single id value binds to the ID placeholder.
	        ResultSet rs = execQuery(conexion, sql.toString(), "getDocumento", id);
			if (rs.next()) {
				documentoTO = new DocumentoTO();
				documentoTO.setId(rs.getString("ID"));
				documentoTO.setNombre(rs.getString("NOMBRE"));
				documentoTO.setFechaCreacion(rs.getDate("FECHA_CREACION"));
				documentoTO.setFechaModificacion(rs.getDate("FECHA_MODIFICACION"));
				documentoTO.setUrl(rs.getString("URL"));
			}
			// cerrar el statement de execQuery cierra tambien el ResultSet
			rs.getStatement().close();
			return documentoTO;
		} finally {
			closeConnection(conexion);
		}
	}

	
	/**
	 * Inserta el documento usuario
	 * @param documentoUsuario objeto usuario documento a insertar
	 */
	@Override
	public boolean insertar(DocumentoUsuarioTO documentoUsuario) throws LocatorException, SQLException {
		Connection conexion = null;
		try {
			// A null argument returns false before any connection is opened; the finally still
			// runs, but with conexion null it closes nothing.
			if (documentoUsuario == null) {
				return false;
			}
			conexion = getConnection("Documento usuario insercion");
			// The JDBC escape syntax appends no placeholders, so the configured procedure string
			// must carry its own six ? markers, which the calls below fill by position.
			CallableStatement cstmt = conexion.prepareCall(new StringBuilder().append("{call ").append(Configuracion.getSpUsuarioDocumentoInsertar()).append("}").toString());
			cstmt.setString(1, documentoUsuario.getUsuario());
			cstmt.setString(2, documentoUsuario.getDocumentoId());
			// Flags are written as 1 or 0, which getDocumentoUsuario reads back through its
			// greater-than-zero test.
			if (documentoUsuario.isVisado()) {
				cstmt.setInt(3, 1);
			} else {
				cstmt.setInt(3, 0);
			}
			if (documentoUsuario.isAceptado()) {
				cstmt.setInt(4, 1);
			} else {
				cstmt.setInt(4, 0);
			}
			if (documentoUsuario.getFechaVisado() == null) {
				cstmt.setDate(5, null);
			} else {
				// Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date
				// is sent as SQL null.
				cstmt.setDate(5, new Date(documentoUsuario.getFechaVisado().getTime()));
			}
			if (documentoUsuario.getFechaAceptado() == null) {
				cstmt.setDate(6, null);
			} else {
				cstmt.setDate(6, new Date(documentoUsuario.getFechaAceptado().getTime()));
			}
			// execute() solo dice si el primer resultado es un ResultSet: el procedimiento no devuelve ninguno
			cstmt.execute();
			cstmt.close();
			return true;
		} catch (LocatorException lex) {
			throw lex;
		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			closeConnection(conexion);
		}
	}

	
	/**
	 * Modifica el documento usuario
	 * @param documentoUsuario objeto usuario documento a modificar
	 */
	@Override
	public boolean modificar(DocumentoUsuarioTO documentoUsuario) throws LocatorException, SQLException {
		Connection conexion = null;
		try {
			if (documentoUsuario == null) {
				return false;
			}
			conexion = getConnection("Documento usuario modificado");
			// Arguments are bound in the same order and encoding as in insertar; only the
			// configured procedure differs.
			CallableStatement cstmt = conexion.prepareCall(new StringBuilder().append("{call ").append(Configuracion.getSpUsuarioDocumentoModificar()).append("}").toString());
			cstmt.setString(1, documentoUsuario.getUsuario());
			cstmt.setString(2, documentoUsuario.getDocumentoId());
			if (documentoUsuario.isVisado()) {
				cstmt.setInt(3, 1);
			} else {
				cstmt.setInt(3, 0);
			}
			if (documentoUsuario.isAceptado()) {
				cstmt.setInt(4, 1);
			} else {
				cstmt.setInt(4, 0);
			}
			if (documentoUsuario.getFechaVisado() == null) {
				cstmt.setDate(5, null);
			} else {
				cstmt.setDate(5, new Date(documentoUsuario.getFechaVisado().getTime()));
			}
			if (documentoUsuario.getFechaAceptado() == null) {
				cstmt.setDate(6, null);
			} else {
				cstmt.setDate(6, new Date(documentoUsuario.getFechaAceptado().getTime()));
			}
			// execute() solo dice si el primer resultado es un ResultSet: el procedimiento no devuelve ninguno
			cstmt.execute();
			cstmt.close();
			return true;
		} finally {
			closeConnection(conexion);
		}
	}

	
	/**
	 * Binds each parameter as a string at positions 1 to n and returns the result set, or null
	 * when the first result is not one. The caller owns the open statement and must close it
	 * through rs.getStatement(), as both read methods do.
	 */
	private ResultSet execQuery(Connection conexion, String sql,String type, String... params) throws LocatorException, SQLException{
	    if (conexion==null){
	      throw new SQLException("Conexion nula");
	    }
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    // Logs the label and the SQL text only, never the bound values.
	    logger.debug(new StringBuilder().append("Ejecucion consulta.").append(type).append(" : ").append(sql).toString());
	    try{
	      pstmt = conexion.prepareStatement(sql.toString());
	      // parametros de la consulta en el orden de sus marcadores
	      for (int i = 0; i < params.length; i++) {
	    	  pstmt.setString(i + 1, params[i]);
	      }
	      if(pstmt.execute()) {
	    	  rs = pstmt.getResultSet();
	      }
	      return rs;
	    } catch (SQLException sqlex) {
	      throw sqlex;
	    } 
	  }
	
	
	/**
	 * msjInstancia prefixes the log message so traces show which operation took the connection;
	 * null falls back to a generic message.
	 */
	private Connection getConnection(String msjInstancia) throws LocatorException, SQLException {
		Connection conexion = null;
		conexion = OracleDAOFactory.getConnection();
		if (msjInstancia == null) {
			logger.log(NivelPersonal.TRACE2, "Segu Intra - Conexion obtenida");
		} else {
			logger.log(NivelPersonal.TRACE2, new StringBuilder().append(msjInstancia).append(" - Conexion obtenida").toString());
		}
		return conexion;
	}

	
	/**
	 * Failures while closing are only logged, so they never replace the exception or return value
	 * of the calling method.
	 */
	private void closeConnection(Connection conexion) {
		if (conexion != null) {
			try {
				conexion.close();
				logger.log(NivelPersonal.TRACE2, "Segu Intra - Conexion liberada");
			} catch (SQLException e1) {
				logger.log(NivelPersonal.TRACE2, new StringBuilder().append("Cierre de conexion - ").append(e1.getMessage()).toString());
			}
		}
	}
}
