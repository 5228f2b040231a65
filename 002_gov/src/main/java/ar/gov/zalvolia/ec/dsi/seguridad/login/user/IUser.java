package ar.gov.zalvolia.ec.dsi.seguridad.login.user;

import ar.gov.melvania.seguridad.representacion.IAutorizado;

import java.io.Serializable;
import java.security.Principal;
import java.util.List;

/**
 * Usuario autenticado por el SSO que el login guarda en la sesion HTTP
 * y que req.getUserPrincipal() devuelve a la aplicacion.
 */
public interface IUser extends Principal, Serializable {

	public String getId();

	public String getNombre();

	public String getCuit();

	public String getMail();

	public String getTelefono();

	public String getCodigoOrganismo();

	public String getIdOrganismo();

	/** Grupo de aplicacion (RDN de la aplicacion en el repositorio). */
	public String getGrupo();

	public String getContexto();

	public String getProperty(String clave);

	/** Roles (GrupoAccion) del usuario. */
	public List getRoles();

	/** Roles (GrupoAccion) que el usuario puede elegir. */
	public List getRolesDisponibles();

	/** Expresiones regulares de los recursos (URI) habilitados para el usuario. */
	public List getAllowedResources();

	/** Apoderado que actua en nombre del usuario, o null. */
	public IAutorizado getAutorizado();
}
