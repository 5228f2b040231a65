/*
 * Static helpers over the W3C DOM and XStream. They parse a stream into a Document with external
 * entities and DTD loading turned off, build empty documents, locate elements by tag and position,
 * read their direct text, add children, and render nodes back to ISO-8859-1 text. getElemento,
 * getCantElementos, getValoresNodos and getElements start from the document element and use
 * getElementsByTagName, so the root itself is never matched. A few instance methods measure node
 * depth and regroup a run of children under a new element. The XStream pair writes beans under
 * caller-given aliases and reads them back against an allow-list built from those aliases plus
 * common JDK types.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml;

import ar.gov.zalvolia.ec.utiles.parser.xml.excepciones.FormatoInvalidoException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class XmlDOM implements Serializable{

	/**
	 * Insertar contenido a un elemento
	 */
	public static void insertElementText(Document document, String elementName, String textName, int pos){
		// Unlike the root-based lookups, this list spans the whole document, root included; a pos
		// past the end makes item return null and the append fail with NullPointerException.
		NodeList nodes = document.getElementsByTagName(elementName);
		nodes.item(pos).appendChild(document.createTextNode(textName));
	}


	/**
	 * Transforma un archivo XML con un DOM Parser
	 */
	public static Document parseXML(InputStream file,boolean validating, boolean whitespace, boolean coalescing, boolean comments) throws FormatoInvalidoException{	    	
		try { 
			// A comments value of true drops comment nodes; the whitespace flag only takes effect
			// when a DTD validates the content.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validating);
			factory.setIgnoringElementContentWhitespace(whitespace);
			factory.setCoalescing(coalescing);
			factory.setIgnoringComments(comments);
			// No resolver entidades externas del documento recibido
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This is a Xerces feature name; a parser that does not support it makes setFeature
			// throw ParserConfigurationException, which is reported like any other parse failure.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references stay as reference nodes instead of being replaced with their
			// content.
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(file);
		} catch (SAXException se){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+se.getMessage());
			throw fie; 
		} 
		catch (ParserConfigurationException pce){		
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+pce.getMessage());
			throw fie; 	
		} 
		catch (IOException ioe){	
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+ioe.getMessage());
			throw fie; 
		} 
	}

	/**
	 * Crea un documento vacío
	 * @return Document
	 */
	public static Document domBuilder() throws FormatoInvalidoException{
		Document document = null;
		try{
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// The document has no root element, so getDocumentElement returns null and the
			// root-based lookups here cannot be used until one is appended.
			document = documentBuilder.newDocument();
		} catch(ParserConfigurationException pce){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+pce.getMessage());
			throw fie;
		}
		return document;
	}

	public static Document domBuilder(String strElementName) throws FormatoInvalidoException{
		Document document = null;
		try{
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
			// The document comes back with its root element already named strElementName, with no
			// namespace and no doctype.
			document = domImplementation.createDocument(null,strElementName,null);
		} catch(ParserConfigurationException pce){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+pce.getMessage());
			throw fie;
		}
		return document;
	}		
	
	public static int getCantElementos(Document document, String name){
		Element element = document.getDocumentElement();          
		// Counts descendants of the root only; asking for the root's own tag returns 0 unless that
		// tag is also nested below it.
		NodeList nodeList = element.getElementsByTagName(name);      
		return nodeList.getLength();       
	}

	public static String getRoot(Document document){
	    Node root= document.getDocumentElement();
	    String nombreTag = root.getNodeName();
        return nombreTag;
    }


	public static String getAtributos(Document document, String name, int pos) throws FormatoInvalidoException{
		try{
			// Returns the trimmed direct text of the pos-th match; the missing-element exception
			// from getElemento passes through unchanged.
			Element element = getElemento(document, name, pos);
			return getAtributos(element).trim();
		} catch(FormatoInvalidoException e_FormatoInvalido){
			throw e_FormatoInvalido;
		}
	}

	public static Element getElemento(Document document, String name, int pos) throws FormatoInvalidoException{
		Element element = document.getDocumentElement();          
		NodeList nodeList = element.getElementsByTagName(name);
		int length = nodeList.getLength();		
		// pos is zero-based in document order: with 2 matches, pos 1 returns the second and pos 2
		// throws.
		if (length>0 && length>pos)
			return ((Element) nodeList.item(pos));
		else {
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Integridad. El siguiente campo es requerido: " + name);
			throw fie;	
		}
	}

	public static String getAtributos(Element element){
		StringBuffer sb = new StringBuffer();
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			// Only direct text children are joined, and CDATA sections count because they are
			// Text; text inside nested elements is skipped, so <a>x<b>y</b>z</a> gives "xz". No
			// trimming happens here.
			if (node instanceof Text) {
				sb.append(node.getNodeValue());          
			}
		}
		return sb.toString();
	}

	public static String xmlToString(Document document)  throws FormatoInvalidoException
	{
		try{
			DOMSource domSource = new DOMSource(document);
			StringWriter strWriter = new StringWriter(4096);
			StreamResult streamResult = new StreamResult(strWriter);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// The transformer has no stylesheet, so it copies the tree unchanged and only these
			// output properties shape the text.
			transformer.setOutputProperty(OutputKeys.ENCODING,"ISO-8859-1");
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
			if(document.getDoctype() != null)
			{
				// Only the file name of the system id is kept: a system id ending in /dtd/ddjj.dtd
				// is written as ddjj.dtd.
				String systemValue = (new File(document.getDoctype().getSystemId())).getName();
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			}
			transformer.transform(domSource, streamResult);
			return strWriter.toString();
		} catch (TransformerConfigurationException tce){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+tce.getMessage());
			throw fie;		
		} catch (TransformerException te){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+te.getMessage());
			throw fie;		
		}
	}

	public static String xmlToString(Node node, String indent)
	{
		String xmlString = "";

		// Hand-built rendering covers document, element and text nodes only; comments, processing
		// instructions and CDATA sections contribute an empty string. The indent goes before start
		// tags only, and no line breaks follow elements.
		switch (node.getNodeType())
		{
		case Node.DOCUMENT_NODE:
		{
			xmlString += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" "
				+ "?>\n";
			NodeList nodes = node.getChildNodes();
			if (nodes != null)
			{
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					xmlString += xmlToString(nodes.item(i), "");
				}
			}
			break;
		}

		case Node.ELEMENT_NODE:
		{
			String name = node.getNodeName();
			xmlString += indent + "<" + name;
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node current = attributes.item(i); 
				xmlString += " " + current.getNodeName() +
				"=\"" + escapar(current.getNodeValue()) +"\"";
			}
			xmlString += ">";
			NodeList children = node.getChildNodes();
			if (children != null) {
				for (int i = 0; i < children.getLength(); i++) {
					xmlString +=xmlToString(children.item(i), indent + "  ");
				}
			}
			xmlString +="</" + name + ">";
			break;
		}

		case Node.TEXT_NODE:        
		{
			// Text content is escaped the same way as attribute values.
			xmlString +=	escapar(node.getNodeValue());        
			break;
		}
		}
		return xmlString;
	} 

	private static String escapar(String valor) {
		// & must be replaced first, otherwise the & inside &lt; would itself become &amp;lt;; for
		// example "a<b" becomes "a&lt;b".
		return valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Returns parent, not the new child, so repeated calls on the result add siblings.
	 */
	public static Element insertElement(Document document,Element parent, String elementName, String textName){
		Element child = document.createElement(elementName);
		child.appendChild(document.createTextNode(textName));
		parent.appendChild(child);	
		return parent;	
	}

	public static Element insertElement(Document document,Element parent, String elementName){
		Element child = document.createElement(elementName);
		parent.appendChild(child);
		return parent;
	}

	public static void transformXML(Node node) throws FormatoInvalidoException{ 
		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			// Aplica ddjj.xsl sobre ddjj.xml y escribe el resultado en la salida estandar
			File stylesheet = new File("ddjj.xsl");
			// Both relative paths resolve against the working directory of the running process.
			File sourceId = new File("ddjj.xml");
			Transformer transformer = factory.newTransformer(new StreamSource(stylesheet));
			transformer.transform(new StreamSource(sourceId),new StreamResult(System.out));
		} catch (TransformerConfigurationException tce){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+tce.getMessage());
			throw fie;		
		} catch (TransformerException te){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Transformación. Detalle: "+te.getMessage());
			throw fie;		
		}      
	}

	public static Node getRootNode(Document document){
	    Node root= document.getDocumentElement();
        return root;
    }
	
	/**
	 * Walks the tree the same way as xmlToString(Node, String), but prints to standard output,
	 * writes attribute and text values as they are, and ends each closing tag with a newline.
	 */
	public static void printNode(Node node, String indent)
	{       
		switch (node.getNodeType()) 
		{
		case Node.DOCUMENT_NODE: 
		{System.out.println("<?xml version = \"1.0\" encoding = "
				+ "\"ISO-8859-1\"?>" + "\n");
		NodeList nodes = node.getChildNodes();
		if (nodes != null) 
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				printNode(nodes.item(i), "");
			}
		}
		break;
		}


		case Node.ELEMENT_NODE: 
		{
			String name = node.getNodeName();
			System.out.print(indent + "<" + name); //print inicio tag
			NamedNodeMap attributes = node.getAttributes();

			for (int i=0; i < attributes.getLength(); i++)
			{
				Node current = attributes.item(i);           
				System.out.print(" " + current.getNodeName() +
						"=\"" + current.getNodeValue() +"\"");
			}
			System.out.print(">"); //end tag
			NodeList children = node.getChildNodes();
			if (children != null) 
			{
				for (int i=0; i< children.getLength();i++)
				{
					printNode(children.item(i), indent + "  ");
				}
			}
			System.out.print("</"+name+ ">" +"\n"); //print final tag
			break;
		}   

		case Node.TEXT_NODE: 
		{
			System.out.print(node.getNodeValue());
			break;
		}
		}
	}
	
	public static Collection getValoresNodos(Document document, String name) throws FormatoInvalidoException{
		int pos = 0;
		Element element = document.getDocumentElement();
		NodeList nodeList = element.getElementsByTagName(name);
		Element auxElement = null;
		Collection valores = new ArrayList();
		int length = nodeList.getLength();
		// Each match adds its untrimmed text, even when empty, so the exception below fires only
		// when no element has the tag.
		while (pos < length){
			auxElement = (Element) nodeList.item(pos);
			valores.add(getAtributos(auxElement));
			pos++;
		}
		if (valores.isEmpty()){
			FormatoInvalidoException fie = new FormatoInvalidoException("Error de Integridad. Se ha detectado que es inválido el formato del campo: " + name);
			throw fie;
		} else
			return valores;
	}	

	/**
	 * Text nodes count as children. A leaf gives -1, a node whose children are all leaves gives 0,
	 * and <a><b><c/></b></a> measured from a gives 1.
	 */
	public int calculateDeepness(Node node){
		return deepness(node, -1);
	}

	private int deepness(Node node, int altura){
		int can = node.getChildNodes().getLength();
		if (can == 0) return altura;
		else{
			int[] alturas;
			// altura grows by one for each level that still has children, so each child is
			// measured one level deeper.
			altura++;

			NodeList hijos = node.getChildNodes();
			int pos = 0;
			int length = hijos.getLength(); 
			alturas = new int[length];

			while (pos < length){
				alturas[pos] = deepness(hijos.item(pos), altura); 
				pos++;	
			}
			return max(alturas);
		}
	}

	private int max(int[]vector){
		// Starting at 0 makes the result never fall below 0, and an empty array yields 0.
		int maximo = 0;
		int pos = 0;
		int length = vector.length;
		while (pos < length){
			if (vector[pos] > maximo)
				maximo = vector[pos]; 
			pos++;
		}
		return maximo;
	}

	public void reacomodarHijosEnNuevoPadre(Document d, String nombrePadre, int posInicialHijo, int posFinalHijo, String nuevoNombrePadre){
		// Only the first element named nombrePadre anywhere in the document is regrouped.
		Node padre = d.getElementsByTagName(nombrePadre).item(0); 
		Element nuevoPadre = d.createElement(nuevoNombrePadre);

		NodeList hijos = padre.getChildNodes();
		int index = posInicialHijo;
		// The NodeList is live: removing the child at posInicialHijo shifts the next one into that
		// slot, so the read index stays fixed while index only counts moves. Text nodes take
		// positions too, and the range is inclusive.
		while (index <= posFinalHijo){
			// A deep copy goes into the new parent before the original is removed from the old
			// one.
			nuevoPadre.appendChild(hijos.item(posInicialHijo).cloneNode(true));			 
			padre.removeChild(hijos.item(posInicialHijo));
			index++;
		}
		// The new element goes where the moved run began; if nothing followed the run, item
		// returns null and insertBefore appends at the end. Children [t0,e1,t2,e3] with range 1..2
		// become [t0,new(e1,t2),e3].
		padre.insertBefore(nuevoPadre, hijos.item(posInicialHijo));
	}
	
	public static NodeList getElements(Document document, String name){
		Element element = document.getDocumentElement();          
		// The returned NodeList is live and reflects later changes below the root.
		return element.getElementsByTagName(name);
	}
		
	public static String serializeObjectToXML(Object pBean, String encoding, Map pAttribs) {	
	    String xml = null;
	    XStream xstream = new XStream();           
	    // A java.sql.Date held in a java.util.Date field is written without a class attribute.
	    xstream.addDefaultImplementation(java.sql.Date.class, java.util.Date.class);        	   		    
		Set colAlias = pAttribs.keySet();
		Iterator iterator = colAlias.iterator();
		while (iterator.hasNext()) {			
			String clave = (String)iterator.next();
			// Each map value must be a Class, or the cast throws ClassCastException; each key
			// becomes the element name for that class.
			Class valor = (Class)pAttribs.get(clave);    					
			xstream.alias(clave, valor);	
		} 
		// The encoding argument is prepended verbatim, which is why callers pass a whole XML
		// declaration.
		xml = encoding.concat(xstream.toXML(pBean));
		return xml;
	}



	public static Object desSerializeXmlToObject(InputStream is, Map pAttribs) {
	    XStream xstream = new XStream(new DomDriver());
	    // Starts from denying every type, then allows nulls, primitives, arrays, the Collection
	    // and Map hierarchies and the listed JDK value types.
	    xstream.addPermission(NoTypePermission.NONE);
	    xstream.addPermission(NullPermission.NULL);
	    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
	    xstream.addPermission(ArrayTypePermission.ARRAYS);
	    xstream.allowTypeHierarchy(Collection.class);
	    xstream.allowTypeHierarchy(Map.class);
	    xstream.allowTypes(new Class[]{String.class, java.util.Date.class, java.sql.Date.class,
	    		java.math.BigDecimal.class, java.math.BigInteger.class});
	    // This writes into the caller's map and replaces any ERROR entry the caller supplied.
	    pAttribs.put("ERROR",ar.gov.zalvolia.ec.utiles.parser.xml.dto.ErrorXmlDTO.class);
		Set colAlias = pAttribs.keySet();
		Iterator iterator = colAlias.iterator();
		while (iterator.hasNext()) {			
			String clave = (String)iterator.next();
			Class valor = (Class)pAttribs.get(clave);    					
			xstream.alias(clave, valor);	
			xstream.allowTypes(new Class[]{valor});
			String nombreClase = valor.getName();
			// Each aliased class also opens its package: a.b.Dto allows a.b.*, which in XStream
			// matches that package but not its subpackages; a class in the default package has no
			// dot and allows only itself.
			int idx = nombreClase.lastIndexOf('.');
			if (idx > 0)
				xstream.allowTypesByWildcard(new String[]{nombreClase.substring(0, idx) + ".*"});
		}        	   		    
		// DomDriver reads the whole stream into a DOM before the object is built.
		return xstream.fromXML(is);
	}
	
}
