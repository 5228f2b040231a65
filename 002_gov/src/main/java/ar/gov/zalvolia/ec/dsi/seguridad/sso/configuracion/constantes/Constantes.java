/*
 * Gathers the constants for an LDAP-based single sign-on setup: numeric server-type codes, names
 * of the per-server property bundles and the keys read from them, LDAP object classes and
 * attribute names, datasource and stored-procedure keys, and audit action labels. The class
 * declares no methods, and every value is read directly as a static field. Final fields of String
 * or int type with literal initializers are compile-time constants, so the compiler copies them
 * into the classes that use them, and changing one means recompiling those classes too.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes;

/**
 * The parent class has the same simple name, so code that uses both must fully qualify one of
 * them. Any static field declared here hides an inherited field of the same name.
 */
public class Constantes extends ar.gov.melvania.seguridad.comunes.constantes.Constantes {
    // tipos de servidores LDAP
    public static final int INTERNET_TIPO = 1;
    public static final int RACF_TIPO = 2;
    public static final int SYSPLEX_RACF_TIPO = 3;
    public static final int CHANGELOG_TIPO = 4;
    public static final int MAIL_TIPO = 5;
    public static final int MAIL_APLICACIONES_TIPO = 6;
    public static final int DOMINIO_DSI_TIPO = 7;
    public static final int DOMINIO_ARBA_TIPO = 8;
    public static final int USUARIO_SERVICIO_TIPO = 9;
    /**
     * DEFAULT_TIPO has the same value as INTERNET_TIPO (1). A switch therefore cannot have both as
     * separate case labels, because the compiler rejects the duplicate.
     */
    public static final int DEFAULT_TIPO = INTERNET_TIPO;
    // nombre de los archivos de propiedades
    public static final String INTERNET_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_internet";
    public static final String MAIL_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_mail";
    public static final String MAIL_APLICACIONES_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_mail_aplicaciones";
    public static final String DOMINIO_DSI_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_dominio_dsi";
    /**
     * This value is the same as INTERNET_LDAP_PROPERTIES, and
     * DOMINIO_ARBA_APLICACIONES_LDAP_PROPERTIES below is the same too. All three names therefore
     * resolve to one resource.
     */
    public static final String DOMINIO_DSI_APLICACIONES_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_internet";
    public static final String DOMINIO_ARBA_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_dominio_arba";
    public static final String DOMINIO_ARBA_APLICACIONES_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_internet";
    public static final String RACF_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_racf";
    public static final String SYSPLEX_RACF_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_sysplexracf";
    public static final String CHANGELOG_LDAP_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_changelog";
    public static final String CERTIFICADOS_PROPERTIES = "ar.gov.melvania.seguridad.firma.certificados.propiedades.certificados";
    public static final String BROKER_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.entirex.resources.broker";
    // constantes usadas en properties
    public static final String INTERVALO_REFRESCO = "INTERVALO_REFRESCO";
    /**
     * URL, URL_AUTH, USUARIO, BASE and CREDENTIAL end in an underscore, while the other keys here
     * do not.
     */
    public static final String URL = "LDAP_URL_";
    public static final String URL_AUTH = "LDAP_URL_AUTH_";
    public static final String USUARIO = "LDAP_USER_";
    public static final String BASE = "LDAP_BASE_";
    public static final String RDN_USUARIOS = "LDAP_RDN_USUARIOS";
    public static final String DN_ADMINISTRADORES = "LDAP_DN_ADMIN";
    public static final String ATTRIBUTE_USUARIOS_ID = "LDAP_ATTRIBUTE_USUARIOS_ID";
    public static final String ATTRIBUTE_ADMIN_ID = "LDAP_ATTRIBUTE_ADMIN_ID";
    public static final String CREDENTIAL = "LDAP_CREDENTIAL_";
    public static final String RDN_ADMIN = "LDAP_RDN_ADMIN";
    public static final String RDN_ROLES = "LDAP_RDN_ROLES";
    public static final String RDN_APLICACIONES = "LDAP_RDN_APLICACIONES";
    /**
     * Unlike the key names around it, this holds an actual relative distinguished name, and so
     * does RDN_GRUPOS.
     */
    public static final String RDN_BOLSA = "cn=Usuarios,ou=Usuarios";
    public static final String ROLES = "roles";
    public static final String RDN_GRUPOS = "cn=Grupos";

