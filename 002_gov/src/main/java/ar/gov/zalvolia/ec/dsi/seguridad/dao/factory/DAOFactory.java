/*
 * Abstract factory for the data-access objects that also holds shared table names, column names
 * and two ready-made SQL strings. getDAOFactory picks the concrete factory from the data source
 * type read from the factory package's Configuracion. Each abstract getter hands out one DAO
 * interface.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.dao.factory;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.IDocumentoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.login.dao.ILoginPropertiesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosFuncionesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ICodigoOrganismoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IDatosPersonalesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IParametrosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ISubadminDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuPropDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO;

/**
 * Metodo de acceso a los metodos de acceso de datos, bases sql o no sql o sistema de archivos.
 */

public abstract class DAOFactory {

	/** Contratos de conexion con la base de datos **/

	static public final String TABLA_GESTION_REGISTRACION = "bgestion_reg";
	/**
	 * Both gestion table names are lower case, as are the column names declared next, while the
	 * groups further down use upper case.
	 */
	static public final String TABLA_GESTION_LOGIN = "bgestion_login";

	public static final String CAMPO_APLICACION = "aplicacion";
	public static final String CAMPO_CANTIDAD = "cantidad";
	public static final String CAMPO_ACCION = "accion";
	public static final String CAMPO_USUARIO = "usuario";
	public static final String CAMPO_ESTADO = "estado";
	
	/**
	 * Lower-case comentario, while CAMPO_APODERADO_FUNCIONPERMISO_COMENTARIO below holds
	 * upper-case COMENTARIO; they are separate constants, so editing one does not change the
	 * other.
	 */
	public static final String CAMPO_COMENTARIO = "comentario";

	public static final String CAMPO_FECHA = "fecha";
	
	static public final String TABLA_SUBADMIN_CRITERIOS = "BSUB_ADMIN_CRITERIOS";
	static public final String TABLA_SUBADMINISTRACION = "BSUB_ADMINISTRACION";
	static public final String TABLA_INTRA_DOCUMENTOS = "BSEGU_DOCUMENTOS";
	static public final String TABLA_INTRA_USUARIOS_DOCUMENTOS = "BSEGU_USUARIOS_DOCUS";	
	static public final String TABLA_LOGIN_GRUPOS = "BGRUPO";
	static public final String TABLA_LOGIN_PROPERTIES = "BPROPIEDAD";
	
	
	/**
	 * CAMPO_CONTEXTO here and CAMPO_APODERADO_CONTEXTO below both hold CONTEXTO; they are
	 * independent constants, so changing one leaves SQL built on the other unchanged.
	 */
	public static final String CAMPO_ID_CRITERIO_BUSQUEDA = "ID_CRITERIO_BUSQUEDA";
	public static final String CAMPO_CRITERIO = "CRITERIO";
	public static final String CAMPO_ROL = "ROL";
	public static final String CAMPO_APLICA_SUBADMIN = "APLICA_SUBADMIN";
	public static final String CAMPO_CONTEXTO = "CONTEXTO";
	public static final String CAMPO_ALTA = "ALTA";
	public static final String CAMPO_AUTORIZA = "AUTORIZA";
	public static final String CAMPO_MODIFICAR = "MODIFICAR";
	public static final String CAMPO_BORRAR = "BORRAR";
	public static final String CAMPO_CAMBIAR_ROLES = "CAMBIAR_ROLES";

	/**
	 * Some values repeat elsewhere: CAMPO_ID and CAMPO_APODERADO_ID are both ID, and CAMPO_NOMBRE
	 * and CAMPO_NOMBRES are both NOMBRE, so either name yields the same column text.
	 */
	public static final String CAMPO_DOCUMENTO_ID = "DOCUMENTO_ID";
	public static final String CAMPO_ID = "ID";
	public static final String CAMPO_NOMBRE = "NOMBRE";
	public static final String CAMPO_ACEPTADO = "ACEPTADO";
	public static final String CAMPO_VISADO = "VISADO";
	public static final String CAMPO_FECHA_VISADO = "FECHA_VISADO";
	public static final String CAMPO_FECHA_ACEPTADO = "FECHA_ACEPTADO";
	public static final String CAMPO_URL = "URL";
	public static final String CAMPO_FECHA_CREACION = "FECHA_CREACION";
	public static final String CAMPO_FECHA_MODIFICACION = "FECHA_MODIFICACION";
	public static final String CAMPO_ID_GRUPO = "ID_GRUPO";
	public static final String CAMPO_CLAVE = "CLAVE";
	public static final String CAMPO_VALOR = "VALOR";

