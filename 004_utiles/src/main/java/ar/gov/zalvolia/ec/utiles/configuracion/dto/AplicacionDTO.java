package ar.gov.zalvolia.ec.utiles.configuracion.dto;

import java.util.Date;

public class AplicacionDTO {
	// IN aplicación =
	private String aplicacion;
	// IN bypass =
	private String bypass;
	// IN contexto =
	private String contexto;
	// CHAR estado =
	private String estado;
	// DATE fecha =
	private Date fecha;
	// DATE fecha_deploy =
	private Date fechaDeploy;
	// DATE fecha_ear =
	private Date fechaEar;
	// IN instancia_oracle =
	private String instanciaOracle;
	// IN ivr =
	private String ivr;
	// IN servidor =
	private String servidor;
	// char (1) selecrol =
	private String seleccionRol;
	// SHORT
	private short entirexPoolSize;
	// SHORT
	private short entirexPoolTimeOut;
	// int id_bd
	private BaseDeDatosAppDTO baseDeDatos;
	// int id_as
	private ServerDTO aplicationServer;

	private String requiereHTTPS;

	public short getEntirexPoolSize() {
		return entirexPoolSize;
	}

	public short getEntirexPoolTimeOut() {
		return entirexPoolTimeOut;
	}

	public void setEntirexPoolSize(short tamanio) {
		this.entirexPoolSize = tamanio;
	}

	public void setEntirexPoolTimeOut(short timeOut) {
		this.entirexPoolTimeOut = timeOut;
	}

	/**
	 * Retorna el valor del campo 'selecrol'.
	 *
	 * @return valor del campo
	 */
	public String getSeleccionRol() {
		return seleccionRol;
	}

	/**
	 * Establece el valor del campo 'selecrol'.
	 *
	 * @param valor
	 */
	public void setSeleccionRol(String valor) {
		this.seleccionRol = valor;
	}

	/**
	 * Retorna el valor del campo 'aplicación'.
	 *
	 * @return valor del campo
	 */
	public String getAplicacion() {
		return this.aplicacion;
	}

	/**
	 * Retorna el valor del campo 'bypass'.
	 *
	 * @return valor del campo
	 */
	public String getBypass() {
		return this.bypass;
	}

	/**
	 * Retorna el valor del campo 'contexto'.
	 *
	 * @return valor del campo
	 */
	public String getContexto() {
		return this.contexto;
	}

	/**
	 * Retorna el valor del campo 'estado'.
	 *
	 * @return valor del campo
	 */
	public String getEstado() {
		return this.estado;
	}

	/**
	 * Retorna el valor del campo 'fecha'.
	 *
	 * @return valor del campo
	 */
	public Date getFecha() {
		return this.fecha;
	}

	/**
	 * Retorna el valor del campo 'fecha_deploy'.
	 *
	 * @return valor del campo
	 */
	public Date getFechaDeploy() {
		return this.fechaDeploy;
	}

	/**
	 * Retorna el valor del campo 'fecha_ear'.
	 *
	 * @return valor del campo
	 */
	public Date getFechaEar() {
		return this.fechaEar;
	}

	/**
	 * Retorna el valor del campo 'instancia_oracle'.
	 *
	 * @return valor del campo
	 */
	public String getInstanciaOracle() {
		return this.instanciaOracle;
	}

	/**
	 * Retorna el valor del campo 'ivr'.
	 *
	 * @return valor del campo
	 */
	public String getIvr() {
		return this.ivr;
	}

	/**
	 * Retorna el valor del campo 'servidor'.
	 *
	 * @return valor del campo
	 */
	public String getServidor() {
		return this.servidor;
	}

	/**
	 * Establece el valor del campo 'aplicación'.
	 *
	 * @param valor
	 */
	public void setAplicacion(String valor) {
		this.aplicacion = valor;
	}

	/**
	 * Establece el valor del campo 'bypass'.
	 *
	 * @param valor
	 */
	public void setBypass(String valor) {
		this.bypass = valor;
	}

	/**
	 * Establece el valor del campo 'contexto'.
	 *
	 * @param valor
	 */
	public void setContexto(String valor) {
		this.contexto = valor;
	}

	/**
	 * Establece el valor del campo 'estado'.
	 *
	 * @param valor
	 */
	public void setEstado(String valor) {
		this.estado = valor;
	}

	/**
	 * Establece el valor del campo 'fecha'.
	 *
	 * @param valor
	 */
	public void setFecha(Date valor) {
		this.fecha = valor;
	}

	/**
	 * Establece el valor del campo 'fecha_deploy'.
	 *
	 * @param valor
	 */
	public void setFechaDeploy(Date valor) {
		this.fechaDeploy = valor;
	}

	/**
	 * Establece el valor del campo 'fecha_ear'.
	 *
	 * @param valor
	 */
	public void setFechaEar(Date valor) {
		this.fechaEar = valor;
	}

	/**
	 * Establece el valor del campo 'instancia_oracle'.
	 *
	 * @param valor
	 */
	public void setInstanciaOracle(String valor) {
		this.instanciaOracle = valor;
	}

	/**
	 * Establece el valor del campo 'ivr'.
	 *
	 * @param valor
	 */
	public void setIvr(String valor) {
		this.ivr = valor;
	}

	/**
	 * Establece el valor del campo 'servidor'.
	 *
	 * @param valor
	 */
	public void setServidor(String valor) {
		this.servidor = valor;
	}

	/**
	 * Determina el comportamiento al momento de seleccionar un Rol para ingresar a la página de Inicio.
	 *
	 * @return boolean
	 */
	public boolean SeleccionRol() {
		return getSeleccionRol().equals("SI");
	}

	/**
	 * Determina si la aplicación asociada esta discontinuada o no..
	 *
	 * @return boolean
	 */
	public boolean discontinuado() {
		return "Discontinuado".equalsIgnoreCase(getEstado());
	}

	public BaseDeDatosAppDTO getBaseDeDatos() {
		return baseDeDatos;
	}

	public void setBaseDeDatos(BaseDeDatosAppDTO appDTO) {
		baseDeDatos = appDTO;
	}

	public ServerDTO getAplicationServer() {
		return aplicationServer;
	}

	public void setAplicationServer(ServerDTO serverDTO) {
		aplicationServer = serverDTO;
	}

	public String getCodA_S() {
		return getAplicationServer().getNombre();
	}

	public String getDescA_S() {
		return getAplicationServer().getDescripcion();
	}

	public String getBaseDatosPpal() {
		return getBaseDeDatos().getNombreBaseDatos();
	}

	public String getRequiereHTTPS() {
		return requiereHTTPS;
	}

	public void setRequiereHTTPS(String requiereHTTPS) {
		this.requiereHTTPS = requiereHTTPS;
	}

}
