/*
 * Exercises the XML helpers: parses an inline report string and prints its tree, then builds a
 * small document by hand and prints the name of the first attribute of the root's last child.
 * Every step runs in the constructor, which main triggers.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.parser.xml.XMLChecker;
import ar.gov.zalvolia.ec.utiles.parser.xml.XmlDOM;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestXML
{
	
	
	
	public static void main(String[] args) 
	{
		new TestXML();
	}
	
	public TestXML() 
	{
		try
		{
			String xmlData = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"+
				"<TransactionStatusReport "+
			"Comunidad=\"30643233343\" "+
			"Estado=\"OK\" "+
			"FechaCreacion=\"03/10/2007\" "+
			"HoraCreacion=\"11:44:55.188\" "+
			"Motivo=\"\" "+
			"Version=\"1.0\">"+
			"<TransactionStatus>"+
			"<Comprobante>73</Comprobante>"+
			"<Estado></Estado>"+
			"<Confirmado>ANA EJEMPLO</Confirmado>"+
			"<Motivo/>"+
			"</TransactionStatus>"+
			"</TransactionStatusReport>";
			InputStream is = new ByteArrayInputStream(xmlData.getBytes());		
			Document document = XMLChecker.parseXML(is, false, true, false, true);
			XmlDOM.printNode(document, " ");
	
			Document xml = XmlDOM.domBuilder();
			Element root = xml.createElement("ROOT");
		
			XmlDOM.insertElement(xml, root, "ELEMENT", "TEXTO");
			
			Element elemento2 = xml.createElement("ELEMENTO2");
			Attr attr = xml.createAttribute("atributodelelemento2");
			elemento2.setAttributeNode(attr);
			root.appendChild(elemento2);
			
			
			// Appending a node that is already in the tree first detaches it, so ELEMENTO2 stays a
			// single child and ends up last.
			root.appendChild(elemento2);
			
			
			// Attaching ROOT makes it the document element, and a DOM document accepts only one.
			xml.appendChild(root);
			Node raiz = XmlDOM.getRootNode(xml);
			// With ELEMENTO2 last, item(0) is its only attribute, so this prints
			// atributodelelemento2.
			System.out.println(raiz.getLastChild().getAttributes().item(0).getNodeName());
		}
		catch (Exception e) 
		{
		}
	}	

}
