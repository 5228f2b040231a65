package ar.gov.zalvolia.ec.utiles.configuracion.dto;

public class MenuDinamicoDTO {

	// IN id_menu = Identificador del Menu (Relación)
	private int idMenu;
	// IN contexto = Contexto de la aplicación asociada al Menu.
	private String contextoApp;
	// IN desc_menu = Descripcion del Menu a mostrar para la aplicación asociada.
	private String descripcionMenu;
	// IN subaplicacion
	private String subaplicacion;

	/**
	 * Retorna el valor del campo 'contexto'.
	 *
	 * @return valor del campo
	 */
	public String getContextoApp() {
		return this.contextoApp;
	}

	/**
	 * Retorna el valor del campo 'desc_menu'.
	 *
	 * @return valor del campo
	 */
	public String getDescripcionMenu() {
		return this.descripcionMenu;
	}

	/**
	 * Retorna el valor del campo 'id_menu'.
	 *
	 * @return valor del campo
	 */
	public int getIdMenu() {
		return this.idMenu;
	}

	/**
	 * Retorna el valor del campo 'subaplicacion'.
	 *
	 * @return valor del campo
	 */
	public String getSubaplicacion() {
		return this.subaplicacion;
	}

	/**
	 * Establece el valor del campo 'contexto'.
	 *
	 * @param valor
	 */
	public void setContextoApp(String valor) {
		this.contextoApp = valor;
	}

	/**
	 * Establece el valor del campo 'desc_menu'.
	 *
	 * @param valor
	 */
	public void setDescripcionMenu(String valor) {
		this.descripcionMenu = valor;
	}

	/**
	 * Establece el valor del campo 'id_menu'.
	 *
	 * @param id
	 */
	public void setIdMenu(int id) {
		this.idMenu = id;
	}

	/**
	 * Establece el valor del campo 'subaplicacion'.
	 *
	 * @param valor
	 */
	public void setSubaplicacion(String valor) {
		this.subaplicacion = valor;
	}

}
