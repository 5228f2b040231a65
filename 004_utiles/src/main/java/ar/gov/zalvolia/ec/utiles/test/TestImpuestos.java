/*
 * Console check of Cuit.validar with no assertions. Each result is printed beside a label: OK or
 * BIEN marks inputs expected to pass, and MAL marks those expected to fail. Inputs range from
 * well-formed eleven-digit strings to all zeros and very short values, and results are compared by
 * eye.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Cuit;

public class TestImpuestos {

	public static void main(String[] args) {
		new TestImpuestos();
	}
	
	
	
	public TestImpuestos() {
		try {
			
			Cuit cuit = new Cuit();
			System.out.print(Cuit.validar("20111111112"));
			System.out.println(" 1OK");
			System.out.print(Cuit.validar("-1"));
			System.out.println(" 2MAL");
			System.out.print(Cuit.validar("00000000000"));
			System.out.println(" 3MAL");	
			System.out.print(Cuit.validar("20231046276"));
			System.out.println(" 4BIEN");
			System.out.print(Cuit.validar("20231046275"));
			System.out.println(" 5MAL");	
			System.out.print(Cuit.validar("23000000000"));
			System.out.println(" 5MAL");	
			System.out.print(Cuit.validar("53"));
			System.out.println(" 6MAL");	
			System.out.print(Cuit.validar("1"));
			System.out.println(" 7MAL");	
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
