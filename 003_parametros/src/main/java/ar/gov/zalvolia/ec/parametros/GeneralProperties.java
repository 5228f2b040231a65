package ar.gov.zalvolia.ec.parametros;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionDatoException;
import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionErrorInesperadoException;
import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionException;
import ar.gov.zalvolia.ec.parametros.util.franjaHorariasDelta;

/**
 * Propiedades generales del ambiente de ejecucion, leidas del properties configConnection.
 * Las franjas horarias (franja.1, franja.2, ...) tienen el formato desde;hasta;deltaXML;deltaZIP
 * y el numero de la clave es el codigo de la franja.
 */
public class GeneralProperties {

	private static final String PROPERTIES_CONFIGCONN = "ar.gov.zalvolia.ec.parametros.configConnection";

	private static final String AMBIENTE_PRODUCCION = "PROD";
	private static final String AMBIENTE_TESTING = "TEST";
	private static final String AMBIENTE_DESARROLLO = "DESA";
	private static final String AMBIENTE_LOCAL = "LOCAL";

	private static GeneralProperties instancia = null;

	private ResourceBundle propiedades;
	private List franjasHorarias = new ArrayList();

	GeneralProperties(ResourceBundle propiedades) throws ConfigConnectionException {
		this.propiedades = propiedades;
		for (int codigo = 1; propiedades.containsKey("franja." + codigo); codigo++) {
			String[] franja = get("franja." + codigo).split(";");
			franjasHorarias.add(new franjaHorariasDelta(franja[0].trim(), franja[1].trim(), franja[2].trim(), franja[3].trim(), codigo));
		}
	}

	public static synchronized GeneralProperties getInstance() throws ConfigConnectionException {
		if (instancia == null) {
			try {
				instancia = new GeneralProperties(ResourceBundle.getBundle(PROPERTIES_CONFIGCONN));
			} catch (MissingResourceException e) {
				throw new ConfigConnectionErrorInesperadoException("No se encontro el properties configConnection: " + e.getMessage());
			}
		}
		return instancia;
	}

	public String get(String clave) throws ConfigConnectionException {
		try {
			return propiedades.getString(clave).trim();
		} catch (MissingResourceException e) {
			throw new ConfigConnectionDatoException("Falta la clave " + clave + " en configConnection");
		}
	}

	public String getWebSite() throws ConfigConnectionException {
		return get("webSite");
	}

	public String getAmbiente() throws ConfigConnectionException {
		return get("ambiente");
	}

	public String getLeyendaAmbiente() throws ConfigConnectionException {
		return get("leyendaAmbiente");
	}

	public boolean isAmbienteProduccion() throws ConfigConnectionException {
		return AMBIENTE_PRODUCCION.equalsIgnoreCase(getAmbiente());
	}

	public boolean isAmbienteTesting() throws ConfigConnectionException {
		return AMBIENTE_TESTING.equalsIgnoreCase(getAmbiente());
	}

	public boolean isAmbienteDesarrollo() throws ConfigConnectionException {
		return AMBIENTE_DESARROLLO.equalsIgnoreCase(getAmbiente());
	}

	public boolean isAmbienteLocal() throws ConfigConnectionException {
		return AMBIENTE_LOCAL.equalsIgnoreCase(getAmbiente());
	}

	/** Tamanio maximo general del XML, en Kb */
	public String getSizeMaximoXmlBase() throws ConfigConnectionException {
		return get("sizeMaximoXml");
	}

	/** Tamanio maximo general del ZIP, en Kb */
	public String getSizeMaximoZipBase() throws ConfigConnectionException {
		return get("sizeMaximoZip");
	}

	/** Tamanio maximo del ZIP para el horario actual, en Kb */
	public String getSizeMaximoZip() throws ConfigConnectionException {
		return String.valueOf(getFHSizeMaximoZip().getSizeMaximoZip());
	}

	/** Franja horaria vigente; fuera de toda franja, la general (codigo 0, sin delta) */
	public franjaHorariasDelta getFHSizeMaximoZip() throws ConfigConnectionException {
		GregorianCalendar ahora = new GregorianCalendar();
		for (int i = 0; i < franjasHorarias.size(); i++) {
			franjaHorariasDelta fh = (franjaHorariasDelta) franjasHorarias.get(i);
			if (fh.isInFranjaHoraria(ahora)) {
				return fh;
			}
		}
		return new franjaHorariasDelta("00:00", "00:00", "0", "0", 0);
	}

	public String printFranjasHorarias(franjaHorariasDelta fh) {
		return new StringBuffer("de ").append(hora(fh.getHoraDesde(), fh.getMinutoDesde()))
				.append(" a ").append(hora(fh.getHoraHasta(), fh.getMinutoHasta())).append(" hs.").toString();
	}

	public String printFranjasHorarias() {
		StringBuffer texto = new StringBuffer("Franjas horarias:");
		for (int i = 0; i < franjasHorarias.size(); i++) {
			texto.append(" ").append(printFranjasHorarias((franjaHorariasDelta) franjasHorarias.get(i))).append(";");
		}
		return texto.toString();
	}

	private static String hora(int hora, int minuto) {
		return (hora < 10 ? "0" : "") + hora + ":" + (minuto < 10 ? "0" : "") + minuto;
	}
}
