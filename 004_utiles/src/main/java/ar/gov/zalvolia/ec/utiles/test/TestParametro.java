/*
 * Prints the URL that Parametro.getUrl returns for the WebMailer context; any Throwable from the
 * lookup is printed as a stack trace.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.parametro.Parametro;

public class TestParametro {

	public static void main(String[] args) {
		new TestParametro();
	}
	
	
	
	public TestParametro() {
		String contexto = "WebMailer";
		
		try {
			String url = Parametro.getUrl(contexto);
			System.out.println(url);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
