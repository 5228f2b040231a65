package ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;
import ar.gov.zalvolia.ec.utiles.VersionAplicativo;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreCollectionInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroReleaseAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroVersionAplicativoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.VersionInvalidaException;

import org.junit.BeforeClass;
import org.junit.Test;

public class VerificadorVersionTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void versionVigente() throws Exception {
		VersionAplicativo version = VerificadorVersion.verificaVersion("TRAMITES", "2.0", "1", "A");
		assertEquals("2.0", version.getVersion());
		assertEquals("1", version.getRelease());
		assertEquals("A", version.getColeccion());
		assertEquals("B", VerificadorVersion.verificaVersion("TRAMITES", "1.0", "0", "B").getColeccion());
	}

	@Test
	public void versionInvalida() throws Exception {
		invalida("OTRO", "1.0", "0", "A", NombreAplicativoInvalidoException.class, "-1");
		invalida("TRAMITES", "3.0", "0", "A", NumeroVersionAplicativoException.class, "-2");
		invalida("TRAMITES", "2.0", "0", "A", NumeroReleaseAplicativoInvalidoException.class, "-3");
		invalida("TRAMITES", "2.0", "1", "B", NombreCollectionInvalidoException.class, "-4");
	}

	private static void invalida(String nombre, String version, String release, String concepto, Class esperada, String codigo) throws Exception {
		try {
			VerificadorVersion.verificaVersion(nombre, version, release, concepto);
			fail("debia dar " + esperada.getSimpleName());
		} catch (VersionInvalidaException e) {
			assertEquals(esperada, e.getClass());
			assertEquals(codigo, e.getCodigo());
			assertTrue(e.getMessage(), e.getMessage().length() > 0);
		}
	}
}
