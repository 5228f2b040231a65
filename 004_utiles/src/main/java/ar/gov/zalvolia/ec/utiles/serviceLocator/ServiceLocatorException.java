package ar.gov.zalvolia.ec.utiles.serviceLocator;

/**
 * Clase Excepción lanzada cuando hay problemas con el Patrón Service Locator
 */
public class ServiceLocatorException extends Exception {
	public ServiceLocatorException(Exception e) {
		super(e);
	}
}
