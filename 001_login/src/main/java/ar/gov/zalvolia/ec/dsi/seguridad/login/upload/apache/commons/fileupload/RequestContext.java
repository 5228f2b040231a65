/*
 * Gives the upload parser a request's encoding, content type, length and body stream, without
 * tying it to servlets.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload;

import java.io.IOException;
import java.io.InputStream;

public interface RequestContext {	
	public String getCharacterEncoding();
	public String getContentType();
	public int getContentLength();
	public InputStream getInputStream() throws IOException;
}
