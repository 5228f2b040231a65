/*
 * Signals a failed upload parse as a SeguridadException, with or without a message.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;

public class FileUploadException extends SeguridadException {

	public FileUploadException() {}
	
	public FileUploadException(String msg){
		super(msg);
	}
}
