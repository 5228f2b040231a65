package ar.gov.zalvolia.ec.dsi.seguridad.intra.dto;

import java.util.Date;

public class DocumentoUsuarioTO {

	private String usuario;
	private String documentoId;
	private boolean visado;
	private boolean aceptado;
	private Date fechaVisado;
	private Date fechaAceptado;

	/**
	 * @return Returns the aceptado.
	 */
	public boolean isAceptado() {
		return aceptado;
	}

	/**
	 * @return Returns the fechaAceptado.
	 */
	public Date getFechaAceptado() {
		return fechaAceptado;
	}

	/**
	 * @return Returns the fechaVisado.
	 */
	public Date getFechaVisado() {
		return fechaVisado;
	}

	/**
	 * @return Returns the usuario.
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * @return Returns the visado.
	 */
	public boolean isVisado() {
		return visado;
	}

	/**
	 * @param aceptado
	 *            The aceptado to set.
	 */
	public void setAceptado(boolean aceptado) {
		this.aceptado = aceptado;
	}

	/**
	 * @param fechaAceptado
	 *            The fechaAceptado to set.
	 */
	public void setFechaAceptado(Date fechaAceptado) {
		this.fechaAceptado = fechaAceptado;
	}

	/**
	 * @param fechaVisado
	 *            The fechaVisado to set.
	 */
	public void setFechaVisado(Date fechaVisado) {
		this.fechaVisado = fechaVisado;
	}

	/**
	 * @param usuario
	 *            The usuario to set.
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * @param visado
	 *            The visado to set.
	 */
	public void setVisado(boolean visado) {
		this.visado = visado;
	}

	public String getDocumentoId() {
		return documentoId;
	}

	public void setDocumentoId(String documentoId) {
		this.documentoId = documentoId;
	}

}
