/*
 * Holds shared constants, mostly directory attribute names such as cn, uid, mail, member and
 * several ibm- prefixed ones. It also holds two password message fragments, two separator
 * characters, a default host name and a list of three attribute names. Every member is public
 * static final and the class has no methods or state, so callers read the values directly. Some
 * names share one value: ATRIBUTO_NOMBRE and ATRIBUTO_SN are both sn, ATRIBUTO_USUARIO and
 * ATRIBUTO_CN are both cn, ATRIBUTO_OU and ATRIBUTO_AUTORIZANTE_ID are both ou, and
 * ATRIBUTO_MEMBER_GROUP and ATRIBUTO_DOMAIN_REF are both ibm-memberGroup. Editing one of a pair
 * leaves its twin unchanged.
 */
package ar.gov.melvania.seguridad.comunes.constantes;

/**
 * Clase que contiene las constantes utilizadas.
 */
public class Constantes {

	/**
	 * URL de ARBA por defecto.
	 */
	public static final String URL_ARBA_DEFECTO = "www.melvania.gov.ar";

	/**
	 * intervalo de refresco.
	 */
	public static final String INTERVALO_REFRESCO = "INTERVALO_REFRESCO";

	/**
	 * cn.
	 */
	public static final String ATRIBUTO_CN = "cn";

	/**
	 * uid.
	 */
	public static final String ATRIBUTO_UID = "uid";
	
	/**
	 * codigo postal
	 */
	public static final String ATRIBUTO_CODIGO_POSTAL = "postalcode";
	
	/**
	 * descripcion
	 */
	public static final String ATRIBUTO_DESCRIPCION = "description";
	
	/**
	 * dn
	 */
	public static final String ATRIBUTO_DN = "dn";
	
	/**
	 * domicilio
	 */
	public static final String ATRIBUTO_DOMICILIO = "postaladdress";
	
	/**
	 * domicilio casa
	 */
	public static final String ATRIBUTO_DOMICILIO_CASA = "homepostaladdress";

	/**
	 * Localidad.
	 */
	public static final String ATRIBUTO_LOCALIDAD = "l";

	/**
	 * Mail.
	 */
	public static final String ATRIBUTO_MAIL = "mail";

	/**
	 * Name of the standard member attribute, whose values list the members of a group; it is
	 * separate from ATRIBUTO_MEMBER_GROUP, which names ibm-memberGroup.
	 */
	public static final String ATRIBUTO_MIEMBRO = "member";
	
	/**
	 * A fixed value written in relative distinguished-name form, cn= followed by a name, rather
	 * than as a bare name; its constant name pairs it with the member attribute above.
	 */
	public static final String MEMBER_VALUE_MUST = "cn=miembroPertenecienteAlGrupo";

	/**
	 * Nombre.
	 */
	public static final String ATRIBUTO_NOMBRE = "sn";
	
	/**
	 * Nombre de pila.
	 */
	public static final String ATRIBUTO_NOMBRE_PILA = "givenname";
	
	/**
	 * password.
	 */
	public static final String ATRIBUTO_PASSWORD = "userpassword";

	/**
	 * Provincia.
	 */
	public static final String ATRIBUTO_PROVINCIA = "st";

	/**
	 * SN.
	 */
	public static final String ATRIBUTO_SN = "sn";
	
	/**
	 * Telefono.
	 */
	public static final String ATRIBUTO_TELEFONO = "telephonenumber";

	/**
	 * URL.
	 */
	public static final String ATRIBUTO_URL = "url";

	/**
	 * Usuario.
	 */
	public static final String ATRIBUTO_USUARIO = "cn";
	
	/**
	 * OU.
	 */
	public static final String ATRIBUTO_OU = "ou";

	/**
	 * URL servidor de login.
	 */
	public static final String ATRIBUTO_URL_LOGIN_SERVER = "urlLoginServer";

	/**
	 * Nombre del atributo utilizado para el login en el AD.
	 */
	public static final String ATRIBUTO_SAM_ACCOUNT_NAME = "sAMAccountName";
	