	/**
	 * Apoderados relation, permission and function tables, with HISTORIAL variants of the
	 * relation-permission and relation-function tables.
	 */
	public static final String TABLA_APODERADOS_RELACIONES = "BAPODER_RELACIONES";
	public static final String TABLA_APODERADOS_RELACIONES_PERMISOS = "BAPODER_RELACION_PERMISOS";
	public static final String TABLA_APODERADOS_RELACIONES_PERMISOS_HISTORIAL = "BAPODER_REL_PERMISOS_HISTORIAL";
	public static final String TABLA_APODERADOS_RELACIONES_FUNCIONES = "BAPODER_RELACION_FUNCIONES";
	public static final String TABLA_APODERADOS_RELACIONES_FUNCIONES_HISTORIAL = "BAPODER_REL_FUNCION_HISTORIAL";
	public static final String TABLA_APODERADOS_FUNCIONES = "BAPODER_FUNCIONES";
	public static final String TABLA_APODERADOS_FUNCIONES_PERMISOS = "BAPODER_FUNCION_PERMISO";
	public static final String TABLA_APODERADOS_REPRESENTANTE_EMPRESA= "BAPODER_REPRESENTANTE_EMPRESA";
      
	/**
	 * More repeated values: CAMPO_RELACION_ID and CAMPO_APODERADO_ID_RELACION are both
	 * ID_RELACION, CAMPO_RAZON and CAMPO_APODERADO_RAZON_SOCIAL are both RAZON_SOCIAL, and
	 * CAMPO_CUIT_REPRESENTADO matches CAMPO_APODERADO_CUIT_REPRESENTADO.
	 */
	public static final String CAMPO_RELACION_ID = "ID_RELACION";
	public static final String CAMPO_RAZON = "RAZON_SOCIAL";
	public static final String CAMPO_CUIT = "CUIT";
	public static final String CAMPO_CUIT_CONTRIBUYENTE = "CUIT_CONTRIBUYENTE";
	public static final String CAMPO_CUIT_RESPONSABLE_LEGAL = "CUIT_RESPONSABLE_LEGAL";
	public static final String CAMPO_CUIT_REPRESENTADO = "CUIT_REPRESENTADO";
	public static final String CAMPO_HABILITADO = "HABILITADO";
	public static final String CAMPO_APODERADO_ID_RELACION = "ID_RELACION";
	public static final String CAMPO_APODERADO_ID = "ID";
	/**
	 * Holds CUIL_RESPONSABLE_LEGAL, whereas CAMPO_CUIT_RESPONSABLE_LEGAL above holds
	 * CUIT_RESPONSABLE_LEGAL; the two constants name different column texts.
	 */
	public static final String CAMPO_APODERADO_CUIL_RESPONSABLE = "CUIL_RESPONSABLE_LEGAL";
	public static final String CAMPO_APODERADO_CUIT_REPRESENTADO = "CUIT_REPRESENTADO";
	public static final String CAMPO_APODERADO_RAZON_SOCIAL = "RAZON_SOCIAL";
	public static final String CAMPO_APODERADO_APLICACION = "ID_APLICACION";
	public static final String CAMPO_APODERADO_CONTEXTO = "CONTEXTO";
	public static final String CAMPO_APODERADO_PERMISO = "PERMISO";
	/**
	 * Upper-case ESTADO, while CAMPO_ESTADO above is the lower-case estado.
	 */
	public static final String CAMPO_APODERADO_PERMISO_ESTADO = "ESTADO";
	public static final String CAMPO_APODERADO_FUNCIONID = "ID_FUNCION";
	public static final String CAMPO_APODERADO_FUNCIONDESCRIPCION = "DESCRIPCION";
	public static final String CAMPO_APODERADO_FUNCION_TIPO = "TIPO";
	public static final String CAMPO_APODERADO_FUNCION_MULTIPLE = "MULTIPLE";
	public static final String CAMPO_APODERADO_FUNCION_ORDEN = "ORDEN";
	public static final String CAMPO_APODERADO_FUNCIONPERMISO_COMENTARIO = "COMENTARIO";
	public static final String CAMPO_APODERADO_FUNCION_DISPONIBLE = "DISPONIBLE";
	public static final String CAMPO_APODERADO_ES_FUNCION = "ES_FUNCION";
	public static final String CAMPO_APODERADO_FECHA_DESIGNACION = "FECHA_DESIGNACION";
	public static final String CAMPO_APODERADO_FECHA_CONFIRMACION = "FECHA_CONFIRMACION";
	public static final String CAMPO_APODERADO_FECHA_CESE = "FECHA_CESE";
	public static final String CAMPO_APODERADO_BAJA_TIPO = "TIPO_BAJA";
	public static final String CAMPO_APODERADO_BAJA_MOTIVO = "MOTIVO_BAJA";
	
