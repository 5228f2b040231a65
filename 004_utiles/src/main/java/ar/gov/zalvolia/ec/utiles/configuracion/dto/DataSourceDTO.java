package ar.gov.zalvolia.ec.utiles.configuracion.dto;

public class DataSourceDTO {
	// IN clave_01 = Clave asociada a la información.
	private String claveIngreso;
	// IN tipo_informacion = Tipo de informacion a consultar.
	private int tipoInformacion;
	// IN descripcion tipo_informacion = Descripción del tipo de información.
	private String descTipoInformacion;
	// VARCHAR 128 motor = Motor a utilizar. [MSSQL2005 | ORACLE(9i | 10G) | AS400]
	private String motor;
	// VARCHAR 255 jndi = Nombre JNDI de la conexion
	private String jndi;

	/**
	 * Retorna el valor del campo 'clave01'.
	 *
	 * @return valor del campo
	 */
	public String getClaveIngreso() {
		return this.claveIngreso;
	}

	/**
	 * Retorna el valor del campo 'descripcion'.
	 *
	 * @return valor del campo
	 */
	public String getDescTipoInformacion() {
		return this.descTipoInformacion;
	}

	/**
	 * Retorna el valor del campo 'jndi'.
	 *
	 * @return valor del campo
	 */
	public String getJndi() {
		return this.jndi;
	}

	/**
	 * Retorna el valor del campo 'motor'.
	 *
	 * @return valor del campo
	 */
	public String getMotor() {
		return this.motor;
	}

	/**
	 * Retorna el valor del campo 'tipo_informacion'.
	 *
	 * @return valor del campo
	 */
	public int getTipoInformacion() {
		return this.tipoInformacion;
	}

	/**
	 * Establece el valor del campo 'clave01'.
	 *
	 * @param valor
	 */
	public void setClaveIngreso(String valor) {
		this.claveIngreso = valor;
	}

	/**
	 * Establece el valor del campo 'descripcion'.
	 *
	 * @param valor
	 */
	public void setDescTipoInformacion(String valor) {
		this.descTipoInformacion = valor;
	}

	/**
	 * Establece el valor del campo 'jndi'.
	 *
	 * @param valor
	 */
	public void setJndi(String valor) {
		this.jndi = valor;
	}

	/**
	 * Establece el valor del campo 'motor'.
	 *
	 * @param valor
	 */
	public void setMotor(String valor) {
		this.motor = valor;
	}

	/**
	 * Establece el valor del campo 'tipo_informacion'.
	 *
	 * @param clave
	 */
	public void setTipoInformacion(int clave) {
		this.tipoInformacion = clave;
	}

}
