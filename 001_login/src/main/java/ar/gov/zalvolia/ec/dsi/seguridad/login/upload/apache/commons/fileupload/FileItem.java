package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Una parte de un request multipart/form-data: un campo del formulario o un archivo subido.
 * Envuelve el FileItem de commons-fileupload que la leyo.
 */
public class FileItem {

	private final org.apache.commons.fileupload.FileItem item;

	public FileItem(org.apache.commons.fileupload.FileItem item) {
		this.item = item;
	}

	public String getFieldName() {
		return item.getFieldName();
	}

	public boolean isFormField() {
		return item.isFormField();
	}

	/** Nombre del archivo subido, tal como lo mando el cliente. */
	public String getName() {
		return item.getName();
	}

	public String getContentType() {
		return item.getContentType();
	}

	public String getString(String encoding) throws UnsupportedEncodingException {
		return encoding == null ? item.getString() : item.getString(encoding);
	}

	/** Guarda el contenido en el archivo indicado. */
	public void write(File file) throws Exception {
		item.write(file);
	}
}
