/*
 * Prints the next value Parametro.getNextId gives for the SEQ_CAT_TRAMITE sequence, or the
 * exception's stack trace.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.parametro.Parametro;

public class TestNextID {

	public static void main(String[] args) {
		String seq = "SEQ_CAT_TRAMITE";
		
		try {
			System.out.println("Numero de  proximo ID para la secuencia : " + seq + " es : " + Parametro.getNextId(seq));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
