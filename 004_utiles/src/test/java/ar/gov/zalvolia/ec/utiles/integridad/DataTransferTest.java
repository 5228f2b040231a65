package ar.gov.zalvolia.ec.utiles.integridad;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.utiles.integridad.excepciones.DataTransferException;

import org.junit.Test;

public class DataTransferTest {

	@Test
	public void controlaLosTamaniosDeLaTransferencia() throws Exception {
		DataTransfer transferencia = new DataTransfer(500, 1000, 500);
		assertEquals(500, transferencia.getOriginalSize());
		assertEquals(1000, transferencia.getMaxFileSize());
		assertEquals(500, transferencia.getFileSize());

		DataTransferException e = assertThrows(DataTransferException.class, () -> new DataTransfer(1500, 1000, 1500));
		assertTrue(e.getMessage().startsWith("El tamaño del archivo es demasiado extenso"));
		e = assertThrows(DataTransferException.class, () -> new DataTransfer(500, 1000, 499));
		assertTrue(e.getMessage().startsWith("El tamaño de los datos transferidos es incorrecto"));
	}
}
