package ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.ResourceBundle;

/**
 * Clase que obtiene la configuracion de la base de datos:
 * - JNDI name del datasource
 * - Tipo de datasource
 * - Stored procedures
 * 
 */
public class Configuracion {
	/**
	 * All values are static and shared by every caller. Each stays null until the constructor
	 * reads its key.
	 */
	private static String jndiDataSource;
	private static String jndiDataSourceApoderados;
	
	private static String dataSourceType;
	
	private static String spGestion;
	
	private static String spUsuarioDocumentoInsertar;
	private static String spUsuarioDocumentoModificar;
	
	private static String spTemporalidadUsuariosAgregar;
	private static String spTemporalidadUsuariosEliminar;
	private static String spTemporalidadUsuProp;
	
	/**
	 * Must stay declared above the static block. Static initializers run in textual order, and the
	 * constructor called from that block logs through this field.
	 */
	private static Logger logger = Logger.getLogger(Configuracion.class);

	static {
		/*
		 * Instancio esta clase, para forzar la ejecucion del constructor que ejecuta el seteo de las
		 * propiedades del datasource.
		*/
		new Configuracion();
	}

	/**
	 * Metodo vacio: invocarlo fuerza la carga de esta clase y con ella el seteo
	 * de las propiedades del datasource.
	 */	
	public static void inicializar() {
		
	}
	
	/**
	 * Rereads the bundle and overwrites the shared static values, so every new instance replaces
	 * them. The static block already does this once, when the class loads.
	 */
	public Configuracion() {
		try {
			// A missing bundle or key throws MissingResourceException, which the catch below
			// handles.
			ResourceBundle config = ResourceBundle.getBundle(
				"ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.datasources.propiedades.datasource");
			// Keys are read in this order, and the first missing key stops the rest. Earlier
			// fields are then already set. Later ones keep their previous values, which is null on
			// the first load.
			Configuracion.setJndiDataSource(config.getString("JNDI_DATA_SOURCE"));
			Configuracion.setJndiDataSourceApoderados(config.getString("JNDI_DATA_SOURCE_APODERADOS"));
			Configuracion.setSpGestion(config.getString("SP_GESTION"));
			Configuracion.setSpUsuarioDocumentoInsertar(config.getString("SP_USUARIO_DOCUMENTO_INSERTAR"));
			Configuracion.setSpUsuarioDocumentoModificar(config.getString("SP_USUARIO_DOCUMENTO_MODIFICAR"));
			// DATA_SOURCE_TYPE is read after the stored procedure keys. A missing SP_ key
			// therefore also leaves the data source type unset.
			Configuracion.setDataSourceType(config.getString("DATA_SOURCE_TYPE"));
			Configuracion.setSpTemporalidadUsuariosAgregar(config.getString("SP_TEMPORALIDAD_USUARIOS_AGREGAR"));
			Configuracion.setSpTemporalidadUsuariosEliminar(config.getString("SP_TEMPORALIDAD_USUARIOS_ELIMINAR"));
			Configuracion.setSpTemporalidadUsuProp(config.getString("SP_TEMPORALIDAD_USU_PROP"));
			
			logger.warn("#### seguridad.jar - Nueva Instancia Configuracion de Base de Datos ####");			
			logger.warn("Jndi Data Source: " + Configuracion.getJndiDataSource());

		} catch (Exception e) {
			// Only the message is logged. Class loading still succeeds, and the getters return
			// null for any key not read.
			logger.fatal(e.getMessage());
		}
	}
	
	/**
	 * Devuelve el tipo de data source a utilizar.
	 */
	public static String getDataSourceType() {
		return Configuracion.dataSourceType;
	}
	
	/**
	 * Devuelve el JNDI Name del data source a utilizar.
	 */
	public static String getJndiDataSource() {
		return Configuracion.jndiDataSource;
	}
	
	/**
	 * Devuelve el stored procedure de Gestion.
	 */
	public static String getSpGestion() {
		return Configuracion.spGestion;
	}
	
	/**
	 * Devuelve el stored procedure de insertar usuario documento.
	 */
	public static String getSpUsuarioDocumentoInsertar() {
		return Configuracion.spUsuarioDocumentoInsertar;
	}
	
	/**
	 * Devuelve el stored procedure de modificar usuario documento.
	 */
	public static String getSpUsuarioDocumentoModificar() {
		return Configuracion.spUsuarioDocumentoModificar;
	}

	/**
	 * Setea el tipo de data source a utilizar - para la configuración.
	 */
	public static void setDataSourceType(String valor) {
		Configuracion.dataSourceType = valor;
	}
	
	/**
	 * Setea el JNDI Name del data source a utilizar - para la configuración.
	 */
	public static void setJndiDataSource(String valor) {
		Configuracion.jndiDataSource = valor;
	}
	
	/**
	 * Setea el stored procedure de Gestion - para la configuración.
	 */
	public static void setSpGestion(String valor) {
		Configuracion.spGestion = valor;
	}
	
	/**
	 * Setea el stored procedure de insertar usuario documento - para la configuración.
	 */
	public static void setSpUsuarioDocumentoInsertar(String valor) {
		Configuracion.spUsuarioDocumentoInsertar = valor;
	}

	/**
	 * Setea el stored procedure de modificar usuario documento - para la configuración.
	 */
	public static void setSpUsuarioDocumentoModificar(String valor) {
		Configuracion.spUsuarioDocumentoModificar = valor;
	}	

	/**
	 * Setea el stored procedure para agregar temporalidad de usuarios.
	 */
	public static void setSpTemporalidadUsuariosAgregar(String valor) {
		Configuracion.spTemporalidadUsuariosAgregar = valor;
	}	
	
	/**
	 * Devuelve el stored procedure para agregar temporalidad de usuarios.
	 */
	public static String getSpTemporalidadUsuariosAgregar() {
		return Configuracion.spTemporalidadUsuariosAgregar;
	}

	/**
	 * Devuelve el stored procedure para eliminar temporalidad de usuarios.
	 */
	public static String getSpTemporalidadUsuariosEliminar() {
		return spTemporalidadUsuariosEliminar;
	}

	/**
	 * Setea el stored procedure para eliminar temporalidad de usuarios.
	 */
	public static void setSpTemporalidadUsuariosEliminar(String spTemporalidadUsuariosEliminar) {
		Configuracion.spTemporalidadUsuariosEliminar = spTemporalidadUsuariosEliminar;
	}

	/**
	 * Devuelve el stored procedure de temporalidad usuario propietario.
	 */
	public static String getSpTemporalidadUsuProp() {
		return spTemporalidadUsuProp;
	}

	/**
	 * Setea el stored procedure de temporalidad usuario propietario.
	 */	
	public static void setSpTemporalidadUsuProp(String spTemporalidadUsuProp) {
		Configuracion.spTemporalidadUsuProp = spTemporalidadUsuProp;
	}

	/**
	 * Devuelve el JNDI Name del data source de la BD APODERADOS a utilizar.
	 */
	public static String getJndiDataSourceApoderados() {
		return jndiDataSourceApoderados;
	}

	/**
	 * Setea el JNDI Name del data source de la BD APODERADOS a utilizar - para la configuración.
	 */
	public static void setJndiDataSourceApoderados(String jndiDataSourceApoderados) {
		Configuracion.jndiDataSourceApoderados = jndiDataSourceApoderados;
	}
}
