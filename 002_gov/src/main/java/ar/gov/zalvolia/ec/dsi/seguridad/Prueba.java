/*
 * Manual check that asks DAOFactory for the login-properties DAO, casts it to the Oracle
 * implementation and calls its lookup; a failed cast or any DAO exception is printed, not
 * rethrown.
 */
package ar.gov.zalvolia.ec.dsi.seguridad;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.login.dao.impl.OracleLoginPropertiesDAO;

public class Prueba {
	
	public static void main (String[] args) {
		try {
			OracleLoginPropertiesDAO dao = (OracleLoginPropertiesDAO)(DAOFactory.getDAOFactory().getLoginPropertiesDAO());
			dao.getLoginPropertiesDAO();
		}
		catch (Exception ex) { ex.printStackTrace(); }
	}

}
