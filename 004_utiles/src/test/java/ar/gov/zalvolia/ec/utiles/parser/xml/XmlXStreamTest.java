package ar.gov.zalvolia.ec.utiles.parser.xml;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.utiles.parser.xml.dto.ErrorXmlDTO;
import ar.gov.zalvolia.ec.utiles.parser.xml.dto.RespuestaXmlDTO;

import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class XmlXStreamTest {

	private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	private final Map llamadas = new HashMap();

	/** Respuesta HTTP que guarda lo escrito y los argumentos de cada llamada. */
	private final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] {HttpServletResponse.class}, (proxy, metodo, args) -> {
				if (metodo.getName().equals("getOutputStream"))
					return new ServletOutputStream() {
						public void write(int b) { salida.write(b); }
						public boolean isReady() { return true; }
						public void setWriteListener(WriteListener listener) { }
					};
				if (args != null)
					llamadas.put(metodo.getName(), args[0]);
				return null;
			});

	@Test
	public void respuestasXmlDeExitoYDeError() throws Exception {
		RespuestaXmlDTO respuesta = new RespuestaXmlDTO();
		respuesta.setTipoRespuesta("EXITO");
		respuesta.setDato("12");
		Map alias = new HashMap();
		alias.put("RESPUESTA", RespuestaXmlDTO.class);
		XMLChecker.responderXML(respuesta, alias, response);
		assertEquals("application/xml", llamadas.get("setContentType"));
		assertEquals(salida.size(), llamadas.get("setContentLength"));
		assertTrue(salida.toString("ISO-8859-1").startsWith("<?xml version='1.0' encoding='ISO-8859-1'?><RESPUESTA>"));
		RespuestaXmlDTO leida = (RespuestaXmlDTO) XMLChecker.desSerializeXmlToObject(new ByteArrayInputStream(salida.toByteArray()), alias);
		assertEquals("EXITO", leida.getTipoRespuesta());
		assertEquals("12", leida.getDato());

		salida.reset();
		XMLChecker.responderXMLError(new ErrorXmlDTO("DATO", 7, "Cuit inválido"), response);
		assertTrue(salida.toString("ISO-8859-1").startsWith("<?xml version='1.0' encoding='ISO-8859-1'?><ERROR>"));
		ErrorXmlDTO error = (ErrorXmlDTO) XMLChecker.desSerializeXmlToObject(new ByteArrayInputStream(salida.toByteArray()), new HashMap());
		assertEquals("DATO", error.getTipo());
		assertEquals(7, error.getCodigo());
		assertEquals("Cuit inválido", error.getMensaje());

		// solo se leen las clases de los alias
		String otra = "<ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO><id>21</id></ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO>";
		assertThrows(ForbiddenClassException.class, () -> XMLChecker.desSerializeXmlToObject(new ByteArrayInputStream(otra.getBytes()), alias));
	}
}
