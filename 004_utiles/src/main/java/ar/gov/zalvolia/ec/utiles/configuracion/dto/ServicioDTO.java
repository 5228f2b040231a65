package ar.gov.zalvolia.ec.utiles.configuracion.dto;

public class ServicioDTO {

	// nombre_completo
	private String servicio;
	// char 3 (clave_servicio) - Clave del Servicio en esquema del tipo XXX
	private String codigo;
	// . (esta_vigente) - Indicador de la VIGENCIA (técnica) del Servicio (Cerrado | Abierto). 0 => ABIERTO | 1 => CERRADO.
	private String estado;
	// descripcion
	private String descripcion;

	/**
	 * Retorna el valor del campo 'clave_servicio'.
	 *
	 * @return valor del campo
	 */
	public String getCodigo() {
		return this.codigo;
	}

	/**
	 * Retorna el valor del campo 'nombre_completo'.
	 *
	 * @return valor del campo
	 */
	public String getServicio() {
		return this.servicio;
	}

	/**
	 * Establece el valor del campo 'clave_servicio'.
	 *
	 * @param valor
	 */
	public void setCodigo(String valor) {
		this.codigo = valor;
	}

	/**
	 * Establece el valor del campo 'nombre_completo'.
	 *
	 * @param valor
	 */
	public void setServicio(String valor) {
		this.servicio = valor;
	}

	/**
	 * Retorna el valor del campo 'esta_vigente'.
	 *
	 * @return valor del campo
	 */
	public String getEstado() {
		return this.estado;
	}

	/**
	 * Establece el valor del campo 'esta_vigente'.
	 *
	 * @param valor
	 */
	public void setEstado(String valor) {
		this.estado = valor;
	}

	/**
	 * Indica si el Servicio consultado se encuentra disponible o no.
	 *
	 * @return boolean
	 */
	public boolean activo() {
		return getEstado().equalsIgnoreCase("0");
	}

	/**
	 * Retorna el valor del campo 'descripcion'.
	 *
	 * @return valor del campo
	 */
	public String getDescripcion() {
		return this.descripcion;
	}

	/**
	 * Establece el valor del campo 'descripcion'.
	 *
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