    /**
     * These six prefixes are not final. Any code can reassign them, and every later reader sees
     * the new value. Because they are not compile-time constants, they are read at run time and
     * not copied into other classes.
     */
    public static String PREFIJO_GRUPOPERSONAS_EXTERNO = "GP-EXT-";
    public static String PREFIJO_GRUPOPERSONAS_INTERNO = "GP-INT-";
    public static String PREFIJO_DOMINIO_GRUPOESTRUCTURAL = "GE-";
    public static String PREFIJO_DOMINIO_ROLESTRUCTURAL = "RE-";
    public static String PREFIJO_DOMINIO_ROLFUNCIONAL = "RF-";
    public static String PREFIJO_EXPLOTACION_DATOS = "ED_";

    /**
     * final fixes only the array reference. A caller can still overwrite elements, and the change
     * would be visible to every user of the array.
     */
    public static final String[] OBJECT_CLASSES_ROL = new String[] { "top", "groupofNames", "ibm-nestedGroup" };
    public static final String[] OBJECT_CLASSES_INTERNET = new String[] { "top", "person", "inetOrgPerson", "organizationalPerson", "ePerson", "usuarioInternetDSI" };
    public static final String[] OBJECT_CLASSES_RACF = new String[] { "top", "person", "inetOrgPerson", "organizationalPerson", "ePerson", "ibm-nativeAuthentication" };
    public static final String[] OBJECT_CLASSES_MAIL = new String[] { "top", "person", "inetOrgPerson", "posixAccount", "shadowAccount", "CourierMailAccount", "description" };
    /**
     * This array has thirteen attribute names. It includes the values of ATTRIBUTE_DOMAIN_FILTER
     * and ATTRIBUTE_USER_PRINCIPAL below, so both are part of this list.
     */
    public static final String[] ATTRIBUTES_DOMAIN = new String[] { "cn", "sn", "name", "sAMAccountName", "givenName", "userPrincipalName",
            "telephoneNumber", "mail", "displayName", "whenCreated", "whenChanged", "employeeNumber", "departmentNumber" };
    public static final String ATTRIBUTE_DOMAIN_FILTER = "sAMAccountName";
    public static final String ATTRIBUTE_USER_PRINCIPAL = "userPrincipalName";
    /**
     * VALUE_ALL_ARBADOMAIN, VALUE_ALL_DSIDOMAIN, VALUE_ALL_DOMAIN, VALUE_ALL_MAIL and
     * VALUE_ALL_RACF all have distinct values.
     */
    public static final String VALUE_ALL_ARBADOMAIN = "ALL_DOMAIN_ARBA";
    public static final String VALUE_ALL_DSIDOMAIN = "ALL_DOMAIN_DSI";
    public static final String VALUE_ALL_DOMAIN = "ALL_DOMAIN";
    public static final String VALUE_ALL_MAIL = "ALL_MAIL";
    public static final String VALUE_ALL_RACF = "ALL_RACF";
    public static final String ATRIBUTO_SYSPLEX_RACF_PASSWORD = "racfpassword";

    // nombres de objetos del ldap
    public static final String APLICACION_CONTEXTO = "contexto";
    public static final String APLICACION_APPL = "appl";
    public static final String APLICACION_URL = "url";
    public static final String APLICACION_AUTENTICACION_ID = "reqIdentifierName";
    public static final String APLICACION_DESC = "description";
    public static final String APLICACION_RDN_USUARIOS = "rdnUsuarios";
    public static final String APLICACION_HASH_RDN_USUARIOS = "hashRdnUsuarios";
    public static final String APLICACION_GRUPOS_ANIDADOS = "nestedGroups";
    public static final String ROLES_TRANSVERSALES = "rolesTransversales"; // Subroles que reciben permisos específicos para una actividad/ aplicación/ servicio.
    public static final String APLICACION_ALL_GROUPS = "allGroups";
    public static final String GRUPO_BLOQUEO = "UsuariosBloqueados";
    public static final String ATRIBUTO_ESTADO = "userState";
    public static final String ESTADO_BLOQUEO = "bloq";
    public static final String ESTADO_BLOQUEO_REGISTRACION = "registracionBloq";
    public static final String OBJETO_CLASE_USUARIO = "usuarioInternetDSI";

