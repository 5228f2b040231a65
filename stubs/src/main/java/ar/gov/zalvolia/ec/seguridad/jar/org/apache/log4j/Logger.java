/*
 * STUB: reemplaza el log4j reempaquetado de la DSI (ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j),
 * que ningun repositorio sirve. Solo tiene los miembros que llaman los modulos y delega en el
 * log4j 1.2.17 publicado (org.apache.log4j).
 */
package ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j;

import org.apache.log4j.Priority;

public class Logger {

	private final org.apache.log4j.Logger logger;

	private Logger(org.apache.log4j.Logger logger) {
		this.logger = logger;
	}

	public static Logger getLogger(Class clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public void debug(Object message) {
		logger.debug(message);
	}

	public void info(Object message) {
		logger.info(message);
	}

	public void warn(Object message) {
		logger.warn(message);
	}

	public void error(Object message) {
		logger.error(message);
	}

	public void fatal(Object message) {
		logger.fatal(message);
	}

	public void log(Priority nivel, Object message) {
		logger.log(nivel, message);
	}
}
