package ar.gov.zalvolia.ec.dsi.seguridad.intra.dto;

import java.sql.Date;

public class DocumentoTO {

	private String id;
	private String nombre;
	private Date fechaCreacion;
	private Date fechaModificacion;
	private String url;

	/**
	 * @return Returns the fechaCreacion.
	 */
	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	/**
	 * @return Returns the fechaModificacion.
	 */
	public Date getFechaModificacion() {
		return fechaModificacion;
	}

	/**
	 * @return Returns the nombre.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param fechaCreacion
	 *            The fechaCreacion to set.
	 */
	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	/**
	 * @param fechaModificacion
	 *            The fechaModificacion to set.
	 */
	public void setFechaModificacion(Date fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	/**
	 * @param nombre
	 *            The nombre to set.
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
