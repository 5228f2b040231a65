package ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion;

import ar.gov.zalvolia.ec.parametros.GeneralProperties;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.security.Security;

public class ConfiguracionAmbiente extends Configuracion {
		
	private static Logger logger = Logger.getLogger(ConfiguracionAmbiente.class);
	
	//Bloque Estatico que obliga a inicializar las variables al realizarse una llamada
	//a Inicializar desde el resto de las clases que requieren de este archivo.
	static {
	  //Crea una instancia que toma cargados los valores de las properties
	  new ConfiguracionAmbiente();
	  
	  //Desactiva la cache de resolucion DNS de la JVM
	  Security.setProperty("networkaddress.cache.ttl", "0");
	}
	
	//*****************************************************************************
	public static void inicializar() {
	}
	
	public ConfiguracionAmbiente() {
		
		try {
							
			//Obtiene el Ambiente del properties 			
			if (GeneralProperties.getInstance().isAmbienteProduccion()) {
				setAmbiente("PROD");				
			}
			if (GeneralProperties.getInstance().isAmbienteTesting()) {
				setAmbiente("TEST");				
			}
			if (GeneralProperties.getInstance().isAmbienteDesarrollo()) {
				setAmbiente("DESA");				
			}
			if (GeneralProperties.getInstance().isAmbienteLocal()) {
				setAmbiente("LOCAL");				
			}
			
			//Obtiene el WebSite del properties
			setWebSite(GeneralProperties.getInstance().get("webSite"));
									
			logger.warn("### SSO.jar - Nueva Instancia Configuracion() ###");
			logger.warn("WebSite: " + this.getWebSite());
						
			//Si el WebSite es null, no se encontro en las properties
			if (this.getWebSite()==null)
			{				
				logger.fatal("WebSite NULO!!");							
			}
			
		} 
		catch (Exception ex) 
		{
					
			logger.fatal(ex.getMessage());
		}
	}
	//*****************************************************************************
		
	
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

	public static String[] parseRdnUsuarios (String valor){
		return valor.split("\\|");
	}
	
}
