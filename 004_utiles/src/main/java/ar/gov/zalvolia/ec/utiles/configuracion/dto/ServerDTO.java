package ar.gov.zalvolia.ec.utiles.configuracion.dto;

/**
 * Carries one server's data; dnsReal keeps the raw text, and its getter exposes it as a boolean.
 */
public class ServerDTO {

	/** Identificador del servidor. */
	private int id;
	/** Nombre del servidor. */
	private String nombre;
	/** Descripción del servidor. */
	private String descripcion;
	/** Indica si el nombre del servidor es un DNS real (SI) o no */
	private String dnsReal;

	/**
	 * Retorna el valor del campo 'descripcion'.
	 *
	 * @return valor del campo
	 */
	public String getDescripcion() {
		return this.descripcion;
	}

	/**
	 * Retorna el valor del campo 'id'.
	 *
	 * @return valor del campo
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * Retorna el valor del campo 'nombre'.
	 *
	 * @return valor del campo
	 */
	public String getNombre() {
		return this.nombre;
	}

	/**
	 * Establece el valor del campo 'descripcion'.
	 *
	 * @param valor
	 */
	public void setDescripcion(String valor) {
		this.descripcion = valor;
	}

	/**
	 * Establece el valor del campo 'id'.
	 *
	 * @param valor
	 */
	public void setId(int valor) {
		this.id = valor;
	}

	/**
	 * Establece el valor del campo 'nombre'.
	 *
	 * @param valor
	 */
	public void setNombre(String valor) {
		this.nombre = valor;
	}

	/**
	 * Indica si el valor es un nombre DNS real (SI) o un alias (NO)
	 *
	 * @return boolean
	 */
	public boolean getDnsReal() {
		// Only "SI", in any letter case, counts as true; null, "NO" or any other text yields
		// false.
		return "SI".equalsIgnoreCase(dnsReal);
	}

	/**
	 * Establece el valor del campo 'dns_real'.
	 *
	 * @param valor
	 */

	public void setDnsReal(String valor) {
		// The text is stored as given, without any check; it is only compared with SI when read.
		this.dnsReal = valor;
	}

}
