/*
 * JUnit 3 test that checks Cuit.getTipoContribuyente against three fixed strings, then prints
 * those same results and what Cuit.validar returns for two eleven-digit inputs.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Cuit;

import junit.framework.TestCase;

/**
 * Testea el método de cálculo de Tipo de Contribuyente
 * 
 *
 */
public class TestCuit extends TestCase {

	public void testCuit() {
		String cuit = "30-111....";
		String cuit2 = "2099999999999999999";
		String cuit3 = "";
		
		// Expected codes are 1 for a string beginning with 30, 2 for one beginning with 20, and 0
		// for the empty string.
		assertEquals(1, Cuit.getTipoContribuyente(cuit));
		assertEquals(2, Cuit.getTipoContribuyente(cuit2));
		assertEquals(0, Cuit.getTipoContribuyente(cuit3));
		
		System.out.println(Cuit.getTipoContribuyente(cuit));
		System.out.println(Cuit.getTipoContribuyente(cuit2));
		System.out.println(Cuit.getTipoContribuyente(cuit3));
		
        System.out.println(Cuit.validar("30111111118"));  
        System.out.println(Cuit.validar("00000000000"));  
	}
}
