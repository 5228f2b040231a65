package ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.file;

import java.io.File;

/**
 * Archivo subido en un request multipart/form-data, que los filtros de login dejan como atributo
 * del request: el nombre con que lo mando el cliente y el archivo temporal con su contenido.
 */
public class FileWrapper {

	private final String fileName;
	private final File file;

	public FileWrapper(String fileName, File file) {
		this.fileName = fileName;
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}
}
