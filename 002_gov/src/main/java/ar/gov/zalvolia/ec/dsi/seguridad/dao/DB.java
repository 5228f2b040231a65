/*
 * DB opens JDBC connections and runs SQL text or stored procedures on them. A connection comes
 * either from the JNDI datasource through Locator or straight from DriverManager using the driver,
 * URL and credentials in Configuracion. Any text that does not start with select, insert, delete
 * or update is treated as a procedure name, and makeStatement wraps it in a call escape with bound
 * parameters. The query methods leave the connection open whenever they return a ResultSet, so the
 * caller must close it. execNonQueryUpdate closes its own connection.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.accesorecursos.dao.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.jndi.Locator;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Nulls;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.sql.DataSource;

public class DB {
	
	/**
	 * Only getDBConnection uses this name; getDBSimpleConnection skips JNDI entirely.
	 */
	private static final String jndiName = "jdbc/seguridad";
	
    public static Connection getDBConnection() throws LocatorException, SQLException {
        Connection conn = null;
        DataSource datasource = null;
        Locator service = Locator.getInstance();

		try {
			datasource = service.getDataSource(jndiName);
			conn = datasource.getConnection();
			// With auto-commit on, each statement commits by itself, so no method here calls
			// commit or rollback.
			conn.setAutoCommit(true);			
			
		} catch (LocatorException le) {
			throw le;
		} catch (SQLException se) {
			throw se;
		}
		return conn;
    }
    
    
    public static Connection getDBSimpleConnection() throws SQLException, ClassNotFoundException, Exception {
        Connection conn = null;

		try {
			// Loading the driver class registers it with DriverManager before the connection
			// string is resolved.
			Class.forName (Configuracion.getDriverClass()).newInstance();
		    conn = DriverManager.getConnection (Configuracion.getConnectionString(), Configuracion.getUser(), Configuracion.getPassword());
			conn.setAutoCommit(true);			
			
		} catch (ClassNotFoundException e) {
			throw e;
		} catch (SQLException se) {
			throw se;
		} catch (Exception e){
		    throw e;
		}
		return conn;
    }
    
	public static ResultSet execDS(String sp, Object []pars) throws LocatorException, SQLException {
	    CallableStatement cStmt = null;
	    Statement stmt = null;
	    Connection conn = getDBConnection();
	    ResultSet res = null;
	    
	    try {
		    if (isStoredProcedure(sp)) {
		        cStmt = makeStatement(conn, sp, pars);
			    // el ResultSet puede ser el primer resultado o venir despues de otro que no lo es
			    if (cStmt.execute() || cStmt.getMoreResults()) {
			        res = cStmt.getResultSet();
			    }
		    }
		    else {
		        stmt = conn.createStatement();
		        res = stmt.executeQuery(sp);	        
		    }
	    } finally {
		    // sin ResultSet (o ante un error) nadie mas puede cerrar la conexion
		    if (res == null) conn.close();
	    }
	    
	    // Null means neither the first nor the second result was a ResultSet, and the connection
	    // is already closed.
	    return res;
	}
	
	
	public static ResultSet execDSlocalhost(String sp, Object []pars) throws LocatorException, SQLException, Exception {
	    CallableStatement cStmt = null;
	    Statement stmt = null;
	    Connection conn = getDBSimpleConnection();
	    ResultSet res = null;

	    try {
		    if (isStoredProcedure(sp)) {
		        cStmt = makeStatement(conn, sp, pars);
			    // Unlike execDS, this expects the procedure's first result to be a ResultSet;
			    // otherwise executeQuery throws and the finally block closes the connection.
			    res = cStmt.executeQuery();
		    }
		    else {
		        stmt = conn.createStatement();
		        res = stmt.executeQuery(sp);
		    }
	    } finally {
		    // ante un error nadie mas puede cerrar la conexion
		    if (res == null) conn.close();
	    }

	    return res;
	}
	
	public static void execNonQueryUpdate (String sp, Object []pars) throws LocatorException, SQLException {
	    CallableStatement cStmt = null;
	    Statement stmt = null;
	    Connection conn = getDBConnection();

		try {
		    
	        // ejecuto el stored procedure
	        if (isStoredProcedure(sp)) {
	            cStmt = makeStatement(conn, sp, pars);
		        cStmt.execute();
	        }
	        else {
	            stmt = conn.createStatement();
		        stmt.execute(sp);
	        }
            conn.close();

		} catch (SQLException e) {
			conn.close();
			e.printStackTrace();
			// The duplicate is only reported on standard output; the exception is still rethrown
			// after the connection is closed.
			if (e.getErrorCode() == 1062) {
				System.out.println ("Duplicate Entry");
			}
			throw e;
		}        

	}

	/**
	 * There is one placeholder per parameter, so two parameters give "{call sp(?, ?)}" and an
	 * empty array gives "{call sp()}". Every element must be non-null, because its runtime class
	 * picks the setter.
	 */
	public static CallableStatement makeStatement (Connection conn, String sp, Object [] pars) throws SQLException {
		CallableStatement cStmt = null;
		StringBuffer str = new StringBuffer();
		str.append("{call ").append(sp).append("(");
		for (int i=0; i < pars.length; i++){
			if (i > 0) str.append(", ");
			str.append("?");
		}
		str.append(")}");
		
		try {
			cStmt = conn.prepareCall(
				str.toString());

			for (int i=0; i < pars.length; i++) {
				// The match is on the exact class name, so subclasses such as java.sql.Timestamp,
				// and any other types, reach no branch and leave that placeholder unbound.
				String type = pars[i].getClass().getName();
				
				if (type.equals("java.lang.String")) {
				    // When Nulls.IsNull accepts the value, a typed SQL NULL is bound instead of
				    // the value itself.
				    if(Nulls.IsNull(pars[i].toString()))
				       cStmt.setNull(i+1, java.sql.Types.VARCHAR);
				    else
				       cStmt.setString(i+1, pars[i].toString()); 
				}
				else if (type.equals("java.lang.Integer")) {
				    if(Nulls.IsNull((Integer)pars[i]))
				         cStmt.setNull(i+1, java.sql.Types.INTEGER);
					else
					cStmt.setInt(i+1, ((Integer)pars[i]).intValue()); 
				}
				else if (type.equals("java.lang.Boolean")) {
					cStmt.setBoolean(i+1, ((Boolean)pars[i]).booleanValue()); 
				}
				else if (type.equals("java.util.Date")) {
					if(Nulls.IsNull((Date)pars[i])) 
				             cStmt.setNull(i+1, java.sql.Types.DATE);
					else
                      cStmt.setDate(i+1, new java.sql.Date(((Date)pars[i]).getTime())); 
				}
				else if (type.equals("java.lang.Double")) {
					if(Nulls.IsNull((Double)pars[i]))
						  cStmt.setNull(i+1, java.sql.Types.DOUBLE);
					else	  
                      cStmt.setDouble(i+1, ((Double)pars[i]).doubleValue()); 
				}
			}
			return cStmt;
		}
		catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * The check is a case-insensitive prefix match that needs a trailing space. "SELECT * FROM t"
	 * is plain SQL, while "sp_login", " select x" (leading space) or "select\nx" count as
	 * procedures.
	 */
	public static boolean isStoredProcedure (String sql) {
	    if (sql.toLowerCase().indexOf("select ") != 0
	        && sql.toLowerCase().indexOf("insert ") != 0
	        && sql.toLowerCase().indexOf("delete ") != 0
	        && sql.toLowerCase().indexOf("update ") != 0) return true;
	    else return false;
	}

}
