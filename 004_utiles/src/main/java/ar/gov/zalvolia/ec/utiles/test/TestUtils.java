package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.connectionManager.dao.connection.DBConnector;
import ar.gov.zalvolia.ec.connectionManager.dao.connection.I_DataBaseConnector;

/**
 * Utilerías varias para los test
 * 
 */
public class TestUtils {

	/**
	 * @return un conector a BD con la URL de la base de Genericas de Test
	 * Luego, se debe instaciar por separado el málnager concreto para las opereaciones
	 * 
	 */
    public static I_DataBaseConnector getGenericasConnector() {
    	DBConnector con = new DBConnector();
		con.setUrl("jdbc:microsoft:sqlserver://db-server.example:1433;databasename=Genericas");
		con.setUserName("internet");
		con.setPassword("<password>");
		con.setDriver("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		con.setDataBaseName("Genericas");
		con.setServerPort("1433");
		con.setServerName("db-server.example");
		
		return con;
    }
}
