package ar.gov.zalvolia.ec.utiles.parser.xml;

import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;
import ar.gov.zalvolia.ec.parametros.GeneralProperties;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Campo;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.ElementoXmlServicio;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Objeto;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Servicio;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Vector;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.VectorComponente;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.reflection.FieldDictionary;
import com.thoughtworks.xstream.converters.reflection.SortableFieldKeySorter;
import com.thoughtworks.xstream.converters.reflection.Sun14ReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Singleton.
 * Clase que permite generar un XML a partir de los Objetos del Dominio
 *  Servicio      
 *  Campo         
 *  Objeto        
 *  Vector         
 *  VectorComponente
 *  y realizar el proceso inverso.
 */

public class ServicioXmlManager
{

	private static ServicioXmlManager instance = new ServicioXmlManager();

	public static String ERROR_TIPO           		= "tipo";
	public static String ERROR_CODIGO         		= "codigo";
	public static String ERROR_MENSAJE        		= "mensaje";
	public static String ERROR_NRO_TRANSACCION 		= "nroTransaccion";
	public static String ERROR_TRACE_EXCEPTION = "traceExcepcion";
	public static String ERROR_GRAVEDAD 	   		= "gravedad";
	
	/**
	 * Constructor de la clase.
	 */
	private ServicioXmlManager() 
	{
	}


	/**
	 * Metodo para generar el XML de un servicio.
	 * @param Servicio: un objeto Servicio.
	 * @return String: Un String que representa el xml para el servicio pasado como par&aacute;metro.
	 * @throws Exception 
	 */
	public static String getServicioXML(Servicio servicio) throws Exception {

		String xml = null;
		String ambiente = "";
		if (servicio != null)
		{
			try{
				ambiente = GeneralProperties.getInstance().getWebSite();
				xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
						.append("<!DOCTYPE SERVICIO PUBLIC \"ServiciosDTD\" \"")
						.append(ambiente)
						.append("Recursos/DTD/Servicios_1_0.dtd\" >\n").toString();
				// Each call builds a new XStream with the full configuration.
				XStream xstream = getXstreamObject();    
				xml += xstream.toXML(servicio);
				// trim removes surrounding whitespace so the result starts exactly at the XML
				// declaration.
				xml = xml.trim();			
			}catch (XStreamException ese) {
				throw ese;
			}
		}		
		// A null servicio gives null, not an empty document.
		return xml;

	}
	
	/**
	 * Metodo para generar un Servicio de un XML.
	 * @param String: un String conteniendo el xml de un servicio.
	 * @return String: Un objeto Servicio que contiene el modelo de datos 
	 * 					generentado a partir del String xml pasado como parametro.
	 * @throws Exception 
	 */
	public static Servicio getServicioObject(String xml) throws Exception
	{

		Servicio retorno = null;
		// Null or blank input returns null without validating.
		if ((xml != null) && (!xml.trim().equals("")))
		{
	
			try {
				// Validation runs first, so a document that breaks the DTD, or has no DOCTYPE at
				// all, is rejected before any object is built.
				validarXML(xml.trim());
				XStream xstream = getXstreamObject();		
				// The DOCTYPE is removed only after validarXML has checked the text against the
				// classpath DTD, so XStream parses the body without reading the DTD again.
				retorno = (Servicio)xstream.fromXML(xml.trim().replaceFirst("<!DOCTYPE[^>]*>", ""));
					
			}catch (ParserConfigurationException pce) {
				throw pce;
			} catch (SAXException se) {
				throw se;
			} catch (IOException ioe) {
				throw ioe;
			} 
		}
		return retorno;
	}
	
	private static String getXmlString(InputStream xmlInputStream) throws IOException {
		
		String retorno = "";
		if (xmlInputStream != null)
		{
		    final char[] buffer = new char[1024];
		    final Writer writer = new StringWriter();
		    
		    try {
		        final Reader reader = new BufferedReader(new InputStreamReader(xmlInputStream, "UTF-8"));
		        int n;
		        while ((n = reader.read(buffer)) != -1) {
		            writer.write(buffer, 0, n);
		        }
		    } finally {
		        xmlInputStream.close();
		    }
		    return writer.toString();
		}
	    return retorno;
	}
	
