/*
 * STUB: reemplaza la configuracion del jar de logging de la DSI, que ningun repositorio sirve.
 * Configura log4j una sola vez desde el log4j.properties del classpath; nunca lanza excepciones.
 */
package ar.gov.zalvolia.ec.seguridad.log.jar.configuracion;

import java.net.URL;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

public class Config {

	private static boolean inicializado = false;

	public static synchronized void init() {
		if (inicializado) {
			return;
		}
		try {
			URL propiedades = Config.class.getResource("/log4j.properties");
			if (propiedades != null) {
				PropertyConfigurator.configure(propiedades);
			} else {
				BasicConfigurator.configure();
			}
		} catch (Throwable t) {
			System.err.println("No se pudo configurar el log: " + t);
		}
		inicializado = true;
	}
}
