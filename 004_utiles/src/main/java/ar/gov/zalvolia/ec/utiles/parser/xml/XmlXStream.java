/*
 * Converts objects to XML text and back with XStream, registering each map entry as an element
 * alias from a name to a class. Serialization can put a caller-given string in front of the
 * output. Deserialization always adds an ERROR alias for ErrorXmlDTO and allows each aliased type
 * on top of XStream's default security setup.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml;

import ar.gov.zalvolia.ec.utiles.parser.xml.dto.ErrorXmlDTO;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XmlXStream implements Serializable{

	public final static String ENCODING = "UTF-8";
	
	public static String serializeObjectToXML(Object pBean,String encoding, Map pAttribs) {
		return serializeObjectToXML(pBean, true, encoding, pAttribs);
	}

	public static String serializeObjectToXMLSinEncoding(Object pBean, Map pAttribs) {
		return serializeObjectToXML(pBean, false, null, pAttribs);
	}
	
	private static String serializeObjectToXML(Object pBean, boolean encode, String encoding, Map pAttribs) {
		String xml = null;
		XStream xstream = new XStream ();
        // A java.util.Date field holding a java.sql.Date is written without a class attribute.
        xstream.addDefaultImplementation(java.sql.Date.class, java.util.Date.class);
		// pAttribs must not be null, its keys must be Strings and its values Classes, or the casts
		// below throw.
		Set keys = pAttribs.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String clave =  (String)iterator.next();
			Class valor = (Class) pAttribs.get(clave);
			xstream.alias(clave , valor);
		}
		
		if (encode)
		{
			// encoding is prepended as is, so it must not be null here.
			xml =  encoding.concat(xstream.toXML(pBean));
		}
		else
		{
			xml =  xstream.toXML(pBean);
		}
		
		return xml;
	}

	public static Object desSerializeXmlToObject(InputStream is, Map pAttribs) {
		DomDriver domDriver = new DomDriver();
		XStream xstream = new XStream(domDriver);
		XStream.setupDefaultSecurity(xstream);
		// This writes into the caller's map and replaces any ERROR entry it already had.
		pAttribs.put("ERROR", ErrorXmlDTO.class);
		
		Set keys = pAttribs.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String clave =  (String)iterator.next();
			Class valor = (Class) pAttribs.get(clave);
			xstream.alias(clave , valor);
			xstream.allowTypes(new Class[] {valor});
		}
		return xstream.fromXML(is);
	}
	
}
