/*
 * Holds shared constants for the SSO client: request parameter and attribute names, server servlet
 * paths, error page paths, host names and a fixed message.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.constantes;

/**
 * Contiene constantes de uso general en el cliente SSO.
 */
public class CteClienteSSO {
	
	public final static String LOGIN_CONTEXT="login_context";

	/**
	 * As a compile-time constant its value is copied into classes that use it, so they must be
	 * recompiled after a change.
	 */
	public final static boolean CLIENTE_EJB=false;

	public final static String CONTEXTO_LOGIN="context_login";

	public final static String CONTEXTO="Contexto";

	public final static String USER="user";

	public final static String USUARIO="usuario";

	public final static String PASSWORD="password";

	public final static String LOGIN_URL="LoginUrl";

	public final static String SERVICE_URL="ServiceUrl";
	
	public final static String SERVICE="service";

	public final static String ERROR_URL="ErrorUrl";
	
	/**
	 * Ends with an equals sign, so appending a value yields a complete query parameter.
	 */
	public final static String NO_INVALIDAR_SESION="noInvalidar=";
	
	public final static String PARAM_SEGURIDAD_RECURSOS="SeguridadRecursos";
	
	/**
	 * Servlet paths begin with a slash, ready to append to a server base URL.
	 */
	public final static String SERVER_SERVLET_LOGIN="/login";
	public final static String SERVER_SERVLET_BYPASS="/bypass/bypass";
	/**
	 * These paths end with "service=", so a service URL appended to them becomes the last query
	 * parameter; the password and data variants also fix opcion at 1 and 2.
	 */
	public final static String SERVER_SERVLET_LOGOUT_SERVICIO="/logout?service=";
	public final static String SERVER_SERVLET_CHANGE_AUTHORIZING_SERVICIO="/changeAuthorizing?service=";
	public final static String SERVER_SERVLET_DISPATCH_SERVICIO="/ErrorDispatcher?service=";
	public final static String SERVER_SERVLET_CHANGE_PWD_SERVICIO="/login?opcion=1&service=";
	
	public final static String SERVER_SERVLET_CHANGE_DATA_SERVICIO="/login?opcion=2&service=";
	
	public final static String SERVER_SERVLET_APP_PASS="/reqAppPass";
	
	/**
	 * Unlike the servlet paths above, this path has no leading slash.
	 */
	public final static String SERVICE_URL_LOGIN="SSO/url.asp";
	
	public final static String SERVICE_VALIDATE_SERVLET = "/serviceValidate";
	
	public final static String CLIENT_TIMER_SERVLET = "/clientReqResetTimer";
	
	public final static String SERVICE_ERROR_PAGE = "/jsp/error/ErrorServiceValidate.jsp";    
    
    public final static String RESOURCE_FORBIDDEN_ERROR_PAGE = "/jsp/error/resourceForbidden.jsp";

	public final static String PARAM_URL_IR="gourl";
	
	public final static String ROLES = "roles";
	
	public final static String TRUST_RELATIONS = "trustRelations";

	public static final String MULTIPART_FORM_DATA = "multipart/form-data";
	
	public static final String OSSIM_HOST_NAME = "ossim.tax-agency.example";
	
	public static final String OSSIM_AGENT_HOST_NAME = "ossim-agent.tax-agency.example";
	
	public static final String MESSAGE_TGT_NOT_FOUND = "TGT no encontrado";
}
