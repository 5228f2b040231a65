package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

import static org.junit.Assert.*;

import org.junit.Test;

public class CuitTest {

	@Test
	public void validaCuit() {
		assertTrue(Cuit.validar("20123456786"));
		assertFalse("digito verificador", Cuit.validar("20123456787"));
		assertFalse("prefijo", Cuit.validar("21123456782"));
		assertFalse("todo ceros", Cuit.validar("23000000000"));
		assertFalse("largo", Cuit.validar("2012345678"));
	}

	@Test
	public void tipoDeContribuyente() {
		assertEquals(0, Cuit.getTipoContribuyente(" "));
		assertEquals(1, Cuit.getTipoContribuyente("30500010912"));
		assertEquals(2, Cuit.getTipoContribuyente("20123456786"));
	}
}