	/**
	 * Atributo Native ID.
	 */
	public static final String ATRIBUTO_NATIVE_ID = "ibm-nativeId";
	
	/**
	 * Atributo nestedGroup.
	 */
	public static final String ATRIBUTO_NESTED_GROUP = "ibm-nestedGroup";
	
	/**
	 * Atributo ibm-memberGroup.
	 */
	public static final String ATRIBUTO_MEMBER_GROUP = "ibm-memberGroup";
	
	/**
	 * uniqueIdentifier
	 */
	public static final String ATRIBUTO_UNIQUE_IDENTIFIER = "uniqueidentifier";
	
	/**
	 * employeenumber
	 */
	public static final String ATRIBUTO_NUMERO_EMPLEADO = "employeenumber";
	
	/**
	 * departmentNumber
	 */
	public static final String ATRIBUTO_DEPARTAMENTO = "departmentNumber";
	
	/**
	 * businesscategory
	 */
	public static final String ATRIBUTO_CATEGORIA_GRUPO = "businesscategory";
	
	/**
	 * ibm-memberGroup
	 */
	public static final String ATRIBUTO_DOMAIN_REF = "ibm-memberGroup";
	
	/**
	 * changenumber
	 */
	public static final String ATRIBUTO_CHANGELOG_ENTRY = "changenumber";
	
	/**
	 * changetype
	 */
	public static final String ATRIBUTO_CHANGETYPE = "changetype";
	
	/**
	 * ibm-changeinitiatorsname
	 */
	public static final String ATRIBUTO_CHANGE_INITIATOR_NAME = "ibm-changeinitiatorsname";
	
	/**
	 * targetdn
	 */
	public static final String ATRIBUTO_TARGET_DN = "targetdn";
	
	/**
	 * displayName
	 */
	public static final String ATRIBUTO_DISPLAY_NAME = "displayName";
	
	/**
	 * cuit 
	 */
	public static final String ATRIBUTO_CUIT = "cuit";
	
	/**
	 * codigoOrganismo 
	 */
	public static final String ATRIBUTO_CODIGO_ORGANISMO = "codigoOrganismo";
	
	/**
	 * idOrganismo 
	 */
	public static final String ATRIBUTO_ID_ORGANISMO = "idOrganismo";
	
	/**
	 * codigoOficina 
	 */
	public static final String ATRIBUTO_CODIGO_OFICINA = "codigoOficina";
	
	/**
	 * codigoOrganismoSIAPE
	 */
	public static final String ATRIBUTO_CODIGO_ORGANISMO_SIAPE = "codigoOrganismoSIAPE";
	
	/**
	 * cargo
	 */
	public static final String ATRIBUTO_CARGO = "cargo";
	
	/**
	 * objectclass
	 */
	public static final String OBJETO_CLASE = "objectclass";
	
	/**
	 * These separators are char constants, not Strings, and they must stay different from each
	 * other, or a string that uses both could not tell an attribute boundary from a value
	 * boundary.
	 */
	public static final char SEPARADOR_ATRIBUTOS = '$';
	/**
	 * Separator between the several values of one attribute, '|', kept distinct from the '$'
	 * above.
	 */
	public static final char SEPARADOR_ATRIBUTOS_MULTIVALUADOS = '|';
	
	/**
	 * password expired.
	 */
	public static final String PASSWORD_EXPIRED = "password has expired";
	
	/**
	 * password revoked.
	 */
	public static final String PASSWORD_REVOKED = "user id has been revoked";
	
	/**
	 * AUTORIZADO
	 */
	public static final String ATRIBUTO_AUTORIZANTE_ID = "ou";
	
	/**
	 * Attribute o, paired by name with ATRIBUTO_AUTORIZANTE_ID; that constant holds ou, the same
	 * value as ATRIBUTO_OU, so both of those names read one attribute.
	 */
	public static final String ATRIBUTO_AUTORIZANTE_NOMBRE = "o";
	
	/**
	 * ATRIBUTOS_LISTA_NEGRA.
	 */
	public static final String[] ATRIBUTOS_LISTA_NEGRA = {"objectSid", 
		"sAMAccountType", "objectGUID"};
}
