package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * Lee las partes de un request multipart/form-data delegando en commons-fileupload.
 * Las partes van a memoria o a archivos temporales (DiskFileItemFactory).
 */
public class FileUpload {

	private FileItemFactory fileItemFactory;

	public FileUpload() {
	}

	public FileUpload(FileItemFactory fileItemFactory) {
		this.fileItemFactory = fileItemFactory;
	}

	/**
	 * Devuelve la lista de FileItem del request, en el orden en que llegaron.
	 */
	public List parseRequest(final RequestContext ctx) throws FileUploadException {
		try {
			List items = new org.apache.commons.fileupload.servlet.ServletFileUpload(new DiskFileItemFactory())
					.parseRequest(new org.apache.commons.fileupload.RequestContext() {
						public String getCharacterEncoding() {
							return ctx.getCharacterEncoding();
						}

						public String getContentType() {
							return ctx.getContentType();
						}

						public int getContentLength() {
							return ctx.getContentLength();
						}

						public InputStream getInputStream() throws IOException {
							return ctx.getInputStream();
						}
					});
			List resultado = new ArrayList();
			for (Iterator it = items.iterator(); it.hasNext();) {
				resultado.add(new FileItem((org.apache.commons.fileupload.FileItem) it.next()));
			}
			return resultado;
		} catch (org.apache.commons.fileupload.FileUploadException e) {
			throw new FileUploadException(e.getMessage());
		}
	}
}
