package ar.gov.zalvolia.ec.utiles.parser.xml;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;
import ar.gov.zalvolia.ec.parametros.GeneralProperties;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Campo;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Objeto;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Servicio;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Vector;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.VectorComponente;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class ServicioXmlManagerTest {

	private static Servicio servicio() {
		Servicio servicio = new Servicio("consulta");
		Objeto domicilio = new Objeto("domicilio", "Domicilio");
		domicilio.setPropiedades(new ArrayList(List.of(new Campo("calle", "Calle 7", "String"))));
		VectorComponente componente = new VectorComponente("item0", "uno", "String", 0);
		componente.setDato(new Campo("detalle", "anidado", "String"));
		servicio.setDatos(new ArrayList(List.of(new Campo("cuit", "20123456786", "String"), domicilio,
				new Vector("items", 1, new ArrayList(List.of(componente))))));
		return servicio;
	}

	@Test
	public void servicioIdaYVueltaValidadoContraLaDtd() throws Exception {
		String xml = ServicioXmlManager.getServicioXML(servicio());
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE SERVICIO PUBLIC \"ServiciosDTD\" \""
				+ GeneralProperties.getInstance().getWebSite() + "Recursos/DTD/Servicios_1_0.dtd\" >"));
		Servicio leido = ServicioXmlManager.getServicioObject(xml);
		assertEquals("consulta", leido.getNombre());
		assertEquals("20123456786", ServicioXmlManager.getValorCampo("cuit", leido));
		assertEquals("Calle 7", ServicioXmlManager.getValorCampo("calle", leido));
		assertEquals("anidado", ServicioXmlManager.getValorCampo("detalle", leido));
		assertEquals(1, ((Vector) ServicioXmlManager.getObject("items", leido)).getSize());
		assertNull(ServicioXmlManager.getValorCampo("items", leido));
	}

	@Test
	public void xmlQueNoCumpleLaDtdSeRechaza() throws Exception {
		String xml = ServicioXmlManager.getServicioXML(servicio()).replace("<DATOS>", "<DATOS><OTRO/>");
		assertThrows(SAXParseException.class, () -> ServicioXmlManager.getServicioObject(xml));

		// otra DTD que el XML nombre no se lee, aunque diga lo mismo que la de Servicios
		File otra = File.createTempFile("otra", ".dtd");
		otra.deleteOnExit();
		Files.copy(getClass().getResourceAsStream("/Recursos/DTD/Servicios_1_0.dtd"), otra.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String conOtra = ServicioXmlManager.getServicioXML(servicio()).replaceFirst("<!DOCTYPE[^>]*>", "<!DOCTYPE SERVICIO SYSTEM \"" + otra.toURI() + "\">");
		assertThrows(SAXParseException.class, () -> ServicioXmlManager.getServicioObject(conOtra));
	}

	@Test
	public void errorDeUnContextoErrorVaYVuelveEnElXml() throws Exception {
		ContextoError ce = new ContextoError(new IllegalStateException("sin conexion"));
		ce.setTipoError("DATO");
		Servicio servicio = new Servicio("SSO");
		servicio.setError(ServicioXmlManager.getServicioErrorList(ce));
		assertEquals(6, servicio.getError().size());
		assertEquals(4, ServicioXmlManager.getServicioErrorList_Externo(ce).size());

		Servicio leido = ServicioXmlManager.getServicioObject(ServicioXmlManager.getServicioXML(servicio));
		ContextoError vuelta = ServicioXmlManager.getContextoErrorFromList(leido.getError());
		assertEquals("DATO", vuelta.getTipoError());
		assertEquals("sin conexion", vuelta.getMensajeError());
		assertEquals(ce.getCodigoGravedad(), vuelta.getCodigoGravedad());
		assertTrue(vuelta.getTraceExcepcion().startsWith("java.lang.IllegalStateException: sin conexion"));
	}
}
