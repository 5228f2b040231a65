/*
 * Holds a service reply that carries either an error or a data value, selected by tipoRespuesta,
 * and renders it in toString as an XML-like text block.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dto;

/**
 * Representa la respuesta al pedido de un servicio.
 */
public class RespuestaXmlDTO {
	
	/**
	 * tipo de la respuesta:
	 * 		- DATO
	 * 		- ERROR
	 */
	private String tipoRespuesta;
	
	/** dto que representa el error */
	private ErrorXmlDTO error;
	
	/** Para guardar dato obtenido */
	private Object dato;
	
	public Object getDato() {
		return dato;
	}

	public ErrorXmlDTO getError() {
		return error;
	}

	public void setDato(Object dato) {
		this.dato = dato;
	}

	public void setError(ErrorXmlDTO error) {
		this.error = error;
	}
	
	public String getTipoRespuesta() {
		return tipoRespuesta;
	}

	public void setTipoRespuesta(String tipoRespuesta) {
		this.tipoRespuesta = tipoRespuesta;
	}
	
	public String toString() {
		System.out.println("ENTRO AL TOSTRING()");
		String texto = "\n";
		texto += "\n<RESPUESTA>";
			texto += "\n\t<TIPO_RESPUESTA>" + this.getTipoRespuesta() + "</TIPO_RESPUESTA>";
			// Only ERROR, in any letter case, takes this branch, and error must then be set. Any
			// other value, including null, falls to the DATO branch.
			if("ERROR".equalsIgnoreCase(this.getTipoRespuesta())){
				texto += "\n\t<ERROR>";
				texto += "\n\t\t<TIPO>" + this.getError().getTipo() + "</TIPO>";
				texto += "\n\t\t<CODIGO>" + this.getError().getCodigo() + "</CODIGO>";
				texto += "\n\t\t<MENSAJE>" + this.getError().getMensaje() + "</MENSAJE>";
				texto += "\t</ERROR>";
			} else {
				texto += "\n\t<DATO>";
				// dato is appended through its string form, so an unset value shows as null.
				texto += "\n\t\t" + this.getDato();
				texto += "\t</DATO>";
			}
		texto += "\n</RESPUESTA>";
		
		return texto;
	}
}
