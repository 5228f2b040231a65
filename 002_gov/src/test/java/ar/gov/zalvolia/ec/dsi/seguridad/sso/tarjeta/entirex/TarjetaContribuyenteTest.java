package ar.gov.zalvolia.ec.dsi.seguridad.sso.tarjeta.entirex;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.DirectorioPrueba;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;

import java.math.BigDecimal;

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
	}

	@Test
	public void correrTarjetaContribuyente() throws Exception {
		RunTarjetaContribuyente tarjeta = new RunTarjetaContribuyente();
		tarjeta.correrTarjetaContribuyente("0", "1234567890123456");
		assertEquals(new BigDecimal("20000000001"), tarjeta.getCuit());
		assertEquals(new BigDecimal("1234567890123456"), tarjeta.getNumeroTarjeta());
		assertEquals(BigDecimal.ONE, tarjeta.getEstadoTarjeta());
		assertEquals(BigDecimal.ZERO, tarjeta.getCodigoError());
		assertEquals("", tarjeta.getTipoError());
		assertEquals("", tarjeta.getLeyendaError());

		// la tarjeta no es de ese cuit
		tarjeta.correrTarjetaContribuyente("20111111112", "1234567890123456");
		assertEquals(BigDecimal.ONE, tarjeta.getCodigoError());
		assertEquals("ERROR", tarjeta.getTipoError());
		assertEquals("TARJETA INEXISTENTE", tarjeta.getLeyendaError());
		assertEquals(new BigDecimal("20111111112"), tarjeta.getCuit());
	}
}
