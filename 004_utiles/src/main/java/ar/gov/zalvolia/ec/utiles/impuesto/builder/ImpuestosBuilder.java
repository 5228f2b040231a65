/*
 * Thin facade that forwards tax lookups to the shared ImpuestoDAO instance and passes its SQL and
 * connection-manager exceptions on to the caller.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.builder;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.utiles.impuesto.dao.ImpuestoDAO;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;

import java.sql.SQLException;
import java.util.Collection;

public class ImpuestosBuilder {
    
    public Collection getImpuestos() throws SQLException, SQLServerManagerException {
        return ImpuestoDAO.getInstance().getImpuestos();
        
    }
    
    /**
     * Returns null when no row matches the query.
     */
    public Impuesto generarInmobiliario() throws SQLServerManagerException,SQLException {
        return ImpuestoDAO.getInstance().getInmobiliario() ;
    }
}
