package ar.gov.zalvolia.ec.dsi.seguridad.login.user;

import ar.gov.melvania.seguridad.representacion.IAutorizado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usuario del login: datos, propiedades (atributos del repositorio o del SSO),
 * roles, roles disponibles, recursos habilitados y apoderado.
 */
public class User implements IUser {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nombre;
	private String cuit;
	private String mail;
	private String telefono;
	private String grupo;
	private String contexto;
	private String codigoOrganismo;
	private String idOrganismo;
	private Representante apoderado;
	private Map<String, String> properties = new HashMap<String, String>();
	private List roles = new ArrayList();
	private List rolesDisponibles = new ArrayList();
	private List allowedResources = new ArrayList();

	public User() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** Principal: el nombre del usuario es su id. */
	public String getName() {
		return id;
	}

	/** Nombre del usuario; si no se seteo, el atributo sn que trae el SSO. */
	public String getNombre() {
		return nombre != null ? nombre : getProperty("sn");
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/** CUIT del usuario; si no se seteo, su id (el usuario Internet se identifica con su CUIT). */
	public String getCuit() {
		return cuit != null ? cuit : id;
	}

	public void setCuit(String cuit) {
		this.cuit = cuit;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getContexto() {
		return contexto;
	}

	public void setContexto(String contexto) {
		this.contexto = contexto;
	}

	public String getCodigoOrganismo() {
		return codigoOrganismo;
	}

	public void setCodigoOrganismo(String codigoOrganismo) {
		this.codigoOrganismo = codigoOrganismo;
	}

	public String getIdOrganismo() {
		return idOrganismo;
	}

	public void setIdOrganismo(String idOrganismo) {
		this.idOrganismo = idOrganismo;
	}

	public String getProperty(String clave) {
		return properties.get(clave);
	}

	public void addProperty(String clave, String valor) {
		properties.put(clave, valor);
	}

	/** Roles (GrupoAccion) del usuario. */
	public List getRoles() {
		return roles;
	}

	public void addRol(Rol rol) {
		roles.add(rol);
	}

	/** Agrega los roles de la coleccion; una coleccion nula no agrega nada. */
	public void addRoles(Collection roles) {
		if (roles != null) {
			this.roles.addAll(roles);
		}
	}

	/** Roles (GrupoAccion) que el usuario puede elegir. */
	public List getRolesDisponibles() {
		return rolesDisponibles;
	}

	public void addRolDisponible(Rol rol) {
		rolesDisponibles.add(rol);
	}

	public List getAllowedResources() {
		return allowedResources;
	}

	public void addAllowedResource(String recurso) {
		allowedResources.add(recurso);
	}

	public Representante getApoderado() {
		return apoderado;
	}

	public void setApoderado(Representante apoderado) {
		this.apoderado = apoderado;
	}

	/** El autorizado es el apoderado que seteo la validacion del ticket. */
	public IAutorizado getAutorizado() {
		return apoderado;
	}
}
