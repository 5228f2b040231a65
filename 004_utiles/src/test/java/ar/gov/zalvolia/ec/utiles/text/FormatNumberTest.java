package ar.gov.zalvolia.ec.utiles.text;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.utiles.Fecha;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class FormatNumberTest {

	@Test
	public void formateaNumeros() throws Exception {
		assertEquals("1.234.567,89", FormatNumber.format(1234567.891));
		assertEquals("1.234,5000", FormatNumber.format(1234.5, 4));
		assertEquals(1234567.89, FormatNumber.formatDouble(1234567.891), 0);
		assertEquals(155.2, FormatNumber.formatRound(155.16982, 1), 0);
		assertEquals(1.23, FormatNumber.formatDouble(1.23456, 2), 0);
		assertEquals("00042", FormatNumber.strZero(42, 5));
	}

	@Test
	public void redondeaConSuPrecisionDesdeVariosHilos() throws Exception {
		ExecutorService hilos = Executors.newFixedThreadPool(2);
		Future<Boolean> uno = hilos.submit(() -> redondeaSiempre(1, 155.2));
		Future<Boolean> dos = hilos.submit(() -> redondeaSiempre(3, 155.17));
		assertTrue(uno.get());
		assertTrue(dos.get());
		hilos.shutdown();
	}

	private static boolean redondeaSiempre(int decimales, double esperado) throws Exception {
		for (int i = 0; i < 100000; i++)
			if (FormatNumber.formatRound(155.16982, decimales) != esperado)
				return false;
		return true;
	}

	@Test
	public void convierteFechas() {
		Date fecha = new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 13, 5).getTime();
		assertEquals("20240229", Fecha.dateToStringAAAAMMDD(fecha));
		java.sql.Date sqlDate = Fecha.utilDateToSqlDate(fecha);
		assertEquals(fecha.getTime(), sqlDate.getTime());
		assertEquals(Date.class, Fecha.sqlDateToUtilDate(sqlDate).getClass());
		assertEquals(fecha, Fecha.sqlDateToUtilDate(sqlDate));
	}
}
