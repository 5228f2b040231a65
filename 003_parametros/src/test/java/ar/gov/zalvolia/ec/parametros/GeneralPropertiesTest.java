package ar.gov.zalvolia.ec.parametros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.PropertyResourceBundle;

import org.junit.Test;

import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionDatoException;
import ar.gov.zalvolia.ec.parametros.util.franjaHorariasDelta;

public class GeneralPropertiesTest {

	private static GeneralProperties propiedades(String franja) throws Exception {
		return new GeneralProperties(new PropertyResourceBundle(new StringReader(
				"ambiente=PROD\nleyendaAmbiente=x\nwebSite=http://w/\nsizeMaximoXml=900\nsizeMaximoZip=500\nfranja.1=" + franja)));
	}

	private static String hora(int horasDesdeAhora) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.HOUR_OF_DAY, horasDesdeAhora);
		return new SimpleDateFormat("HH:mm").format(gc.getTime());
	}

	@Test
	public void ambienteDelProperties() throws Exception {
		GeneralProperties prop = GeneralProperties.getInstance();
		assertEquals("LOCAL", prop.getAmbiente());
		assertTrue(prop.isAmbienteLocal());
		assertFalse(prop.isAmbienteProduccion() || prop.isAmbienteTesting() || prop.isAmbienteDesarrollo());
		assertTrue(prop.getWebSite().endsWith("/"));
		assertFalse(prop.getLeyendaAmbiente().isEmpty());
		assertTrue(propiedades("08:00;20:00;0;0").isAmbienteProduccion());
		try {
			propiedades("8:00;20:00;0;0");
			fail("franja mal formada");
		} catch (ConfigConnectionDatoException e) {
		}
	}

	@Test
	public void tamanioMaximoSegunFranja() throws Exception {
		GeneralProperties dentro = propiedades(hora(-1) + ";" + hora(1) + ";-100;-200");
		assertEquals(1, dentro.getFHSizeMaximoZip().getCodigo());
		// los deltas se aplican sobre los tamanios base del ambiente
		double zipBase = Double.parseDouble(GeneralProperties.getInstance().getSizeMaximoZipBase());
		double xmlBase = Double.parseDouble(GeneralProperties.getInstance().getSizeMaximoXmlBase());
		assertEquals(zipBase - 200, Double.parseDouble(dentro.getSizeMaximoZip()), 0);
		assertEquals(xmlBase - 100, dentro.getFHSizeMaximoZip().getSizeMaximoXml(), 0);

		GeneralProperties fuera = propiedades(hora(1) + ";" + hora(2) + ";-100;-200");
		assertEquals(0, fuera.getFHSizeMaximoZip().getCodigo());
		assertEquals(zipBase, Double.parseDouble(fuera.getSizeMaximoZip()), 0);
		assertEquals("Franjas horarias: de " + hora(1) + " a " + hora(2) + " hs.;", fuera.printFranjasHorarias());
	}

	@Test
	public void franjaQueCruzaLaMedianoche() throws Exception {
		franjaHorariasDelta noche = new franjaHorariasDelta("22:00", "06:00", "0", "0");
		assertTrue(noche.isInFranjaHoraria(new GregorianCalendar(2024, 4, 10, 23, 30)));
		assertTrue(noche.isInFranjaHoraria(new GregorianCalendar(2024, 4, 10, 3, 0)));
		assertFalse(noche.isInFranjaHoraria(new GregorianCalendar(2024, 4, 10, 12, 0)));
		franjaHorariasDelta tarde = new franjaHorariasDelta("13:00", "15:00", "0", "0");
		assertTrue(tarde.isInFranjaHoraria(new GregorianCalendar(2024, 4, 10, 14, 0)));
		assertFalse(tarde.isInFranjaHoraria(new GregorianCalendar(2024, 4, 10, 16, 0)));
	}
}
