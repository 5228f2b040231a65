package ar.gov.zalvolia.ec.utiles.configuracion.dto;

/**
 * Rol de aplicacion de la tabla MD_Roles (base de parametros).
 */
public class MDRolDTO {

	/** Identificador del rol (ID_ROL). */
	private int idRol;
	/** Nombre del rol, en mayusculas (NOMBRE). */
	private String nombre;
	/** Descripcion del rol (DESCRIPCION). */
	private String descripcion;

	public int getIdRol() {
		return idRol;
	}

	public void setIdRol(int idRol) {
		this.idRol = idRol;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