	public static void validarXML(String xml) throws Exception
	{	
		try {
			Reader xmlr = new StringReader(xml);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// With validation on, a missing or unmatched grammar is reported through error(),
			// which the handler below throws.
			dbf.setValidating(true);
			// no se resuelven entidades generales externas
			try {
				// A parser that does not support this feature still validates; only the feature is
				// skipped.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException e) {
				// el parser no soporta la caracteristica
			}
			DocumentBuilder db = dbf.newDocumentBuilder();		
						

			// Both error and fatalError stop the parse, so a recoverable DTD violation fails
			// validation just like malformed XML.
			ErrorHandler myErrorHandler = new ErrorHandler() {
			    public void fatalError(SAXParseException exception) 
			        throws SAXException {
			        throw exception;
			    }
			    
			    public void error(SAXParseException exception) 
			        throws SAXException {
			    	throw exception;
			    }
			    
			    public void warning(SAXParseException exception) 
	            		throws SAXException {	}
			    
			};

			// Error handler: errors are thrown, warnings are ignored
			db.setErrorHandler(myErrorHandler);
			// la DTD de Servicios (bajo el webSite de cualquier ambiente) se lee de la copia del classpath, sin red; otra DTD o entidad externa no se lee
			db.setEntityResolver((publicId, systemId) -> systemId != null && systemId.endsWith("/Recursos/DTD/Servicios_1_0.dtd") ? new InputSource(ServicioXmlManager.class.getResourceAsStream("/Recursos/DTD/Servicios_1_0.dtd")) : new InputSource(new StringReader("")));
			
			// The parsed document is discarded; the call only raises SAXException when the handler
			// throws.
			db.parse(new InputSource(xmlr));

		}catch (IOException ioe) {
			throw ioe;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException pce) {
			throw pce;
		}
	}
	
	/**
	 * Metodo privado para crear y configurar el objeto XStream necesario para
	 * pouder genera el XML/objeto en cuetio.
	 * @return XStream: Un objeto XStream necesario para la transformacion.
	 */
	private static XStream getXstreamObject(){
		
		
		// $ and _ are written without escaping
		XmlFriendlyReplacer replacer= new XmlFriendlyReplacer("$", "_");
		// create a default SortableFieldKeySorter
		SortableFieldKeySorter sorter = new SortableFieldKeySorter();
		// register the field order of each domain class
		// first, SERVICIO
		sorter.registerFieldOrder(Servicio.class, new String[] {"nombre", "metadatos", "datos", "error"});
		// then, Campo
		sorter.registerFieldOrder(Campo.class, new String[] {"nombre", "valor", "tipo"});
    	// The registered order sets the element order XStream writes, and getServicioObject
    	// validates that order against the DTD on the way back.
    	sorter.registerFieldOrder(Objeto.class, new String[] {"nombre", "clase", "propiedades"});
    	sorter.registerFieldOrder(VectorComponente.class, new String[] {"indice", "nombre", "valor", "tipo", "dato", "objetoCampo", "objetoObjeto", "objetoVector"});
    	sorter.registerFieldOrder(Vector.class, new String[] {"nombre", "size", "componentesVector"});
		// then create your xstream instance
		XStream xstream = new XStream(new Sun14ReflectionProvider(new FieldDictionary(sorter)), new DomDriver("UTF-8", replacer));
		// solo se leen los tipos basicos y los del dominio de servicios
		XStream.setupDefaultSecurity(xstream);
		// A single "*" covers only this package, so a domain class in a subpackage is refused when
		// read.
		xstream.allowTypesByWildcard(new String[] {"ar.gov.zalvolia.ec.utiles.parser.xml.dominio.*"});
		
		// A java.util.Date field is read back as java.sql.Date, and a java.sql.Date value is
		// written without a class attribute.
		xstream.addDefaultImplementation(java.sql.Date.class, java.util.Date.class);
		
		xstream.alias("SERVICIO", Servicio.class);		
		// This applies to every subclass of ElementoXmlServicio, so each element carries nombre as
		// an attribute.
		xstream.useAttributeFor(ElementoXmlServicio.class, "nombre");
		xstream.useAttributeFor(Campo.class, "tipo");
		xstream.useAttributeFor(Campo.class, "valor");
		xstream.useAttributeFor(Objeto.class, "clase");
		xstream.useAttributeFor(Vector.class, "size");
		xstream.useAttributeFor(VectorComponente.class, "indice");
		xstream.useAttributeFor(VectorComponente.class, "valor");
		xstream.useAttributeFor(VectorComponente.class, "tipo");
		
		
		xstream.aliasField("DATOS", Servicio.class, "datos");
		xstream.aliasField("ERROR", Servicio.class, "error");
		
		xstream.alias("CAMPO", Campo.class);
		xstream.alias("OBJETO", Objeto.class);
		xstream.alias("VECTOR", Vector.class);
		xstream.alias("C_VECTOR", VectorComponente.class);
		
		// Properties and components are written directly under OBJETO and VECTOR, with no wrapping
		// element.
		xstream.addImplicitCollection(Objeto.class, "propiedades");
		xstream.addImplicitCollection(Vector.class, "componentesVector");
		// dato is never written and is left unset when read.
		xstream.omitField(VectorComponente.class, "dato");
		
		// Nested elements inside C_VECTOR reuse the top-level element names, so they match the
		// same DTD declarations.
		xstream.aliasField("VECTOR", VectorComponente.class, "objetoVector");
		xstream.aliasField("OBJETO", VectorComponente.class, "objetoObjeto");
		
		xstream.aliasField("CAMPO", VectorComponente.class, "objetoCampo");
		
		return xstream;

	}

