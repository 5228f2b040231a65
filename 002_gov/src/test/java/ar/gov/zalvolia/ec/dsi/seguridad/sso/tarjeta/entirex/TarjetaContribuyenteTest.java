package ar.gov.zalvolia.ec.dsi.seguridad.sso.tarjeta.entirex;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.DirectorioPrueba;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tarjeta de contribuyente (CIT) por el programa INMNW001 del broker EntireX (stand-in de stubs).
 */
public class TarjetaContribuyenteTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		DirectorioPrueba.iniciar();
	}

	@Test
	public void cuitDeLaTarjeta() throws Exception {
		Usuario usuario = new Usuario(DirectorioPrueba.URL, "20000000001");
		assertEquals("20000000001", usuario.getCuitTarjeta("1234567890123456"));
		try {
			usuario.getCuitTarjeta("1111222233334444");
			fail("tarjeta inexistente aceptada");
		} catch (UserAuthenticationException e) {
			assertTrue(e.getMessage().contains("(CIT) no son válidos"));
		}
		// una tarjeta que no es un numero tampoco es valida
		try {
			usuario.getCuitTarjeta("12345678ABCD3456");
			fail("tarjeta no numerica aceptada");
		} catch (UserAuthenticationException e) {
			assertTrue(e.getMessage().contains("(CIT) no son válidos"));
		}
	}
}
