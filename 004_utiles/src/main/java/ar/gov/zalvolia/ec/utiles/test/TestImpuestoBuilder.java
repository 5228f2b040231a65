/*
 * A runnable main whose private constructor creates an ObjetoImponibleBuilder and a DatosError, so
 * a run only shows that both can be built without an exception.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.excepciones.dominio.DatosError;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.ObjetoImponibleBuilder;

public class TestImpuestoBuilder {

	public static void main(String[] args) {
		new TestImpuestoBuilder();
	}
	
	

	private TestImpuestoBuilder() {
		
		ObjetoImponibleBuilder objImpBuilder = new ObjetoImponibleBuilder();
		dameDatosError();
	}


	private DatosError dameDatosError() {
		return new DatosError();
	}
	
	
}
