/*
 * Builds a sample login response as an XML string, hands it to a ServiceTicketValidator and prints
 * what the validator extracted, as a manual check of the parsing. The XML carries an
 * authentication result, a serial and a timer at the top level, and a user element with identity
 * fields, roles, available roles and resource patterns. Nothing is asserted, so the printed output
 * has to be compared with the string by eye.
 */
import ar.gov.zalvolia.ec.dsi.seguridad.login.validate.ServiceTicketValidator;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Test {
	public static void main(String [] args) throws SAXException, ParserConfigurationException, IOException{
		
		// Elements are joined with indentation spaces but no line breaks, so the parser sees
		// whitespace-only text between tags. User fields and patterns sit in CDATA so that
		// characters such as &, [ and backslash pass through without XML escaping. Each \\ in the
		// Java literal becomes a single backslash, which leaves regex escapes like \w in the text.
		// The sample has one rol, one rolDisponible and 23 resource entries, and the sizes printed
		// below can be checked against these counts.
		String xml = "<?xml version='1.0' encoding='UTF-8'?>"+
				"<login>"+
				"  <authentication>Success</authentication>"+
				"       <serial>0KkU46DFY6XvxQj5HYI5Z7mK4uFD5L</serial>"+
				"       <timer>60</timer>"+
				"   <user>"+
				"        <id>20000000001</id>"+
				"              <cn><![CDATA[20000000001]]></cn>"+
				"        <sn><![CDATA[PRUEBA USUARIO EJEMPLO]]></sn>"+
				"            <description><![CDATA[Registracion por Operador: B0000000 - Aplicacion: Registracion - Alta: WEB - Contrato Adhesion: 00000000 - Fecha: Fri Nov 30 14:39:59 GMT-03:00 2018]]></description>"+
				"             <telephonenumber><![CDATA[221 40000000]]></telephonenumber>"+
				"        <mail><![CDATA[usuario.prueba@correo.example]]></mail>"+
				"       <roles>"+
				"                    <rol><![CDATA[Gestionar_GestionarMisImpuestos$Consultar los impuestos]]></rol>"+
				"         </roles>"+
				"             <rolesDisponibles>"+
				"                <rolDisponible><![CDATA[Gestionar_GestionarMisImpuestos$Consultar los impuestos]]></rolDisponible>"+
				"             </rolesDisponibles>"+
				"        <resources>"+
				"                <resource><![CDATA[^/Gestionar/Includes/[\\w\\?\\=\\-\\&\\.\\:\\%\\+/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/[\\w\\?\\=\\-\\&\\.\\:\\%\\+]*$]]></resource>"+
				"                  <resource><![CDATA[^/Gestionar/GuiaTramitesResumida.asp[\\w\\?\\=\\-\\&\\.\\:\\%\\+/]*$]]></resource>"+
				"                   <resource><![CDATA[^/Gestionar/services/oficinas/[\\w\\?\\=\\-\\&\\.\\:\\%\\+/]*$]]></resource>"+
				"              <resource><![CDATA[^/Gestionar/services/inmobiliario/descripcionesplantas/[\\w\\?\\=\\-\\&\\.\\:\\%\\+/]*$]]></resource>"+
				"                   <resource><![CDATA[^/Gestionar/services/ar/actividades/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                <resource><![CDATA[^/Gestionar/services/embarcacion/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/sellos/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                <resource><![CDATA[^/Gestionar/services/tgb/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/ingresosbrutos/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/services/complementario/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/automotor/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                <resource><![CDATA[^/Gestionar/services/alertas[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/services/gen/getDatosAplicacion[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/objeto/deuda[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/services/menu[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/services/urlsservicios[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/listadotramites[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/padron/objetos[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                <resource><![CDATA[^/Gestionar/services/gen/getContextoAplicacion[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                     <resource><![CDATA[^/Gestionar/services/inmobiliario/detalle/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"                    <resource><![CDATA[^/Gestionar/services/responsables/[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"               <resource><![CDATA[^/Gestionar/dist[\\w\\?\\=\\-\\&\\.\\:\\%\\/]*$]]></resource>"+
				"        </resources>"+
				" </user>"+
				"</login>";
		
		// A fresh validator holds no result until XMLParser runs, so every getter used below
		// depends on the parse call coming first.
		ServiceTicketValidator sv = new ServiceTicketValidator();
		
		// Any of the checked exceptions that main declares propagates out of main and ends the run
		// before anything is printed.
		sv.XMLParser(xml);
		// serial and timer sit outside the user element in the XML, yet they are read here through
		// the user's property lookup. Compare them with the serial string and the timer value 60
		// in the sample.
		System.out.println("authentication: " + sv.isAuthenticationSuccesful() + " - id: " + sv.getUser().getId()
				+ " - serial: " + sv.getUser().getProperty("serial") + " - timer: " + sv.getUser().getProperty("timer"));
		// Prints collection sizes rather than contents, so the figures to compare are 1, 1 and 23
		// from the sample. sn is read through the same property lookup as serial.
		System.out.println("sn: " + sv.getUser().getProperty("sn") + " - roles: " + sv.getUser().getRoles().size()
				+ " - roles disponibles: " + sv.getUser().getRolesDisponibles().size() + " - resources: " + sv.getUser().getAllowedResources().size());
		
		
	}
}
