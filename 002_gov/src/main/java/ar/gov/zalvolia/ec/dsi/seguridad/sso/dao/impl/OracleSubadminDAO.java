/*
 * Reads subadministrator permissions and criteria for a role and application from the
 * BSUB_ADMINISTRACION and BSUB_ADMIN_CRITERIOS tables. Each public method builds a parameterized
 * SELECT, with the role bound to the first placeholder and the application to the second. It opens
 * a connection from OracleDAOFactory, copies the rows into a disconnected CachedRowSet, and closes
 * the connection in a finally block. getCriteriosAdmin runs its join directly and returns the row
 * set, while getPermisosAdmin and getCritBusqAdmin go through execQuery and map the rows into
 * transfer objects. The connection, statement and result live in instance fields that every call
 * overwrites.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ISubadminDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.SubadminCriterioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.SubadminTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 *  Encargado de tomar permisos de personas para el subadministrador.
 */
public class OracleSubadminDAO implements ISubadminDAO

{
    /**
     * getPermisosAdmin replaces this with a new object on every call, so the returned reference is
     * also the one this DAO keeps.
     */
    private SubadminTO subadminTO = null;
    /**
     * Holds the criterion last built in getCritBusqAdmin's loop; each row gets a fresh object, so
     * the list entries are distinct.
     */
    private SubadminCriterioTO subadminCriterioTO = null;
    private static Logger logger = Logger.getLogger(OracleSubadminDAO.class);
    /**
     * Statement, result and connection state shared by all methods and overwritten on each call;
     * execQuery stores into rs, getCriteriosAdmin stores into resultado.
     */
    private PreparedStatement pstmt = null;
    private ResultSet rs = null;
    private Connection conexion = null;
    private  ResultSet resultado=null;

    /**
     * Devuelve Criterio perteneciente al rol
     * @param rol String
     * @param aplicacion String
     * @return ResultSet
     * @throws LocatorException
     * @throws SQLException
     */
    @Override
    public ResultSet getCriteriosAdmin(String rol, String aplicacion) throws LocatorException, SQLException
    {

    try
    {
        // Joins each administration row to its criteria on ROL and aplicacion, then filters on
        // a.ROL = ? and a.aplicacion = ?; the result has all columns of a plus b.CRITERIO, one row
        // per criterion, and no rows when the role has no criteria.
        StringBuffer sql = new StringBuffer("SELECT a.*,b.").append("CRITERIO")
                                                            .append(" from ").append("BSUB_ADMINISTRACION").append(" a")
                                                            .append(", ").append("BSUB_ADMIN_CRITERIOS").append(" b")
                                                            .append(" WHERE ").append("a.").append("ROL")
                                                            .append(" = b.").append("ROL")
                                                            .append(" AND a.").append("aplicacion")
                                                            .append(" = b.").append("aplicacion")
                                                            .append(" AND a.").append("ROL").append(
                " = ").append("?").append(" AND a.")
                                                            .append("aplicacion")
                                                            .append(" = ").append("?");

        conexion = OracleDAOFactory.getConnection();
        logger.log(NivelPersonal.TRACE2, "Subadmin - Conexion obtenida");
        pstmt = conexion.prepareStatement(sql.toString());
        // The role goes to placeholder 1 and the application to placeholder 2, matching the order
        // of the ? marks in the built SQL.
        pstmt.setString(1, rol);
        pstmt.setString(2, aplicacion);

        if (pstmt.execute())
        {
            // The rows are copied before the finally block closes the connection, so the caller
            // can still iterate the returned set.
            resultado = copiaDesconectada(pstmt.getResultSet());
            pstmt.close();
        }
        else
        {
            pstmt.close();
        }
    }
    catch (LocatorException lex)
    {
        // Both exception types reach the caller unchanged, after the finally block has released
        // the connection.
        throw lex;
    }
    catch (SQLException sqlex)
    {
        throw sqlex;
    }
    finally
    {
        // Null when getConnection failed; otherwise the connection is closed, and a close error is
        // only logged so it does not replace the query's result or exception.
        if (conexion != null)
        {
            try
            {
                conexion.close();
                logger.log(NivelPersonal.TRACE2, "Subadmin - Conexion liberada");
            }
            catch (SQLException e1)
            {
                logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e1.getMessage());
            }
        }
    }

