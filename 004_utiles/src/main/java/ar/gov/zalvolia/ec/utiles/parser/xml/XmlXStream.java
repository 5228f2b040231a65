package ar.gov.zalvolia.ec.utiles.parser.xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XmlXStream implements Serializable{

	public final static String ENCODING = "UTF-8";
	
	static Class sqlDateClassCache;
	static Class utilDateClassCache;
	static Class errorDtoClassCache;

	public static String serializeObjectToXML(Object pBean,String encoding, Map pAttribs) {
		return serializeObjectToXML(pBean, true, encoding, pAttribs);
	}

	public static String serializeObjectToXMLSinEncoding(Object pBean, Map pAttribs) {
		return serializeObjectToXML(pBean, false, null, pAttribs);
	}
	
	private static String serializeObjectToXML(Object pBean, boolean encode, String encoding, Map pAttribs) {
		String xml = null;
		XStream xstream = new XStream ();
		Class sqlDateClass = sqlDateClassCache ;
		if (sqlDateClass == null) { 
			try {
				sqlDateClass = Class.forName("java.sql.Date");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			sqlDateClassCache  = sqlDateClass;
		}
		Class utilDateClass = utilDateClassCache ;
		if (utilDateClass == null) {
			try {
				utilDateClass = Class.forName("java.util.Date");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			utilDateClassCache = utilDateClass;
		}
        xstream.addDefaultImplementation(sqlDateClass, utilDateClass);
		Set keys = pAttribs.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String clave =  (String)iterator.next();
			Class valor = (Class) pAttribs.get(clave);
			xstream.alias(clave , valor);
		}
		
		if (encode)
		{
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
		Class errorDtoClass = errorDtoClassCache;
		if (errorDtoClass == null) { 
			try {
				errorDtoClass = Class.forName("ar.gov.zalvolia.ec.utiles.parser.xml.dto.ErrorXmlDTO");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			errorDtoClassCache  = errorDtoClass;
		}
		pAttribs.put("ERROR", errorDtoClass);
		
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
