package ar.gov.zalvolia.ec.dsi.seguridad.login.multipart;

import java.io.File;

/**
 * Una parte de un request multipart/form-data: un campo (nombre y valor) o un archivo
 * (nombre del campo, nombre del archivo y el archivo temporal con su contenido).
 */
public class MultipartElement {

	private final String name;
	private final String value;
	private final String fileName;
	private final File file;
	private final String contentType;

	public MultipartElement(String name, String value, String contentType) {
		this.name = name;
		this.value = value;
		this.fileName = null;
		this.file = null;
		this.contentType = contentType;
	}

	public MultipartElement(String name, String fileName, File file, String contentType) {
		this.name = name;
		this.value = null;
		this.fileName = fileName;
		this.file = file;
		this.contentType = contentType;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isFile() {
		return file != null;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getContentType() {
		return contentType;
	}
}
