package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

public class Configuracion {

	private static String ambiente;
	private static String webSite;

	private static Logger logger = Logger.getLogger(Configuracion.class);

	// *****************************************************************************
	public static void inicializar() {
	}

	public Configuracion() {}
	
	/** Toma el WebSite de la URL y deduce el ambiente (DESA, TEST o PROD) a partir de ella. */ 
	public Configuracion(String url) {
		setWebSite(url);
		if (url.indexOf("DESA")!=-1) {
			setAmbiente("DESA");
		}else if (url.indexOf("TEST")!=-1){
			setAmbiente("TEST");
		}else {
			setAmbiente("PROD");
		}
	}
	// *****************************************************************************

	public static String getAmbiente() {
		return Configuracion.ambiente;
	}

	/**
	 * Toma los primeros 4 caracteres de la variable "ambiente" y se queda con:
	 * "DESA" o "TEST" o "PROD" LO PASA A MAYUSCULAS
	 */
	@SuppressWarnings("unused")

	private String prepararVarAmbiente(String ambiente) {
		if (ambiente != null) {
			if (ambiente.length() >= 4) {
				ambiente = ambiente.substring(0, 4);
				ambiente = ambiente.toUpperCase();
			} else {
				logger.error("Longitud de Ambiente Recibido menor que 4 - TEST seteado");
				ambiente = "TEST";
			}

		} else {
			logger.error("Ambiente VACIO recibido - TEST seteado");
			ambiente = "TEST";
		}

		return ambiente;
	}

	// BLOQUE WEB SITE

	public static String getWebSite() {
		return Configuracion.webSite;
	}

	public static String getWebSiteSeguro() {
		if (webSite.startsWith("http://")) {
			String webSiteSeguro = webSite.replaceAll("http://", "https://");
			return webSiteSeguro;
		} else {
			return webSite;
		}
	}

	public static String getWebSiteForResource(boolean isSecure) {
		if (isSecure) {
			return getWebSiteSeguro();
		} else {
			return getWebSite();
		}
	}

	public static void setAmbiente(String valor) {
		Configuracion.ambiente = valor;
	}

	public static void setWebSite(String valor) {
		Configuracion.webSite= valor;
	}
	
}