    return resultado;
    }
	 /*
	  * Recibe un rol como parametro. Devuelve permisos asociados al rol.
	  * @param rol
	  */
	 @Override
	 public SubadminTO getPermisosAdmin(String rol, String aplicacion) throws LocatorException, SQLException    {
	 	    ResultSet rs = null;
	        subadminTO = new SubadminTO();
	        // Builds SELECT * from BSUB_ADMINISTRACION WHERE ROL = ? AND aplicacion = ?, which
	        // execQuery binds with role then application in array order.
	        StringBuffer sql = new StringBuffer("SELECT * from ").append("BSUB_ADMINISTRACION");
	        sql.append(" WHERE ").append("ROL").append(" = ").append("?");
	        sql.append(" AND ").append("aplicacion").append(" = ").append("?");

	        rs = execQuery(sql.toString(), "getPermisosAdmin", new String[] {rol, aplicacion});
	        /**
	         * Seteo el objeto Subadmin con los datos de la consulta.
	         */
	        if (rs.next()) {
	        // Only the first matching row is mapped; with no match, the returned object is the
	        // fresh SubadminTO on which none of these setters was called, not null.
	        subadminTO.setRol(rs.getString("ROL"));
	        subadminTO.setContexto(rs.getString("CONTEXTO"));
	        subadminTO.setAplicacion(rs.getString("aplicacion"));
	        subadminTO.setAlta(rs.getString("ALTA"));
	        subadminTO.setAutoriza(rs.getString("AUTORIZA"));
	        subadminTO.setBorrar(rs.getString("BORRAR"));
	        subadminTO.setModificar(rs.getString("MODIFICAR"));
	        subadminTO.setCambiar_roles(rs.getString("CAMBIAR_ROLES"));
	        }

	        // Closes only the in-memory copy; the database connection was already released inside
	        // execQuery.
	        rs.close();

    	return subadminTO;
    }
	 /**
	  * Devuelve criterios asociados a un rol.
	  * @param rol String
	  * @param aplicacion String
	  * @return List
	  * @throws LocatorException
	  * @throws SQLException
	  */
	 @Override
	 public List getCritBusqAdmin(String rol, String aplicacion) throws LocatorException, SQLException
	    {
		 	// Stays empty, never null, when no criteria match.
		 	List criterios = new ArrayList();

	        StringBuffer sql = new StringBuffer(" select * from ")
	                               .append("BSUB_ADMIN_CRITERIOS");
	        sql.append(" WHERE ").append("ROL").append(" = ").append("?");
	        sql.append(" AND ").append("aplicacion").append(" = ").append("?");

	        // execQuery returns the shared rs field, which this loop then reads.
	        rs = execQuery(sql.toString(), "getCritBusqAdmin", new String[] {rol, aplicacion});

	        /**
	         * Devuelvo los criterios que corresponden al rol y a la aplicación.
	         */
	        while (rs.next())
	        {
	            subadminCriterioTO = new SubadminCriterioTO();
	            subadminCriterioTO.setRol(rs.getString("ROL"));
	            subadminCriterioTO.setAplicacion(rs.getString("aplicacion"));
	            subadminCriterioTO.setCriterio(rs.getString("CRITERIO"));
	            criterios.add(subadminCriterioTO);
	        }
	        // The row set is left open; it holds no connection because execQuery returns a cached
	        // copy.
	        return criterios;
	    }
	 /**
	  * Ejecutar una consulta del tipo SELECT input: String (query) output: ResultSet
	  *
	  * @param sql String
	  * @param type String
	  * @throws LocatorException
	  * @throws SQLException
	  * @return ResultSet
	  */
	 private ResultSet execQuery(String sql, String type) throws LocatorException, SQLException
	    {
	        // Passes no bind values, so this fits only SQL without placeholders.
	        return execQuery(sql, type, null);
	    }

	 /**
	  * Logs the SQL at debug with the caller's label, binds each entry of parametros as a string
	  * to placeholder i + 1, and returns a disconnected copy of the rows; for example {rol,
	  * aplicacion} binds rol to 1 and aplicacion to 2.
	  */
	 private ResultSet execQuery(String sql, String type, String[] parametros) throws LocatorException, SQLException
	    {
	        logger.debug(type + " : " + sql);

	        try
	        {
	            conexion = OracleDAOFactory.getConnection();
	            logger.log(NivelPersonal.TRACE2, "Subadmin - Conexion obtenida");
	            pstmt = conexion.prepareStatement(sql.toString());
	            // A null array skips binding entirely.
	            if (parametros != null)
	            {
	                for (int i = 0; i < parametros.length; i++)
	                {
	                    pstmt.setString(i + 1, parametros[i]);
	                }
	            }

	            // execute returns true only when the statement produced a result set; otherwise
	            // the statement is closed without storing new rows.
	            if (pstmt.execute())
	            {
	                rs = copiaDesconectada(pstmt.getResultSet());
	                pstmt.close();
	            }
	            else
	            {
	                pstmt.close();
	            }
	        }
	        catch (LocatorException lex)
	        {
	            throw lex;
	        }
	        catch (SQLException sqlex)
	        {
	            throw sqlex;
	        }
	        finally
	        {
	            if (conexion != null)
	            {
	                try
	                {
	                    conexion.close();
	                    logger.log(NivelPersonal.TRACE2, "Subadmin - Conexion liberada");
	                }
	                catch (SQLException e1)
	                {
	                    logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e1.getMessage());
	                }
	            }
	        }

	        return rs;
	    }

	    /**
	     * Copia desconectada del resultado: sigue legible despues de cerrar la conexion.
	     */
	    private static ResultSet copiaDesconectada(ResultSet resultSet) throws SQLException
	    {
	        // populate reads every row of the live ResultSet into memory, so the copy stays
	        // readable after the statement and connection close, and the whole result is held in
	        // memory.
	        CachedRowSet copia = RowSetProvider.newFactory().createCachedRowSet();
	        copia.populate(resultSet);
	        return copia;
	    }
}
