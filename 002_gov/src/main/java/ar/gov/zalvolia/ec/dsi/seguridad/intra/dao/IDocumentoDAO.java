package ar.gov.zalvolia.ec.dsi.seguridad.intra.dao;

import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoTO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoUsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.SQLException;

/**
 * Every method declares LocatorException and SQLException, so callers must handle both for reads
 * as well as for insertar and modificar. A false result from insertar or modificar reports an
 * unapplied change without an exception.
 */
public interface IDocumentoDAO {

	/**
	 * Obtener los datos del documento de un usuario.
	 * 
	 * @param usuario
	 * @param documentoId 
	 * 
	 * @return DocumentoUsuarioTO clase contenedora de datos de documento.
	 */
	public DocumentoUsuarioTO getDocumentoUsuario(String usuario, String documentoId) throws LocatorException, SQLException ;

	/**
	 * Obtener documento por número
	 * 
	 * @param numeroDocumento
	 * 
	 * @return DocumentoTO clase contenedora de datos de documento.
	 */
	public DocumentoTO getDocumento(String numeroDocumento) throws LocatorException, SQLException;

	/**
	 * Da de alta a un usuario de documento
	 * 
	 * @param documentoUsuario
	 * 
	 * @return true si se pudo dar de alta
	 */
	public boolean insertar(DocumentoUsuarioTO documentoUsuario) throws LocatorException, SQLException;

	/**
	 * Actualiza un usuario del documento
	 * 
	 * @param documentoUsuario
	 * 
	 * @return true si se pudo actualizar
	 */
	public boolean modificar(DocumentoUsuarioTO documentoUsuario) throws LocatorException, SQLException;

}
