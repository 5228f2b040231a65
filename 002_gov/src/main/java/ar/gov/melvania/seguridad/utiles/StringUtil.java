package ar.gov.melvania.seguridad.utiles;

public class StringUtil {

	/** true si el texto es nulo, vacio o solo espacios. */
	public static boolean isNullOrEmpty(String texto) {
		return texto == null || texto.trim().length() == 0;
	}
}
