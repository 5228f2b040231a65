package ar.gov.zalvolia.ec.utiles.constantes;

/**
 * Clase encargada de definir las constantes generales del Legado.
 *
 */
public class ConstantesG {

    /** Constante que indica el tipo de impuesto inmobiliario . */
    public final static int INMOBILIARIO = 0;
    
    /** Constante que indica que se va hacer la seleccion de rol. */
    public final static String SELECCIONA_ROL = "SI";
    
    /** Constante que indica que se eta utilizando e l DNS real. */
    public final static String DNSREAL = "SI";
    
    /** Constante que indica que se eta utilizando e l DNS virtual. */
    public final static String DNSVIRTUAL = "NO";
        
    /** Constante que indica el tamao del pool de conexiones del Entirex. */
    public final static short POOLSIZE = 100;
    
    /** Constante que indica el valor de tiempo de desconexion del pool de conexiones del Entirex. */
    public final static short POOLTIMEOUT = 60;
    
    /** Constante que indica la descripcion de los tipos de impuestos discontinuados. */
    public final static String DISCONTINUADO = "Discontinuado";

    /********************************************************************/
    /** Constantes de configuracion utilizadas por el connectionManager */
    /********************************************************************/
  	public final static String JNDI_GENERICAS_SQL = "jdbc/Genericas";
  	public final static String JNDI_GENERICAS_ORA = "jdbc/Genericas_ora";
  	public final static String CLAVE_CONNECTION_ORA = "soloJARs";
  	
  	
    /** Constantes motores soportados (Es la clave de la variable y el valor)  */
    public final static String MOTOR_ORA = "ORA";
    public final static String MOTOR_SQL = "SQL";	
  	
    /** Constante que indica el mensaje que se visualiza al ocurrir un error en ejecucion. */
    public final static String LEYENDA_ERROR_APLICATIVO = "HA OCURRIDO UN ERROR -  COMUNIQUESE CON EL CENTRO DE ATENCION AL CONTRIBUYENTE";
    
    /** Constante que indica el titulo del validar genericos. */
    public final static String TITULO_VALIDARGENERICO = "Mensaje";
    
    /** Constante que indica el mensaje de formato invalido del nombre de la DDJJ. */
    public final static String MENSAJE_NOMBRE_DJ_INVALIDO = "Error de Integridad. Formato de nombre de la DDJJ es invalido";
    
    /** Constante que indica la leyenda que se imprime cuando falla la conexion a la base de datos*/
    public static final String LEYENDA_ERROR_BDSQL = "Error al conectarse con la BD de SQL";
    
    /** Constante que indica el nombre de la base de datos*/
    public static final String NOMBRE_BASE_DATO = "Genericas";
    
    /** Constante que indica el nombre de la base de datos Oracle*/
    public static final String NOMBRE_BASE_DATO_ORA = "Genericas_ora";
    
	 /** Constantes para validar los Apls **/
	    public static final int VERSION_CORRECTA = 0;
	    public static final int NOMBRE_APLICATIVO_INCORRECTO = -1;
	    public static final int NUMERO_VERSION_INCORRECTO = -2;
	    public static final int NUMERO_RELEASE_INCORRECTO = -3;
	    public static final int NOMBRE_COLLECTION_INCORRECTA = -4;
	    public static final String MENSAJE_TITULO = "ERROR DE APLICATIVO -  COMUNIQUESE CON EL CENTRO DE ATENCION AL CONTRIBUYENTE";
	
	/** Constantes para los Profiles correspondientes al ambiente de ejecución */
	public final static String PROPERTIES_CONFIGCONN = "ar.gov.zalvolia.ec.parametros.configConnection";
	public final static String AMBIENTE = "ambiente";
	public final static String LEYENDA_TITULO = "ERROR de APLICACION COMUNIQUESE con el CENTRO ATENCION AL CONTRIBUYENTE";
	public final static String LEYENDA_TITULO_ERROR_DATO = "ERROR en Datos";
	public final static String LEYENDA_TITULO_MENSAJE = "MENSAJE";

	/**** Mensaje de error de Integridad ****/
    public final static String MENSAJE_NOMBRE_INVALIDO = "Error de Integridad. Nombre de la presentaci\u00f3n inv\u00e1lido ";
	    
    /**** Mensaje de error de Integridad ****/
    public final static String MENSAJE_TIPO_CAMPO_INVALIDO = "Error de Integridad. Se ha detectado que es inv\u00e1lido el formato del campo: ";
    
    /**** Mensaje de error de Integridad ****/
    public final static String MENSAJE_CAMPO_INVALIDO = "Error de Integridad. Se ha detectado un campo inv\u00e1lido. Detalle: ";
    
    /**** Mensaje de error de Integridad ****/
    public final static String MENSAJE_TIPO_CAMPO_INEXISTENTE = "Error de Integridad. El siguiente campo es requerido: ";
    
    /**** Mensaje de error de Transformacion ****/
    public final static String MENSAJE_ERROR_TRANSFORMACION = "Error de Transformaci\u00f3n. Detalle: ";
    
