/*
 * Builds the JUnit 3 suite that runs all test methods of ConfiguracionTest under one named suite.
 */
package ar.gov.zalvolia.ec.utiles.test;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for Generico");
		//$JUnit-BEGIN$
		suite.addTestSuite(ConfiguracionTest.class);
		//$JUnit-END$
		return suite;
	}
}
