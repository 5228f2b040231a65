package ar.gov.zalvolia.ec.utiles.configuracion.dto;

/**
 * Servicio del host (tablas NATURAL_SERVICIO y NATURAL_SERVICIO_DETALLE de la base de parametros).
 */
public class ServicioHostDTO {

	private String id_servicio;
	private String descripcion;
	private String host;
	private String port;
	private String server;

	public String getId_servicio() {
		return id_servicio;
	}

	public void setId_servicio(String id_servicio) {
		this.id_servicio = id_servicio;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}
}
