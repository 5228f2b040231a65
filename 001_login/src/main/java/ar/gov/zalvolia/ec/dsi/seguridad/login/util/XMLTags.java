package ar.gov.zalvolia.ec.dsi.seguridad.login.util;

/**
 * esta clase se utiliza para las etiquetas xml. Dado que las etiquetas xml se
 * utilizan en varias clases de login, conviene reutilizar constantes
 */
public class XMLTags {
	public static String authTag="authentication";
	public static String success="Success";
	public static String error="Error";
	public static String rolTag="rol";
	public static String rolDisponibleTag="rolDisponible";
	public static String descTag="description";
	public static String idTag="id";
	public static String serialTag="serial";
	public static String timerTag="timer";
	public static String userTag="user";
	public static String rolesTag="roles";
	public static String rolesDisponiblesTag="rolesDisponibles";
	public static String recursosTag="resources";
	public static String recursoTag="resource";
	public static String ticketIdTag="ticketId";
	public static String urlTag="url";
	public static String loginTag="login";
	
	public static String autorizadoTag="autorizado";
	public static String autorizadoCuilTag="autorizadoCuil";
	public static String autorizadoNombreTag="autorizadoNombre";
	

}
