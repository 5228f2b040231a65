package ar.gov.zalvolia.ec.utiles.impuesto.builder;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.ObjetoImponibleBuilder;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImpuestosBuilderTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void catalogoDeImpuestos() throws Exception {
		ImpuestosBuilder builder = new ImpuestosBuilder();
		assertEquals(4, builder.getImpuestos().size());
		Impuesto inmobiliario = builder.generarInmobiliario();
		assertEquals("Inmobiliario", inmobiliario.getDescripcion());
		assertEquals(0, inmobiliario.getCodigo());
		assertEquals(131, inmobiliario.getCodigoViejo());

		Impuesto impuesto = ObjetoImponibleBuilder.generarImpuesto((short) 7, (short) 140, "Sellos");
		assertEquals(7, impuesto.getCodigo());
		assertEquals(140, impuesto.getCodigoViejo());
		assertEquals("Sellos", impuesto.getDescripcion());
	}
}
