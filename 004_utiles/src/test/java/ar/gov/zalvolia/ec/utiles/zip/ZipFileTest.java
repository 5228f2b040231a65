package ar.gov.zalvolia.ec.utiles.zip;

import static org.junit.Assert.*;

import ar.gov.zalvolia.ec.utiles.zip.excepciones.EntryNotFoundException;
import ar.gov.zalvolia.ec.utiles.zip.excepciones.InvalidFileException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ZipFileTest {

	private final ZipFile zipFile = new ZipFile();

	private static InputStream zip(String... nombres) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zout = new ZipOutputStream(out)) {
			for (String nombre : nombres) {
				zout.putNextEntry(new ZipEntry(nombre));
				zout.write(("contenido de " + nombre).getBytes());
			}
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	private static String texto(InputStream in) throws IOException {
		return new String(in.readAllBytes());
	}

	@Test
	public void descomprimeEntradasPorNombre() throws Exception {
		assertEquals("contenido de leame.txt", texto(zipFile.unZip(zip("leame.txt", "presentacion/DDJJ.xml"))));
		assertEquals("contenido de presentacion/DDJJ.xml", texto(zipFile.unZip(zip("leame.txt", "presentacion/DDJJ.xml"), "ddjj.XML")));
		assertEquals("contenido de b/ddjj.xml", texto(zipFile.unZipCheckSingleEntry(zip("leame.txt", "b/ddjj.xml"), "ddjj.xml")));
		assertEquals(2, zipFile.entryCount(zip("a", "b")));

		assertThrows(EntryNotFoundException.class, () -> zipFile.unZip(zip("leame.txt"), "ddjj.xml"));
		assertThrows(InvalidFileException.class, () -> zipFile.unZipCheckSingleEntry(zip("a/ddjj.xml", "b/ddjj.xml"), "ddjj.xml"));
	}
}
