package ar.gov.zalvolia.ec.dsi.seguridad.configuracion.constantes;

/**
 * Clase que almacena las constantes del proyecto.
 */
public class Constantes {

	//constantes de ambientes
	public static final String AMBIENTE_DESA = "DESA";
	public static final String AMBIENTE_TEST = "TEST";
	public static final String AMBIENTE_PROD = "PROD";
	public static final String AMBIENTE_LOCAL = "LOCAL";
	
	/** Dominios de administracion **/
	public static final String MAIL_INSTITUCIONAL = "melvania.gov.ar";
	public static final String MAIL_INSTITUCIONAL_ECONOMIA = "ec.zalvolia.gov.ar";
	public static final String MAIL_ESTADISTICAS = "estadistica.ec.zalvolia.gov.ar";
	public static final String MAIL_TFABA = "tfaba.gov.ar";
	
	/**
	 * En protocolo file. Path especifico en el filesystem de los archivos
	 * de recursos locales de la Administracion. 
	 */
	public static final String ARCHIVOS_LOCALES_PATHINSTITUCIONAL = "/ar/gov/";
		
}