	/**
	 * Devuelve el elemento del servicio con el nombre dado.
	 * @param nombre
	 * @param servicio
	 * @return
	 */
	public static Object getObject(String nombre, Servicio servicio) {
		// The map is rebuilt on every call. A missing name returns null.
		return (getObjectsMap(servicio)).get(nombre);
	}
	
	/**
	 * Genera un map, por nombre, con los elementos
	 * con los que se crea el xml del servicio
	 * @param servicio
	 * @return
	 */
	public static Map getObjectsMap(Servicio servicio){
		Map map = new HashMap();
		// A null servicio fails here.
		servicio.agregarElementosXNombre(map);
		return map;		
	}
	
	/**
	 * Devuelve el valor del campo.
	 * @param nombre
	 * @param servicio
	 * @return
	 */
	public static String getValorCampo(String nombre, Servicio servicio) {
		String valor = null;
		Object elemento;
		elemento = getObjectsMap(servicio).get(nombre);
		// A missing name and an element that is not a Campo both give null.
		if((elemento != null) && (elemento instanceof Campo))
			valor = ((Campo)elemento).getValor();		
		return valor;
	}
	
	/**
	 * Genera una lista con los elementos de error a partir de un ContextoError
	 * de dominio.
	 * @param ce
	 * @return
	 */
	public static List getServicioErrorList(ContextoError ce){	
		
		List error = new ArrayList();
		Campo tipo;
		Campo codigo;
		Campo mensaje;
		Campo nroTransaccion;
		Campo traceExcepcion;
		Campo gravedad;
		
		// Text fields are trimmed and added only when non-null. Numeric fields are always added,
		// so codigo, nroTransaccion and gravedad are always present.
		if(ce.getTipoError()!= null){
			tipo	= new Campo(ServicioXmlManager.ERROR_TIPO, ce.getTipoError().trim(), "String");
			error.add(tipo);
		}
		codigo  = new Campo(ServicioXmlManager.ERROR_CODIGO, String.valueOf(ce.getCodigoError()), "Integer");	
		error.add(codigo);
		
		if(ce.getMensajeError() != null){
			mensaje = new Campo(ServicioXmlManager.ERROR_MENSAJE, ce.getMensajeError().trim(), "String");					
			error.add(mensaje);
		}
		nroTransaccion  = new Campo(ServicioXmlManager.ERROR_NRO_TRANSACCION, String.valueOf(ce.getNroTransaccion()), "Integer");	
		error.add(nroTransaccion);
		
		if(ce.getTraceExcepcion() != null){			
			traceExcepcion = new Campo(ERROR_TRACE_EXCEPTION, ce.getTraceExcepcion().trim(), "String");
			error.add(traceExcepcion);
		}
		
		gravedad  = new Campo(ServicioXmlManager.ERROR_GRAVEDAD, String.valueOf(ce.getCodigoGravedad()), "Integer");	
		error.add(gravedad);
		
		return error;
	
	}
	
