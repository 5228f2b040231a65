package ar.gov.zalvolia.ec.utiles.parser.xml;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.utiles.integridad.excepciones.NombreInvalidoDDJJException;
import ar.gov.zalvolia.ec.utiles.parser.xml.excepciones.CampoInvalidoException;
import ar.gov.zalvolia.ec.utiles.parser.xml.excepciones.FormatoInvalidoException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

public class XMLCheckerTest {

	private final XMLChecker checker = new XMLChecker();
	private final XmlDOM xmlDom = new XmlDOM();

	private static Document parse(String xml) throws FormatoInvalidoException {
		return XMLChecker.parseXML(new ByteArrayInputStream(xml.getBytes()), false, true, true, true);
	}

	@Test
	public void leeYValidaLosCamposDeUnaDDJJ() throws Exception {
		Document ddjj = parse("<?xml version=\"1.0\"?><DDJJ version=\"2\"><cuit> 20123456786 </cuit><item n=\"1\">a</item><item>b</item></DDJJ>");
		assertEquals("DDJJ", checker.getRoot(xmlDom, ddjj));
		assertEquals("2", checker.getValorAtributo(xmlDom, ddjj, "DDJJ", "version"));
		assertEquals("1", checker.getValorAtributo(xmlDom, ddjj, "item", "n"));
		assertThrows(FormatoInvalidoException.class, () -> checker.getValorAtributo(xmlDom, ddjj, "cuit", "n"));
		assertEquals("20123456786", checker.getCampo(xmlDom, ddjj, "cuit"));
		assertEquals(List.of("a", "b"), new ArrayList(XmlDOM.getValoresNodos(ddjj, "item")));
		assertTrue(checker.existeElemento(ddjj, xmlDom, "item"));
		assertFalse(checker.existeElemento(ddjj, xmlDom, "periodo"));

		checker.validarCampo(xmlDom, ddjj, "CUIT", "cuit", "20123456786");
		CampoInvalidoException e = assertThrows(CampoInvalidoException.class,
				() -> checker.validarCampo(xmlDom, ddjj, "CUIT", "cuit", "20999999990"));
		assertTrue(e.getMessage().startsWith("El CUIT  ingresado no concuerda"));
		assertThrows(FormatoInvalidoException.class, () -> checker.getCampo(xmlDom, ddjj, "periodo"));
		assertThrows(FormatoInvalidoException.class, () -> parse("<DDJJ><cuit></DDJJ>"));
	}

	@Test
	public void raizDeUnaDDJJConDoctype() throws Exception {
		Document ddjj = parse("<?xml version=\"1.0\"?><!DOCTYPE DDJJ [<!ELEMENT DDJJ ANY>]><DDJJ version=\"3\"/>");
		assertEquals("3", checker.getValorAtributo(xmlDom, ddjj, "DDJJ", "version"));
		// la DTD externa que nombra la DDJJ no se lee
		ddjj = parse("<?xml version=\"1.0\"?><!DOCTYPE DDJJ SYSTEM \"ddjj.dtd\"><DDJJ version=\"4\"/>");
		assertEquals("4", checker.getValorAtributo(xmlDom, ddjj, "DDJJ", "version"));
	}

	@Test
	public void verificaElNombreDeLaDDJJ() throws Exception {
		checker.verifyNombreDDJJ("ddjj-2024.xml", 9, 4);
		assertThrows(NombreInvalidoDDJJException.class, () -> checker.verifyNombreDDJJ("ddjj.xml", 4, -1));
		assertThrows(NombreInvalidoDDJJException.class, () -> checker.verifyNombreDDJJ("ddjj-.xml", 5, 4));
	}
}
