package ar.gov.melvania.seguridad.servicios;

/**
 * Respuesta de un servicio: codigo y datos (ver RespuestaServicio.buildXml).
 */
public class RespuestaTO {

	private String codigo;
	private String datos;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDatos() {
		return datos;
	}

	public void setDatos(String datos) {
		this.datos = datos;
	}
}
