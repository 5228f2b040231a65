/*
 * Checks a round trip between XML text and the Servicio model: main parses a fixed document into a
 * Servicio, writes it back to XML, parses that output again and prints the second serialization,
 * so any mismatch between the parser and the writer shows up in the printed text. If any step
 * throws, the exception is wrapped in a ContextoError, stored as the Servicio's error list, and
 * that Servicio is serialized and printed instead. getXML supplies the input text, and getServicio
 * builds a comparable tree in code from Campo, Vector, VectorComponente and Objeto instances.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.test;

import ar.gov.zalvolia.ec.excepciones.dominio.ContextoError;
import ar.gov.zalvolia.ec.utiles.parser.xml.ServicioXmlManager;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Campo;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Objeto;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Servicio;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.Vector;
import ar.gov.zalvolia.ec.utiles.parser.xml.dominio.VectorComponente;

import java.util.ArrayList;
import java.util.List;

public class TestXML2 {
	
	public static void main (String[]  args) {
		
		// Declared outside the try so that the catch block can tell whether the first parse
		// produced anything.
		Servicio servicio = null;
		try {
			
			servicio = ServicioXmlManager.getServicioObject(getXML());
			
			String xml = ServicioXmlManager.getServicioXML(servicio);
			
			// Parsing the writer's own output checks that getServicioXML emits text that
			// getServicioObject accepts.
			servicio = ServicioXmlManager.getServicioObject(xml);
			
			xml = ServicioXmlManager.getServicioXML(servicio);
			
			
			System.out.println(xml);
			
		} catch (Exception e) { 
			
			// If the first parse threw, servicio is still null, so a blank Servicio is created to
			// carry the error; if a later step threw, the parsed data stays and the error is added
			// beside it.
			if (servicio == null)
				servicio = new Servicio();
			
			// The exception is wrapped in a ContextoError and converted into the list form that
			// Servicio keeps as its error.
			servicio.setError(ServicioXmlManager.getServicioErrorList(new ContextoError(e)));
			
			try {
				// Converts the list back into a ContextoError, so the reverse mapping is exercised
				// before serialization; its result is not kept.
				ServicioXmlManager.getContextoErrorFromList (servicio.getError());
				String xmlerr = ServicioXmlManager.getServicioXML(servicio);
				System.out.println(xmlerr);
			} catch (Exception e1) {
				// Failures while reporting the first error only print a stack trace, so main never
				// ends by throwing.
				e1.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Builds the input by string concatenation: a DATOS section with plain CAMPO values, nested
	 * VECTOR and C_VECTOR elements and OBJETO elements, followed by an ERROR section.
	 */
	private static String getXML () {
		
		String xml = null;
		
		xml = "";
		xml += " <?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<!DOCTYPE SERVICIO PUBLIC \"ServiciosDTD\" \"http://test.recursos.example/Recursos/DTD/Servicios_1_0.dtd\"> ";
		xml += "<SERVICIO nombre=\"pruebaaaaa\">";
		xml += "  <DATOS>";
		xml += "    <CAMPO nombre=\"campo1\" tipo=\"Double\" valor=\"Campo 111111\"/>";
		xml += "    <CAMPO nombre=\"campo2\" valor=\"Campo 222222\"/>";
		xml += "    <CAMPO nombre=\"campo3\" valor=\"Campo 333333\"/>";
		xml += "    <CAMPO nombre=\"campo4\" valor=\"Campo 444444\"/>";
		// The size attribute is written independently of the children, so vector1 declares 25
		// while only three C_VECTOR elements follow, with indices 0, 1 and 2.
		xml += "    <VECTOR nombre=\"vector1\" size=\"25\">";
		xml += "      <C_VECTOR valor=\"valor comp 1 de vec 1\" nombre=\"vecComp1\" indice=\"0\">";
		// A VECTOR can sit inside a C_VECTOR; subVec1 holds one component, which in turn holds an
		// OBJETO with its own CAMPO.
		xml += "        <VECTOR nombre=\"subVec1\" size=\"2\">";
		xml += "          <C_VECTOR valor=\"subValor comp 1\" nombre=\"subVecComp1\" indice=\"0\">";
		xml += "    			<OBJETO nombre=\"nombre ObjSub\" clase=\"cualquier clase 3\">";
		xml += "      				<CAMPO nombre=\"campoObjSub\" valor=\"Campo campoObjSubcampoObjSub\"/>";
		xml += "    			</OBJETO>";
		xml += "   		</C_VECTOR>";
		xml += "        </VECTOR>";
		xml += "      </C_VECTOR>";
		xml += "      <C_VECTOR valor=\"valor comp 2 de vec 1\" nombre=\"vecComp2\" indice=\"1\">";
		xml += "    			<OBJETO nombre=\"nombre xxx\" clase=\"cualquier clase 3\">";
		xml += "      				<CAMPO nombre=\"campoObjxxx\" valor=\"Campo campoObjxxxxxxx\"/>";
		xml += "    			</OBJETO>";
		xml += "      </C_VECTOR>";
		xml += "      <C_VECTOR tipo=\"Double\" valor=\"valor comp 3 de vec 1\" nombre=\"vecComp3\" indice=\"2\">";
		xml += "        <OBJETO nombre=\"nombre Objyyyyy\" clase=\"cualquier clase 0\">";
		xml += "      		<CAMPO nombre=\"campoObjyyyy\" valor=\"Campo campoObjyyyyyyyxxxxxx\"/>";
		xml += "    	</OBJETO>";
		xml += "      </C_VECTOR>";
		xml += "    </VECTOR>";
		xml += "    <OBJETO nombre=\"nombre Obj2\" clase=\"cualquier clase 2\">";
		xml += "      <VECTOR nombre=\"vector2\" size=\"3\">";
		xml += "        <C_VECTOR tipo=\"Double\" valor=\"valor comp 3 de vec 2\" nombre=\"vec2Comp3\" indice=\"0\">";
		xml += "    			<OBJETO nombre=\"nombre Objvec2Comp3\" clase=\"cualquier clase 3\">";
		xml += "      				<CAMPO nombre=\"campoObjvec2Comp3\" valor=\"Campo campoObjvec2Comp3vec2Comp3\"/>";
		xml += "    			</OBJETO>";
		xml += "   		</C_VECTOR>";
		xml += "      </VECTOR>";
		xml += "    </OBJETO>";
		xml += "    <OBJETO nombre=\"nombre Obj3\" clase=\"cualquier clase 3\">";
		xml += "      <CAMPO nombre=\"campoObj3\" valor=\"Campo ooobbbbjjjj333333\"/>";
		xml += "    </OBJETO>";
		xml += "  </DATOS>";
		
		// Error details are encoded as named CAMPO elements with a tipo of String or Integer, the
		// same shape getServicioErrorList produces in main.
		xml += "  <ERROR>";
		xml += "      <CAMPO nombre=\"tipo\" tipo=\"String\" valor=\"APLICACION\"/>";
		xml += "      <CAMPO nombre=\"codigo\" tipo=\"Integer\" valor=\"0\"/>";
		xml += "      <CAMPO nombre=\"mensaje\" tipo=\"String\" valor=\"The element type &quot;CAMPO&quot; must be terminated by the matching end-tag &quot;&lt;/CAMPO&gt;&quot;.\"/>";
		// Entity escapes such as &quot;, &lt; and &#xd; keep quotes, angle brackets and carriage
		// returns inside the attribute value, which runs across several concatenated strings.
		xml += "      <CAMPO nombre=\"traceExcepcion\" tipo=\"String\" valor=\"org.xml.sax.SAXParseException: The element type &quot;CAMPO&quot; must be terminated by the matching end-tag &quot;&lt;/CAMPO&gt;&quot;.&#xd;";
		xml += "  	at org.apache.xerces.util.ErrorHandlerWrapper.createSAXParseException(Unknown Source)&#xd;";
		xml += "  	at org.apache.xerces.util.ErrorHandlerWrapper.fatalError(Unknown Source)&#xd;";
		// Closes the traceExcepcion value and its CAMPO element.
		xml += "  			\"/>";
		xml += "  			    <CAMPO nombre=\"nroTransaccion\" tipo=\"Integer\" valor=\"0\"/>";
		xml += "  			    <CAMPO nombre=\"gravedad\" tipo=\"Integer\" valor=\"10\"/>";
		xml += "  			  </ERROR>";
		
		xml += "</SERVICIO>  ";
		
		return xml;
		
	}
	
	/**
	 * Mirrors the document in code but differs in detail: subVec1 gets two components both at
	 * index 0, vecComp3 holds an Objeto with a Campo named xxx, and vector2 has three components
	 * with no objects.
	 */
	private static Servicio getServicio () {
		
		Servicio servicio = new Servicio ("pruebaaaaa");
		// Each list is installed with a setter before the matching getter's add calls use it.
		servicio.setDatos(new ArrayList());
		
		Campo campo1 = new Campo ("campo1", "Campo 111111", "Double");
		Campo campo2 = new Campo ("campo2", "Campo 222222", null);
		Campo campo3 = new Campo ("campo3", "Campo 333333", null);
		Campo campo4 = new Campo ("campo4", "Campo 444444", null);
		
		servicio.getDatos().add(campo1);
		servicio.getDatos().add(campo2);
		servicio.getDatos().add(campo3);
		servicio.getDatos().add(campo4);
		
		VectorComponente subVecComp1 = new VectorComponente("subVecComp1", "subValor comp 1", null, 0);
		VectorComponente subVecComp2 = new VectorComponente("subVecComp2", "subValor comp 2", null, 0);
		
		Vector subVec = new Vector ("subVec1", 2, null);
		subVec.setComponentesVector(new ArrayList());
		subVec.getComponentesVector().add (subVecComp1);
		subVec.getComponentesVector().add (subVecComp2);
		
		VectorComponente vecComp1 = new VectorComponente("vecComp1", "valor comp 1 de vec 1", null, 0);
		// setDato attaches the nested value of a component; here it is the subvector, and further
		// down an Objeto.
		vecComp1.setDato(subVec);
		
		VectorComponente vecComp2 = new VectorComponente("vecComp2", "valor comp 2 de vec 1", null, 1);
		VectorComponente vecComp3 = new VectorComponente("vecComp3", "valor comp 3 de vec 1", "Double", 2);
		
		//crea el objeto en el componente 3 del vector
		Objeto obj0 = new Objeto ("nombre Obj0", "cualquier clase 0");
		obj0.setPropiedades (new ArrayList());
		Campo x = new Campo ("xxx", "yyy", "String");
		obj0.getPropiedades().add(x);
		
		vecComp3.setDato(obj0);
		
		List componentes = new ArrayList();
		componentes.add(vecComp1);
		componentes.add(vecComp2);
		componentes.add(vecComp3);
		
		Vector vec1 = new Vector ("vector1", 25, null);
		vec1.setComponentesVector (componentes);
		
		servicio.getDatos().add(vec1);
		
		new Objeto ("nombre Obj1", "cualquier clase ");
		
		Objeto obj2 = new Objeto ("nombre Obj2", "cualquier clase 2");
		Objeto obj3 = new Objeto ("nombre Obj3", "cualquier clase 3");
		
		VectorComponente vec2Comp1 = new VectorComponente("vec2Comp1", "valor comp 1 de vec 2", null, 0);
		VectorComponente vec2Comp2 = new VectorComponente("vec2Comp2", "valor comp 2 de vec 2", null, 1);
		VectorComponente vec2Comp3 = new VectorComponente("vec2Comp3", "valor comp 3 de vec 2", "Double", 2);
		
		List componentes2 = new ArrayList();
		componentes2.add(vec2Comp1);
		componentes2.add(vec2Comp2);
		componentes2.add(vec2Comp3);
		
		Vector vec2 = new Vector ("vector2", 3, null);
		vec2.setComponentesVector (componentes2);
		
		obj2.setPropiedades (new ArrayList());
		// A Vector can be a property of an Objeto, matching vector2 inside the OBJETO element of
		// the XML.
		obj2.getPropiedades().add(vec2);
		
		servicio.getDatos().add(obj2);
		
		Campo campoObj3 = new Campo ("campoObj3", "Campo ooobbbbjjjj333333", null);
		obj3.setPropiedades (new ArrayList());
		obj3.getPropiedades().add(campoObj3);
		
		servicio.getDatos().add(obj3);
		
		return servicio;
		
	}

}
