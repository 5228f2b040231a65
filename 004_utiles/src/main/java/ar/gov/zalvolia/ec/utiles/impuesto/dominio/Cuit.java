package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cuit {

    public static boolean validar(String pCuit) {

        try {

            Pattern p = Pattern.compile("[0-9]{11}");

            Matcher m = p.matcher(pCuit);

            if (!m.matches()) return false;

            if (isNull(pCuit, 11)) return false;

            String prefijo = pCuit.substring(0, 2).trim();

            String numero = pCuit.substring(2, 10).trim();

            String digito = pCuit.substring(10).trim();

            if (!validateCuitPrefijo(prefijo)) return false;

            else if (!validateNumero(numero) || isNull(numero, 8)) return false;

            else if (validateDigito(digito, pCuit)) return true;

            else return false;

        } catch (Throwable t) {
            return false;
        }
    }

    /**
     *
     * Valida el prefijo del CUIT.
     *
     * @param pPrefijo
     *            . String
     *
     * @return booleano.
     *
     */
    public static boolean validateCuitPrefijo(String pPrefijo) {

        Pattern p = Pattern.compile("^20$|^23$|^24$|^27$|^30$|^33$|^34$");

        Matcher m = p.matcher(pPrefijo);

        return m.matches();
    }

    /**
     *
     * Valida el número del CUIT.
     *
     * @param pNumero
     *            . String
     *
     * @return booleano.
     *
     */
    public static boolean validateNumero(String pNumero) {
        Pattern p = Pattern.compile("[0-9]{8}");

        Matcher m = p.matcher(pNumero);

        return m.matches();
    }


	/**
	 *
	 * Valida el dígito verificador del CUIT.
	 *
	 * @param pDigito
	 *            . String
	 * @param pCuit
	 *            . String
	 *
	 * @return booleano.
	 *
	 */
    public static boolean validateDigito(String pDigito, String pCuit) {

        String strConstant = "54327654321";

		int valPos = 0;

		int valResult = 0;

		while (valPos < 11) {

			int valDigito =
                    Integer.parseInt(pCuit.substring(valPos, valPos + 1));
			int valDigConstant =
                    Integer.parseInt(strConstant.substring(valPos, valPos +
                        1));

			valResult += valDigito * valDigConstant;
			valPos++;
		}

		if ((valResult % 11) == 0) return true;
		else return false;

	}


    private static boolean isNull(String pNumero, int cant) {
        Pattern p =
            Pattern.compile(new
                StringBuffer("0{").append(cant).append("}").toString());
        Matcher m = p.matcher(pNumero);
        return m.matches();
    }

    /**
     * Recibe un codigo de cuit y devuelve el tipo de Contribuyente al que corresponde.
     * Si el valor es nulo o vacío devuelve 0
     * devuelve 1: CUIT de tipo Juridico
     * devuelve 2: CUIT de tipo Personal
     * @param cuit
     * @return codigo de Tipo de Contribuyente.
     */

    public static int getTipoContribuyente(String cuit) {
        int retorno = 0;
        if (cuit != null && !cuit.trim().equals("")) {
            if (cuit.trim().startsWith("3"))
                retorno = 1;
            else
                retorno = 2;
        }
        return retorno;
    }


}
