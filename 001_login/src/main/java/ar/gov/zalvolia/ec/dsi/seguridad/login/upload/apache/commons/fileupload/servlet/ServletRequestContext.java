package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.servlet;

import ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload.RequestContext;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * El RequestContext de un HttpServletRequest: su encoding, tipo, largo y cuerpo.
 */
public class ServletRequestContext implements RequestContext {

	private final HttpServletRequest request;

	public ServletRequestContext(HttpServletRequest request) {
		this.request = request;
	}

	public String getCharacterEncoding() {
		return request.getCharacterEncoding();
	}

	public String getContentType() {
		return request.getContentType();
	}

	public int getContentLength() {
		return request.getContentLength();
	}

	public InputStream getInputStream() throws IOException {
		return request.getInputStream();
	}
}