	/**
	 * Genera una lista con los elementos de <ERROR> con los que se crea el XML de 
	 * mensaje de salida para los servicios externos.
	 * @param ce
	 * @return
	 */
	public static List getServicioErrorList_Externo(ContextoError ce){
		
		List error = new ArrayList();
		Campo tipo;
		Campo codigo;
		Campo mensaje;
		Campo nroTransaccion;
		
		
		// The external list leaves out traceExcepcion and gravedad.
		if(ce.getTipoError()!= null){
			tipo	= new Campo(ServicioXmlManager.ERROR_TIPO, ce.getTipoError().trim(), "String");
			error.add(tipo);
		}
		codigo  = new Campo(ServicioXmlManager.ERROR_CODIGO, String.valueOf(ce.getCodigoError()), "Integer");	
		error.add(codigo);
		
		if(ce.getMensajeError() != null){
			mensaje = new Campo(ServicioXmlManager.ERROR_MENSAJE, ce.getMensajeError().trim(), "String");					
			error.add(mensaje);
		}
		nroTransaccion  = new Campo(ServicioXmlManager.ERROR_NRO_TRANSACCION, String.valueOf(ce.getNroTransaccion()), "Integer");	
		error.add(nroTransaccion);			
		
		return error;		
	}
	
	/**
	 * Crea un ContextoError a partir de los campos de una lista.
	 * @param error
	 * @return
	 */
	public static ContextoError getContextoErrorFromList(List error){
		
		Map mapCampos = new HashMap();
		Object element;
		Iterator iter = error.iterator();
		Campo campo;
		
		while(iter.hasNext())
		{
			element = iter.next();
			if(element instanceof Campo)
			{
				campo = (Campo)element;
				// If two Campo share a name, the last one wins. Elements that are not Campo are
				// skipped.
				mapCampos.put(campo.getNombre(), campo);
			}
		}
			
		String tipo = null;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_TIPO))
			tipo = ((Campo)mapCampos.get(ServicioXmlManager.ERROR_TIPO)).getValor();
		
		// Missing numeric fields default to 0. A value that is present but not numeric throws
		// NumberFormatException. codigo is read as long; gravedad and nroTransaccion are read as
		// int.
		long codigo = 0;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_CODIGO))		
			codigo = Long.parseLong(((Campo)mapCampos.get(ServicioXmlManager.ERROR_CODIGO)).getValor());
		
		String mensaje = null;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_MENSAJE))
			mensaje = ((Campo)mapCampos.get(ServicioXmlManager.ERROR_MENSAJE)).getValor();
		
		String trace = null;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_TRACE_EXCEPTION))
			trace = ((Campo)mapCampos.get(ServicioXmlManager.ERROR_TRACE_EXCEPTION)).getValor();
		
		int gravedad = 0;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_GRAVEDAD))		
			gravedad = Integer.parseInt(((Campo)mapCampos.get(ServicioXmlManager.ERROR_GRAVEDAD)).getValor());           
		
		int tx= 0;
		if(mapCampos.containsKey(ServicioXmlManager.ERROR_NRO_TRANSACCION))		
			tx = Integer.parseInt(((Campo)mapCampos.get(ServicioXmlManager.ERROR_NRO_TRANSACCION)).getValor());
		
		
		return new ContextoError(tipo, codigo, mensaje, trace, gravedad, tx);
		
	}
	

}
