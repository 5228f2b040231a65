package ar.gov.zalvolia.ec.utiles;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class FechaTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
	}

	@Test
	public void proximaFechaHabil() throws Exception {
		// jueves 22/05/2008: el viernes 23 y el lunes 26 son feriados, 24 y 25 fin de semana
		assertEquals("20080527", Fecha.dateToStringAAAAMMDD(Fecha.proximaFechaHabil(new GregorianCalendar(2008, 4, 22).getTime())));
	}
}
