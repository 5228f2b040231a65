package ar.gov.zalvolia.ec.utiles;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.utiles.configuracion.ConfiguracionFacade;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilidades de fechas: conversiones entre java.util.Date y java.sql.Date, formato AAAAMMDD
 * y proxima fecha habil (salteando sabados, domingos y los dias de la tabla FERIADOS).
 */
public class Fecha {

	/**
	 * Devuelve el primer dia habil posterior a la fecha dada: ni sabado, ni domingo, ni feriado.
	 * @param fecha
	 * @return Date
	 * @throws SQLServerManagerException si no se pueden leer los feriados
	 */
	public static Date proximaFechaHabil(Date fecha) throws SQLServerManagerException {
		ConfiguracionFacade facade = ConfiguracionFacade.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(fecha);
		do {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		} while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| facade.existeEnTablaFeriado(cal.getTime()));
		return cal.getTime();
	}

	public static java.sql.Date utilDateToSqlDate(Date fecha) {
		return (fecha == null ? null : new java.sql.Date(fecha.getTime()));
	}

	public static Date sqlDateToUtilDate(java.sql.Date fecha) {
		return (fecha == null ? null : new Date(fecha.getTime()));
	}

	/**
	 * @return la fecha con formato yyyyMMdd
	 */
	public static String dateToStringAAAAMMDD(Date fecha) {
		return new SimpleDateFormat("yyyyMMdd").format(fecha);
	}
}
