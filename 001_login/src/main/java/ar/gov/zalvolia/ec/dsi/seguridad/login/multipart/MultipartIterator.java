package ar.gov.zalvolia.ec.dsi.seguridad.login.multipart;

import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.FileItem;
import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.FileUploadException;
import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.servlet.ServletFileUpload;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.File;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Recorre las partes de un request multipart/form-data (consume el cuerpo del request).
 * Los archivos subidos quedan en archivos temporales.
 */
public class MultipartIterator {

	private static final Logger logger = Logger.getLogger(MultipartIterator.class);

	private final Iterator items;
	private final String encoding;

	public MultipartIterator(HttpServletRequest req) throws FileUploadException {
		this.encoding = req.getCharacterEncoding();
		this.items = new ServletFileUpload().parseRequest(req).iterator();
	}

	/**
	 * Devuelve la siguiente parte del request, o null si no quedan.
	 */
	public MultipartElement getNextElement() throws Exception {
		if (!items.hasNext()) {
			return null;
		}
		FileItem item = (FileItem) items.next();
		if (item.isFormField()) {
			return new MultipartElement(item.getFieldName(), item.getString(encoding), item.getContentType());
		}
		File file = File.createTempFile("multipart", ".tmp");
		file.deleteOnExit();
		item.write(file);
		logger.debug("Multipart - archivo " + item.getName() + " guardado en " + file.getPath());
		return new MultipartElement(item.getFieldName(), item.getName(), file, item.getContentType());
	}
}
