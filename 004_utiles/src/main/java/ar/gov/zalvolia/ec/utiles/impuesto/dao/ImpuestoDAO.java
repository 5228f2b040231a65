/*
 * Reads tax rows from the table named by ConstantesG and turns each row into an Impuesto through
 * ObjetoImponibleBuilder. One lazily created instance is shared by all callers. Each query runs a
 * plain Statement on a connection from SingletonDataSource and closes the statement before
 * returning. getImpuestos returns every row as a collection; getInmobiliario returns a single
 * Impuesto.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.dao;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.daos.SingletonDataSource;
import ar.gov.zalvolia.ec.utiles.constantes.ConstantesG;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.ObjetoImponibleBuilder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

public class ImpuestoDAO {
    
    private static ImpuestoDAO instance;

    private ImpuestoDAO() {}
    
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ImpuestoDAO getInstance() {
        if( instance == null){
            instance = new ImpuestoDAO();
        }
        return instance;
    }
    
    private Connection getConnection() throws SQLServerManagerException{
		return SingletonDataSource.getInstance().getGenericasSQLConnection();
    }
    
    public Collection getImpuestos() throws SQLException, SQLServerManagerException {
      return getImpuestos (getConnection());
    }
    
    /**
     * Returns null when connection is null, otherwise a Vector with one Impuesto per row, possibly
     * empty; the connection passed in is left open.
     */
    public Collection getImpuestos(Connection connection) throws SQLException, SQLServerManagerException {
        ResultSet rs = null;
        Statement stmt = null;
        Collection result = null;
        Impuesto impuesto = null;
        
        if(connection != null){
            String query = "SELECT * FROM "+ConstantesG.getTABLA_IMPUESTO();
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);
            // Genera la collection
            result = new Vector();
            while(rs.next()){
                // IDIMPUESTO and CODIGOVIEJO are read as short values, and the tax name is read as
                // a string.
                impuesto = ObjetoImponibleBuilder.generarImpuesto(
                    rs.getShort("IDIMPUESTO"),
                    rs.getShort("CODIGOVIEJO"),
                    rs.getString("IMPUESTO"));
                result.add(impuesto);
            }
        }
        // The statement exists only when a connection was available, so the null check skips
        // closing in the null-connection case.
        if(stmt != null){
            stmt.close();
        }
        return result;
    }
    
    public Impuesto getInmobiliario() throws SQLException, SQLServerManagerException {
                
        ResultSet rs = null;
        Statement stmt = null;
        Collection result = null;
        Connection connection = null;
		Impuesto impuesto = null;
        
        connection = getConnection();
        
        if(connection != null){
            // Matches only rows whose name equals the literal 'Inmobiliario' written into the
            // query text.
            String query = "SELECT * FROM "+ConstantesG.getTABLA_IMPUESTO()+" WHERE IMPUESTO ='Inmobiliario'";
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);
            // Genera la collection
            result = new Vector();
            // Each row overwrites impuesto, so with several matches the last row read is returned,
            // and with none the result is null.
            while(rs.next()){
                impuesto = ObjetoImponibleBuilder.generarImpuesto(
                    rs.getShort("IDIMPUESTO"),
                    rs.getShort("CODIGOVIEJO"),
                    rs.getString("IMPUESTO"));
                result.add(impuesto);
            }
        }
        if(stmt != null){
            stmt.close();
        }
        return impuesto;
    }
}
