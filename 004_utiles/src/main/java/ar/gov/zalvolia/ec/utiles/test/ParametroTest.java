/*
 * Checks that Parametro.getUrl turns a context name into a URL using a JDBC connection from the
 * TestUtils Genericas connector, and prints the result.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.connectionManager.dao.connection.I_DataBaseConnector;
import ar.gov.zalvolia.ec.utiles.parametro.Parametro;

import junit.framework.TestCase;

public class ParametroTest extends TestCase {

	public I_DataBaseConnector dabaBaseConnector; 
	
	protected void setUp() throws Exception {
		this.dabaBaseConnector = TestUtils.getGenericasConnector();
	}

	public void testGetParametrosxContexto()
	{
		try
		{
			System.out.println("url");
			String contexto = "WebMailer";
			String url = Parametro.getUrl(contexto, this.dabaBaseConnector.getConnection());
			System.out.println(url);
		} catch (Exception e)
		{
			// Any exception fails the test, including one from opening the connection, while the
			// printed URL is never asserted.
			fail();
		}
	}

}
