/*
 * Manual console check of the Fecha date helpers, started from main. It puts ConfiguracionFacade
 * in testing mode, asks Fecha for the next business day and queries the holiday table. It then
 * converts the current date from java.util.Date to java.sql.Date and back, printing each result.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.utiles.Fecha;
import ar.gov.zalvolia.ec.utiles.configuracion.ConfiguracionFacade;
import ar.gov.zalvolia.ec.utiles.singleton.GenericoSingleton;

import java.util.Date;
import java.util.GregorianCalendar;

public class TestFecha {
	
	public static void main(String[] args) {
		new TestFecha();
	}

	public TestFecha() {
		try {
			
			Fecha fecha = new Fecha();
			
			ConfiguracionFacade config = ConfiguracionFacade.getInstance();
			// Set before the first Fecha lookup below, so those calls run with the facade already
			// in testing mode.
			config.setModoTesting();
			
			Date feri = Fecha.proximaFechaHabil(new Date());
			
			System.out.println(feri);
			
			GregorianCalendar selFecha = new GregorianCalendar();
			ConfiguracionFacade facade = ConfiguracionFacade.getInstance();
			
			facade.setModoTesting();
			boolean noFer = facade.existeEnTablaFeriado(new Date ());
    		GenericoSingleton.getInstance().getFeriados();

    		Date proxFecha = Fecha.proximaFechaHabil(new Date());
			
			Date date = new Date(GregorianCalendar.getInstance().getTime ().getTime());
			System.out.println (date);
			
			// Conversion de Util a SQL Date
			java.sql.Date sqlDate = Fecha.utilDateToSqlDate(date);
			
			System.out.println("De UTIL a SQL: "+sqlDate);
			
			// Conversion de SQL a Util Date
			System.out.println("De SQL a UTIL: "+Fecha.sqlDateToUtilDate(sqlDate));
		}
		catch (Throwable t) {
			// Any failure, Errors included, is only printed, so the run ends normally.
			t.printStackTrace();
		}
	}
	
}
