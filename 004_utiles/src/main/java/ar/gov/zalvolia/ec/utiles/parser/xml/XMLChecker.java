/*
 * Reads single values out of a parsed DDJJ DOM and turns beans into XML replies. The field methods
 * find the first element with a tag below the root through XmlDOM, then compare, require or
 * default its trimmed text. A missing tag raises FormatoInvalidoException, and a wrong or empty
 * value raises CampoInvalidoException. The static members hand parsing to XmlDOM and serialization
 * to XmlXStream. The error helpers alias the element name ERROR to the DTO's class before
 * serializing, and responderXML writes the result directly to a servlet response.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml;

import ar.gov.zalvolia.ec.utiles.integridad.excepciones.NombreInvalidoDDJJException;
import ar.gov.zalvolia.ec.utiles.parser.xml.dto.ErrorXmlDTO;
import ar.gov.zalvolia.ec.utiles.parser.xml.excepciones.CampoInvalidoException;
import ar.gov.zalvolia.ec.utiles.parser.xml.excepciones.FormatoInvalidoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLChecker {
	public void validarCampo(XmlDOM xmlDom, Document xmlDJ, String pNombreCampo, String pNombreTag, String pValor) throws FormatoInvalidoException, CampoInvalidoException {
		// A missing tag surfaces here as FormatoInvalidoException, before any comparison;
		// getAtributos already trims the document side, so only the padding on pValor matters.
		String campoXMLDj = XmlDOM.getAtributos(xmlDJ, pNombreTag, 0);

		if (!campoXMLDj.trim().equals(pValor.trim()))
			throw new CampoInvalidoException("Mensaje",getMessageCampoInvalido(pNombreCampo));	
	}

	public String getCampo(XmlDOM xmlDom, Document xmlDJ, String pNombreTag) throws CampoInvalidoException, FormatoInvalidoException {
		String campo = XmlDOM.getAtributos(xmlDJ, pNombreTag, 0);
		// A tag that is present but holds no text, or only whitespace, is reported as nonexistent;
		// a tag that is absent altogether throws FormatoInvalidoException from the line above
		// instead.
		if (campo.trim().equals(""))
			throw new CampoInvalidoException("Mensaje",getMessageCampoInexistente(pNombreTag));
		return campo;
	}

	private String getMessageCampoInvalido(String pCampo){
		return new StringBuffer("El ").append(pCampo).append("  ingresado no concuerda con el declarado en el archivo de DDJJ que se est\u00e1 intentando trasferir").toString();
	}
	private String getMessageCampoInexistente(String pTag){
		return new StringBuffer("El campo ").append(pTag).append(" no existe en la DDJJ").toString();
	}

	public void verifyNombreDDJJ(String fileName, int dotIdx,int guionIdx) throws NombreInvalidoDDJJException{ 
		// Rejects names with no hyphen, or with the hyphen right before the dot: "ddjj-.xml" gives
		// guionIdx 4 and dotIdx 5 and fails, while "ddjj-1.xml" passes; no other ordering of the
		// two indexes is checked.
		if (guionIdx == -1 || (guionIdx+1==dotIdx))
			throw new NombreInvalidoDDJJException("Mensaje","Error de Integridad. Formato de nombre de la DDJJ es invalido");
		else return;
	}

	public String getValorAtributo(XmlDOM xmlDom, Document xmlDJ, String nombreTag,String nombreAtributo) throws FormatoInvalidoException{
		Node node = xmlDom.getRootNode(xmlDJ);
		// getElementsByTagName only searches below the root, so the root is tested by name first;
		// otherwise the first descendant with the tag is used, and its absence throws
		// FormatoInvalidoException.
		if (!node.getNodeName().equals(nombreTag))
			node = XmlDOM.getElemento(xmlDJ, nombreTag, 0);
		NamedNodeMap map = node.getAttributes();
		Node atributo = map.getNamedItem(nombreAtributo);
		// Only a missing attribute throws; an attribute that is present but empty is returned as
		// "".
		if (atributo == null)
			throw new FormatoInvalidoException("Error de Integridad. El siguiente campo es requerido: " + nombreAtributo);
		return atributo.getNodeValue();		
	}
	
	public boolean existeElemento(Document xmlDJ, XmlDOM xmlDom, String tagElement){
		if (xmlDom.getCantElementos(xmlDJ, tagElement) != 0) 
			 return true;
		else return false;  
	}

	public String getRoot(XmlDOM xmlDom, Document xmlDJ){		
	    return xmlDom.getRoot(xmlDJ);			
	}

	public String getCampoIgnoreNull(XmlDOM xmlDom, Document xmlDJ, String pNombreTag) throws FormatoInvalidoException{
		String campo = XmlDOM.getAtributos(xmlDJ, pNombreTag, 0);
		return campo;
	}

	public String getCampoIgnoreNotExist(XmlDOM xmlDom, Document xmlDJ, String pNombreTag){
		String campo = "";
		// Returns "" when the tag does not exist, so callers cannot tell a missing tag from one
		// with empty text.
		try {
			campo = getCampoIgnoreNull(xmlDom, xmlDJ, pNombreTag);
		} catch (FormatoInvalidoException e) {
			//Nada	
		}
		return campo;
	}

	public Collection getElements(Document pXmlDJ,String pNombreTag){
		NodeList nodeList = XmlDOM.getElements(pXmlDJ,pNombreTag);
		int listLength = nodeList.getLength();
		Element element = null;
		String valor = "";
		Collection elementVector = new Vector();
		for (int i = 0; i < listLength; i++) {
			element = (Element)nodeList.item(i);
			// Collects the direct text of every matching element below the root, in document order
			// and untrimmed, unlike getCampo; an empty Vector comes back when nothing matches.
			valor = XmlDOM.getAtributos(element);
			elementVector.add(valor);      	 			
		}
		return elementVector;
	}
	
	/*
	 * XmlDOM
	 */
	public static Document parseXML(InputStream is, boolean validating, boolean whitespace, boolean coalescing, boolean comments)throws FormatoInvalidoException{
		return XmlDOM.parseXML(is, validating, whitespace, coalescing, comments);
	}
	
	/*
	 * XmlXstream
	 */
	public static String serializeObjectToXML(Object pBean, String encoding, Map pAttribs){
		return XmlXStream.serializeObjectToXML(pBean, encoding, pAttribs);
	}
	public static String serializeObjectToXMLSinEncoding(Object pBean, Map pAttribs) {
		return XmlXStream.serializeObjectToXMLSinEncoding(pBean, pAttribs);
	}
	public static Object desSerializeXmlToObject(InputStream is, Map pAttribs){
		return XmlXStream.desSerializeXmlToObject(is, pAttribs);
	}
	
	public static String getXmlError(String tipoError, int codigoError, String mensajeError){
		ErrorXmlDTO errorXml = new ErrorXmlDTO();
		errorXml.setTipo(tipoError);
		errorXml.setCodigo(codigoError);
		errorXml.setMensaje(mensajeError);
		Map mapAtributos = new HashMap();
		// The alias makes the DTO serialize under the element name ERROR instead of its class
		// name.
		mapAtributos.put("ERROR",errorXml.getClass());
		// A whole XML declaration is passed where the encoding parameter goes.
		return serializeObjectToXML(errorXml, "<?xml version='1.0' encoding='ISO-8859-1'?>", mapAtributos);
	}

	public static String getXmlError(ErrorXmlDTO errorXml ){
		Map mapAtributos = new HashMap();
		mapAtributos.put("ERROR",errorXml.getClass());
		return serializeObjectToXML(errorXml, "<?xml version='1.0' encoding='ISO-8859-1'?>", mapAtributos);
	}
	
	public static String getXmlErrorSinEncoding(ErrorXmlDTO errorXml ){
		Map mapAtributos = new HashMap();
		mapAtributos.put("ERROR",errorXml.getClass());
	    return serializeObjectToXMLSinEncoding(errorXml, mapAtributos);  	    
	}
	
	public static String getXmlExito(Object pBean,Map pAtributos){
		return serializeObjectToXML(pBean, "<?xml version='1.0' encoding='ISO-8859-1'?>", pAtributos);
	}

	public static void responderXMLError(Object dto_error, HttpServletResponse response) throws IOException {
		Map mapAtributos = new HashMap();
		mapAtributos.put("ERROR",dto_error.getClass());    
		responderXML(dto_error,mapAtributos,response);
	}
	
	public static void responderXML(Object dto_respuesta, Map mapAtributos, HttpServletResponse response)throws IOException {		
    	String respuesta = serializeObjectToXML(dto_respuesta, "<?xml version='1.0' encoding='ISO-8859-1'?>", mapAtributos);
		// The reply is encoded in ISO-8859-1 to match the declaration it starts with, and the
		// content length is the byte count rather than the character count.
		byte[] buf       = respuesta.getBytes("ISO-8859-1");
		response.setContentType("application/xml");
		response.setContentLength(buf.length);
		OutputStream output = response.getOutputStream();
		output.write(buf);
		output.flush();
		// Closing the stream here means nothing else can be written to this response afterward.
		output.close();
	}
}
