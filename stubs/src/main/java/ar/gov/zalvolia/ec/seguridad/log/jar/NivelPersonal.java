/*
 * STUB: reemplaza los niveles propios del jar de logging de la DSI (ar.gov.zalvolia.ec.seguridad.log.jar),
 * que ningun repositorio sirve. Los niveles TRACE quedan por debajo de DEBUG.
 */
package ar.gov.zalvolia.ec.seguridad.log.jar;

import org.apache.log4j.Level;

public class NivelPersonal extends Level {

	private static final long serialVersionUID = 1L;

	public static final Level DEBUG = Level.DEBUG;
	public static final Level TRACE = new NivelPersonal(5000, "TRACE", 7);
	public static final Level TRACE2 = new NivelPersonal(4000, "TRACE2", 7);
	public static final Level TRACE3 = new NivelPersonal(3000, "TRACE3", 7);

	protected NivelPersonal(int nivel, String nombre, int syslog) {
		super(nivel, nombre, syslog);
	}
}
