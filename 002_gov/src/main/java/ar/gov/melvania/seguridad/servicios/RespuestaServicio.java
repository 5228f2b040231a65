/*
 * Builds a fixed-shape XML reply holding Codigo and Datos inside Respuesta; the two-string
 * overload wraps its arguments in a RespuestaTO and delegates, so both overloads produce identical
 * text.
 */
package ar.gov.melvania.seguridad.servicios;

public class RespuestaServicio {
	
	public static String buildXml(RespuestaTO respuesta) {
		StringBuffer buffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<Respuesta>");
		// StringBuffer.append writes a null value as the four characters null, so a missing code
		// still yields well-formed tags.
		buffer.append("   <Codigo>").append(respuesta.getCodigo()).append("</Codigo>");
		buffer.append("   <Datos>").append(respuesta.getDatos()).append("</Datos>");
		buffer.append("</Respuesta>");
		return buffer.toString();
	}
	
	public static String buildXml (String codigo, String datos) {
		RespuestaTO respuesta = new RespuestaTO();
		respuesta.setCodigo(codigo);
		respuesta.setDatos(datos);
		return buildXml(respuesta);
	}

}