	public static final String CAMPO_DOCUMENTO = "DOCUMENTO";
	public static final String CAMPO_APELLIDOS = "APELLIDO";
	public static final String CAMPO_NOMBRES = "NOMBRE";
	public static final String CAMPO_EMPRESA_CARGO_SOCIAL = "CARGO";
	public static final String CAMPO_EMPRESA_DIRECCION = "DIRECCION";
	public static final String CAMPO_EMPRESA_MAIL = "CORREO_ELECTRONICO";
	public static final String CAMPO_EMPRESA_TELEFONO = "TELEFONO";
	public static final String CAMPO_EMPRESA_OBLIGATORIO = "OBLIGATORIO";
	
	/**
	 * Mixed-case table name whose key column is CAMPO_ID_ORGANISMO, with the value Codigo; both
	 * are spliced unquoted into the two queries below.
	 */
	public static final String TABLA_ORGANISMOS = "Organismos";
	public static final String CAMPO_DESCRIPCION = "descripcion";
	public static final String CAMPO_LOGON = "Logon";
	public static final String CAMPO_ID_ORGANISMO = "Codigo";

	/**
	 * Resolves at class load to select * from Organismos where to_number(fechabaja)= 0 and
	 * Codigo=?, so it needs exactly one bound parameter, the value compared with Codigo. It
	 * returns only rows whose fechabaja converts to zero.
	 */
	public static final String SELECT_ORGANISMO_POR_ID = "select * from "+ TABLA_ORGANISMOS +" where to_number(fechabaja)= 0 and "+ CAMPO_ID_ORGANISMO +"=?";
	/**
	 * Takes no parameters. It keeps the same fechabaja filter, matches codes beginning with the
	 * literal prefix 025 and sorts by Codigo.
	 */
	public static final String SELECT_ORGANISMO_DE_ARBA = "select * from "+ TABLA_ORGANISMOS +" where to_number(fechabaja)= 0 and " + CAMPO_ID_ORGANISMO + " like '025%' Order by "+ CAMPO_ID_ORGANISMO;

	/**
	 * Creates a new factory on every call rather than caching one. Both branches return
	 * OracleDAOFactory, so every configured type, ORACLE or not, gets the Oracle implementation.
	 */
	public static DAOFactory getDAOFactory(){
		// The comparison ignores case, so oracle or Oracle also match. A null type would throw
		// NullPointerException here before either branch runs.
		if (Configuracion.getDataSourceType().equalsIgnoreCase("ORACLE")) {
			return new OracleDAOFactory();
		} else {
			return new OracleDAOFactory();
		}
	}
	
	/**
	 * The concrete factory implements each getter, and each may throw any Exception, so callers
	 * must catch or declare it.
	 */
	public abstract IGestionDAO getGestionDAO() throws Exception;
	
	public abstract ISubadminDAO getSubadminDAO() throws Exception;
	public abstract IDatosPersonalesDAO getDatosPersonalesDAO() throws Exception;
	public abstract IDocumentoDAO getDocumentosDAO() throws Exception;
	/**
	 * The return type is the interface, so a caller that casts the result to a concrete class gets
	 * a ClassCastException if the factory returns any other implementation.
	 */
	public abstract ILoginPropertiesDAO getLoginPropertiesDAO() throws Exception;
	public abstract ITemporalidadUsuarioDAO getTemporalidadUsuarioDAO() throws Exception;
	public abstract ITemporalidadUsuPropDAO getTemporalidadUsuPropDAO() throws Exception;
	public abstract IApoderadosDAO getApoderadosDAO() throws Exception;
	public abstract IApoderadosFuncionesDAO getApoderadosFuncionesDAO() throws Exception;
	public abstract IParametrosDAO getParametrosDAO() throws Exception;
	public abstract ICodigoOrganismoDAO getCodigoOrganismoDAO() throws Exception;
}
