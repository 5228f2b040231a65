package ar.gov.zalvolia.ec.utiles.configuracion.dto;

public class ClienteDTO {
	/** Identificador de la aplicación a la cual pertenece. */
	private int id;
	/** Nombre de la aplicación a la cual pertenece. */
	private String nombre;
	/** IN Home (popups o leftFrameTree) = Define que estilo de funcionamiento tiene la aplicacion Web */
	private String home;
	/** VARCHAR titulo_ventana = Titulo que muestra en el Frame que despliega el login para la aplicación. */
	private String tituloVentana;
	/** TEXT encabezado */
	private String encabezado;
	/** TEXT pie = Invocación para desplegar el 'pie' del Frame. */
	private String pie;

	/** IN MD_posX = Posición en el que se ubica el menu respecto de la posición X */
	private String MD_posX;
	/** IN MD_posY = Posición en el que se ubica el menu respecto de la posición Y */
	private String MD_posY;
	/** IN MD_alto = Altura del Menu cuando es desplegado verticalmente. Expresado en pixeles */
	private String MD_alto;
	/** IN MD_colBarraMenu = Color del fondo de la Barra de Menu. RGB en formato hexagecimal */
	private String MD_colBarraMenu;
	/** IN MD_colMenuOnMouseOver = Color de fondo del Menu, sección a la que es posicionado el puntero del mouse. RGB en formato hexagecimal */
	private String MD_colMenuOnMouseOver;
	/** IN MD_colFontMenu = Color de fuente del Menu. RGB en formato hexagecimal */
	private String MD_colFontMenu;
	/** IN MD_colFontOnMouseOver = Color de fuente del Menu, sección a la que es posicionado el puntero del mouse. RGB en formato hexagecimal */
	private String MD_colFontOnMouseOver;
	/** IN MD_colFrameMenu= Color del Frame de Menu. RGB en formato hexagecimal */
	private String MD_colFrameMenu;
	/** IN MD_fontMenu = Fuente del Menu. [DEFAULT | VERDANA | ARIAL | TAHOMA] */
	private String MD_fontMenu;

	/**
	 * Retorna el valor del campo 'encabezado'.
	 *
	 * @return valor del campo
	 */
	public String getEncabezado() {
		return this.encabezado;
	}

	/**
	 * Retorna el valor del campo 'home'.
	 *
	 * @return valor del campo
	 */
	public String getHome() {
		return this.home;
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
	 * Establece el valor del campo 'encabezado'.
	 *
	 * @param valor
	 */
	public void setEncabezado(String valor) {
		this.encabezado = valor;
	}

	/**
	 * Establece el valor del campo 'home'.
	 *
	 * @param valor
	 */
	public void setHome(String valor) {
		this.home = valor;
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
	 * Retorna el valor del campo 'pie'.
	 *
	 * @return valor del campo
	 */
	public String getPie() {
		return this.pie;
	}

	/**
	 * Establece el valor del campo 'pie'.
	 *
	 * @param valor
	 */
	public void setPie(String valor) {
		this.pie = valor;
	}

	/**
	 * Retorna el valor del campo 'titulo_ventana'.
	 *
	 * @return valor del campo
	 */
	public String getTituloVentana() {
		return this.tituloVentana;
	}

	/**
	 * Establece el valor del campo 'titulo_ventana'.
	 *
	 * @param valor
	 */
	public void setTituloVentana(String valor) {
		this.tituloVentana = valor;
	}

	/**
	 * Retorna el valor del campo 'MD_alto'.
	 *
	 * @return valor del campo
	 */
	public String getMD_alto() {
		return this.MD_alto;
	}

	/**
	 * Retorna el valor del campo 'MD_colBarraMenu'.
	 *
	 * @return valor del campo
	 */
	public String getMD_colBarraMenu() {
		return this.MD_colBarraMenu;
	}

	/**
	 * Retorna el valor del campo 'MD_colFontMenu'.
	 *
	 * @return valor del campo
	 */
	public String getMD_colFontMenu() {
		return this.MD_colFontMenu;
	}

	/**
	 * Retorna el valor del campo 'MD_colFontOnMouseOver'.
	 *
	 * @return valor del campo
	 */
	public String getMD_colFontOnMouseOver() {
		return this.MD_colFontOnMouseOver;
	}

	/**
	 * Retorna el valor del campo 'MD_colFrameMenu'.
	 *
	 * @return valor del campo
	 */
	public String getMD_colFrameMenu() {
		return this.MD_colFrameMenu;
	}

	/**
	 * Retorna el valor del campo 'MD_colMenuOnMouseOver'.
	 *
	 * @return valor del campo
	 */
	public String getMD_colMenuOnMouseOver() {
		return this.MD_colMenuOnMouseOver;
	}

	/**
	 * Retorna el valor del campo 'MD_fontMenu'.
	 *
	 * @return valor del campo
	 */
	public String getMD_fontMenu() {
		return this.MD_fontMenu;
	}

	/**
	 * Retorna el valor del campo 'MD_posX'
	 *
	 * @return valor del campo
	 */
	public String getMD_posX() {
		return this.MD_posX;
	}

	/**
	 * Retorna el valor del campo 'MD_posY'.
	 *
	 * @return valor del campo
	 */
	public String getMD_posY() {
		return this.MD_posY;
	}

	/**
	 * Establece el valor del campo 'MD_alto'.
	 *
	 * @param valor
	 */
	public void setMD_alto(String valor) {
		this.MD_alto = valor;
	}

	/**
	 * Establece el valor del campo 'MD_colBarraMenu'.
	 *
	 * @param valor
	 */
	public void setMD_colBarraMenu(String valor) {
		this.MD_colBarraMenu = valor;
	}

	/**
	 * Establece el valor del campo 'MD_colFontMenu'.
	 *
	 * @param valor
	 */
	public void setMD_colFontMenu(String valor) {
		this.MD_colFontMenu = valor;
	}

	/**
	 * Establece el valor del campo 'MD_colFontOnMouseOver'.
	 *
	 * @param valor
	 */
	public void setMD_colFontOnMouseOver(String valor) {
		this.MD_colFontOnMouseOver = valor;
	}

	/**
	 * Establece el valor del campo 'MD_colFrameMenu'.
	 *
	 * @param valor
	 */
	public void setMD_colFrameMenu(String valor) {
		this.MD_colFrameMenu = valor;
	}

	/**
	 * Establece el valor del campo 'MD_colMenuOnMouseOver'.
	 *
	 * @param valor
	 */
	public void setMD_colMenuOnMouseOver(String valor) {
		this.MD_colMenuOnMouseOver = valor;
	}

	/**
	 * Establece el valor del campo 'MD_fontMenu'.
	 *
	 * @param valor
	 */
	public void setMD_fontMenu(String valor) {
		this.MD_fontMenu = valor;
	}

	/**
	 * Establece el valor del campo 'MD_posX'.
	 *
	 * @param valor
	 */
	public void setMD_posX(String valor) {
		this.MD_posX = valor;
	}

	/**
	 * Establece el valor del campo 'MD_posY'.
	 *
	 * @param valor
	 */
	public void setMD_posY(String valor) {
		this.MD_posY = valor;
	}

}
