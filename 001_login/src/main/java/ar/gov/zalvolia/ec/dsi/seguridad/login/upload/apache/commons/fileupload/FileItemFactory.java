/*
 * Builds one FileItem for each upload field from its name, type and file name.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.upload.apache.commons.fileupload;

public interface FileItemFactory {
	
	FileItem createItem(String fieldName, String contentType, boolean isFormField, String fileName);
	
}