    /**** Mensaje de error de Transferencia ****/
    public final static String MENSAJE_ERROR_TRANSFERENCIA = "El tama\u00f1o de los datos transferidos es incorrecto";
    
    /**** Mensaje de error de Transferencia ****/
    public final static String MENSAJE_INTENTEMASTARDE = "Por favor intente m\u00e1s tarde o desde otra conexi\u00f3n.";
    
    /**** Mensaje de error de Transferencia ****/
    public final static String MENSAJE_XMLGRANDE = "El tama\u00f1o del archivo es demasiado extenso para transmitirlo v\u00eda WEB.";
    
    /**** Mensaje de error de Transferencia ****/
    public final static String MENSAJE_ERROR_INDETERMINADO = "Verificando tama\u00f1o: No se puede determinar el error. Probablemente el error es debido al tama\u00f1o de la presentacion.";
    
    /**** Mensaje de error de Transferencia ****/
    public final static String MENSAJE_ERROR_INDETERMINADO2 = "No se puede determinar el error al recuperar XML de control.";
    
    /**** Mensaje de error en el servidor host ****/
    public final static String MENSAJE_ERROR_HOST = "C\u00f3digo Error: ";
    
    /**** Mensaje Xml de Control Atributo inexistente ****/
    public final static String LEYENDA_ATRIBUTO_INEXISTENTE = "El Xml de Control no posee el atributo tama\u00f1o.";
    
    /**** Error de tamaño de archivo ****/
    public final static String MENSAJE_ERROR_SIZEFILE = "El tama\u00f1o del archivo super\u00f3 el m\u00e1ximo permitido.";
    
    /**** Raiz del XML Incorrecta ****/
    public final static String MENSAJE_RAIZ_INCORRECTA = "El archivo seleccionado no puede ser ingresado por esta opci\u00f3n";
    
    /**** Constantes soluction link ****/
	public final static String CLIENTE_DEFAULT = "Arba";
	public static String getTABLA_APLICACION_MENU() { return "AplicacionMenu"; }
	public static String getTABLA_APLICACIONES() { return "Aplicaciones"; }
	public static String getTABLA_APLICATION_SERVERS() { return "AplicationServers"; }
	public static String getTABLA_BASES_DE_DATOS() { return "Bases_de_datos"; }
	public static String getTABLA_CLIENTES() { return "Clientes"; }
	public static String getTABLA_DATASOURCE() { return "Datasource"; }
	public static String getTABLA_FERIADOS() { return "FERIADOS"; }
	public static String getTABLA_IMPUESTO() { return "IMPUESTO"; }
	public static String getTABLA_MD_ROLES() { return "MD_Roles"; }
	public static String getTABLA_MENUES() { return "Menues"; }
	public static String getTABLA_SERVICIOS() { return "Servicios"; }
	public static String getTABLA_NATURAL_SERVICIO() { return "NATURAL_SERVICIO"; }
	
	public final static String TABLA_CLIENTES = "Clientes";
	public final static String TABLA_SERVICIOS = "Servicios";
	public final static String TABLA_APLICATION_SERVERS = "AplicationServers";
	public final static String TABLA_APLICACIONES = "Aplicaciones";
	public final static String TABLA_DATASOURCE = "Datasource";
	public final static String TABLA_BASES_DE_DATOS = "Bases_de_datos";
	public final static String TABLA_MENUES = "Menues";
	public final static String TABLA_APLICACION_MENU = "AplicacionMenu";
	public final static String TABLA_MD_ROLES = "MD_Roles";
    public final static String TABLA_IMPUESTO = "IMPUESTO";
    public final static String TABLA_FERIADOS = "FERIADOS";
    public final static String TABLA_NATURAL_SERVICIO="NATURAL_SERVICIO";
    public final static String TABLA_NATURAL_SERVICIO_DETALLE="NATURAL_SERVICIO_DETALLE";
     
    /**** Variables de Configuracion ****/
	public final static String SQL_SERVER_NAME = "sqlserver.example\\OLTP";
	public final static String SQL_SERVE_PORT = "2433";
	public final static String SQL_DATABASE_NAME = "Genericas";
	public final static String SQL_USERNAME = "prutest";
	public final static String SQL_PASSWORD = "CHANGE_ME";

	public final static String ORA_DRIVER = "oracle.jdbc.driver.OracleDriver";
	public final static String ORA_URL = "jdbc:oracle:thin:@oracle.example:1521:DESA1";
	public final static String ORA_USERNAME = "parametros";
	public final static String ORA_PASSWORD = "CHANGE_ME";
    
	/**** Constantes del XML de Respuesta ****/
	   public static final String ENCODING = "<?xml version='1.0' encoding='ISO-8859-1'?>";
	   public static final String XML_EXITO = "EXITO";
	   public static final String XML_ERROR = "ERROR";
	   public static final String XML_RAIZ = "RESPUESTA";
	   public static final String XML_DATO = "DATO";
	   public static final String XML_TIPO_RESPUESTA = "tipoRespuesta";
}
