package ar.gov.zalvolia.ec.utiles.serviceLocator;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

public class ServiceLocatorTest {

	@Test
	public void buscaEnJndi() throws Exception {
		BasesDeDatos.iniciar();
		((Context) new InitialContext().lookup("java:comp/env")).rebind("mailRemitente", "sso@localhost");
		ServiceLocator locator = ServiceLocator.getInstance();

		DataSource ds = locator.getDataSource("jdbc/Genericas");
		try (Connection con = ds.getConnection()) {
			assertTrue(con.createStatement().executeQuery("SELECT * FROM Aplicaciones").next());
		}
		assertTrue(locator.lookup("jdbc/Genericas_ora") instanceof DataSource);
		assertEquals("sso@localhost", locator.lookup("mailRemitente"));
		assertEquals("sso@localhost", locator.getString("java:comp/env/mailRemitente"));
		try {
			locator.getDataSource("jdbc/Inexistente");
			fail();
		} catch (ServiceLocatorException e) {
		}
	}
}