    // base de datos
    // nombres en el archivo datasource.properties
    public static final String JNDI_DATA_SOURCE = "JNDI_DATA_SOURCE";
    public static final String JNDI_DATA_SOURCE_APODERADOS = "JNDI_DATA_SOURCE_APODERADOS";
    public static final String SP_GESTION = "SP_GESTION";
    public static final String SP_USUARIO_DOCUMENTO_INSERTAR = "SP_USUARIO_DOCUMENTO_INSERTAR";
    public static final String SP_USUARIO_DOCUMENTO_MODIFICAR = "SP_USUARIO_DOCUMENTO_MODIFICAR";
    public static final String SP_TEMPORALIDAD_USUARIOS_AGREGAR = "SP_TEMPORALIDAD_USUARIOS_AGREGAR";

    public static final String SP_TEMPORALIDAD_USUARIOS_ELIMINAR = "SP_TEMPORALIDAD_USUARIOS_ELIMINAR";

    public static final String SP_TEMPORALIDAD_USU_PROP = "SP_TEMPORALIDAD_USU_PROP";
    // atributos propios
    public static final String DATA_SOURCE_TYPE = "DATA_SOURCE_TYPE";
    /**
     * ORACLE is the value paired with the DATA_SOURCE_TYPE key above.
     */
    public static final String DATA_SOURCE_TYPE_ORACLE = "ORACLE";
    // acciones de gestion
    public static final String GESTION_ACCION_VALIDAR = "VALIDAR SERVICIO";
    public static final String GESTION_ACCION_VALIDADO = "VALIDADO";
    public static final String GESTION_ACCION_LOGIN = "LOGIN";
    public static final String GESTION_ACCION_LOGGED_IN = "EXITOSO";
    public static final String GESTION_ACCION_LOGOUT = "LOGOUT";
    public static final String GESTION_ACCION_LOGGED_OUT = "EXITOSO";
    public static final String GESTION_ACCION_LOCK = "BLOQUEAR USUARIO";
    public static final String GESTION_ACCION_ADD = "AGREGAR USUARIO";
    public static final String GESTION_ACCION_ADDED = "AGREGADO";
    public static final String GESTION_ACCION_MODIFY = "MODIFICAR USUARIO";
    public static final String GESTION_ACCION_MODIFIED = "MODIFICADO";
    public static final String GESTION_ACCION_CAMBIO_PWD = "CAMBIO PWD";
    public static final String GESTION_ACCION_CAMBIAR_PWD = "CAMBIAR PWD";
    public static final String GESTION_ACCION_CAMBIAR_DATOS = "CAMBIAR DATOS";
    public static final String GESTION_ACCION_VALIDAR_SERVICIO = "VALIDAR SERVICIO";
    public static final String GESTION_ACCION_VALIDAR_SERVIDOR = "VALIDAR SERVIDOR";
    public static final String GESTION_ACCION_AUTHORIZE = "AUTORIZAR USUARIO";
    public static final String GESTION_ACCION_AUTHORIZED = "AUTORIZADO";
    public static final String GESTION_ACCION_BLOQUEAR = "BLOQUEAR USUARIO";
    public static final String GESTION_ACCION_BLOQUEADO = "USUARIO BLOQUEADO";
    /**
     * In Java source this is backslash-backslash-pipe, which becomes the regex \| and matches a
     * literal pipe. With String.split, "ou=a|ou=b" gives two parts, "ou=a" and "ou=b". A bare "|"
     * would instead split between every character.
     */
    public static final String SEPARADOR_RDN_USUARIOS = "\\|";
    /**
     * Both values are lower-case, and String.equals and String.contains compare case-sensitively.
     */
    public static final String PASSWORD_EXPIRED = "password has expired";
    public static final String PASSWORD_REVOKED = "user id has been revoked";
    public static final String ATRIBUTO_BUSCADO = "buscado";

    /**
     * This name uses the same dotted form as the LDAP bundle names, but it sits under the
     * datasources package.
     */
    public static final String DATASOURCE_PROPERTIES = "ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.datasources.propiedades.datasource";

    /**
     * The four user type tags are lower-case and all different.
     */
    public static final String USUARIO_TIPO_CUIT = "cuit";
    public static final String USUARIO_TIPO_DOMINIO = "dominio";
    public static final String USUARIO_TIPO_HOST = "host";
    public static final String USUARIO_TIPO_MAIL = "mail";

    /**
     * Each of the three constants here holds its own name as its value.
     */
    public static final String BANELCO = "BANELCO";
    public static final String LINK = "LINK";
    public static final String ARBA = "ARBA";
}
