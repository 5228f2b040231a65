package ar.gov.zalvolia.ec.utiles.text;

public class FormatString {

	/**
	 * Reemplaza en s todas las apariciones de viejo por nuevo.
	 */
	public static String stringReplace(String s, String viejo, String nuevo) {
		return s.replace(viejo, nuevo);
	}
}
