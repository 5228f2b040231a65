/*
 * Adapts the FileUpload parser to servlet requests: parseRequest wraps the HttpServletRequest in a
 * ServletRequestContext and hands it to the inherited parseRequest, which returns the items as a
 * raw List.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.servlet;

import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.FileItemFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.FileUpload;
import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.FileUploadException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ServletFileUpload extends FileUpload {
    public ServletFileUpload() {
        super();
    }
    
    /**
     * The factory goes unchanged to the FileUpload constructor.
     */
    public ServletFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    public List parseRequest(HttpServletRequest request)
		throws FileUploadException {
			
        return parseRequest(new ServletRequestContext(request));
    }
}
