/*
 * Declares the data operations for designations between a Representante and Representado parties.
 * These include saving a designation as three lists of GrupoAccion to add, remove and update, and
 * changing permission states one at a time or as a list. It also reads representatives,
 * represented parties, contribuyentes and permissions, filtered by application, state or history.
 * Implementations of IApoderadosFuncionesDAO must provide all of these as well.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.melvania.seguridad.representacion.Representado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentanteEmpresa;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IApoderadosDAO
{
	/**
	 * The three change lists come in one call, so an implementation receives every addition,
	 * removal and update for one apoderado together.
	 */
	public void guardarDesignacion(Representante apoderado, List<GrupoAccion> agregar, List<GrupoAccion> eliminar, List<GrupoAccion> actualizar) throws Exception;
	
	public void modificarPermisoEstado(RepresentantePermiso permiso) throws Exception;
	public void confirmarPermisoEstado(RepresentantePermiso permiso) throws Exception;
	/**
	 * List form of modificarPermisoEstado. It alone also names SQLException, which the declared
	 * Exception already covers.
	 */
	public void modificarPermisosEstados(List<RepresentantePermiso> permisos) throws SQLException, Exception;
	public void modificarPermisoEstadoActualHijos(RepresentantePermiso permiso) throws Exception;
	/**
	 * Overloaded to take either one RepresentantePermiso or a list of them.
	 */
	public void modificarPermisoEstadoActualHijos(List<RepresentantePermiso> permisos) throws Exception;
	
	public List<Representante> getRepresentantesDirectosContribuyente(String cuitContribuyente, String cuitRepresentado) throws Exception;
	public List<Representado> getRepresentadosDirectos(String cuil, String cuitContribuyente) throws Exception;
	public Representado getRepresentadoDirecto(String cuil, String cuitContribuyente, String cuitRepresentado) throws Exception;
	/**
	 * Takes no arguments and, unlike the other lookups, declares no checked exception.
	 */
	public Representado getContribuyente();
	
	/**
	 * The boolean overloads take allApp where their siblings take one aplicacion string.
	 */
	public List<Representado> getContribuyentes(RepresentantePermiso permiso, boolean allApp) throws Exception;
	public List<Representado> getContribuyentesAceptados(RepresentantePermiso permiso, String aplicacion) throws Exception;
	public List<Representado> getContribuyentesPendientes(RepresentantePermiso permiso, String aplicacion) throws Exception;
	public List<Representado> getContribuyentesAceptadosPendientes(RepresentantePermiso permiso, boolean allApp) throws Exception;
	
	/**
	 * Two shapes of one lookup. With an aplicacion it returns a flat GrupoAccion list; without one
	 * it returns a map from String to GrupoAccion arrays. Neither declares a checked exception.
	 */
	public List<GrupoAccion> getPermisosForContribuyentes(Representante representante, Representado contribuyente, String aplicacion);
	public Map<String, GrupoAccion[]> getPermisosForContribuyentes(Representante representante, Representado contribuyente);
	/**
	 * getPermisosForApoderado has four overloads with different results. Two return
	 * RepresentantePermiso lists selected by identifier strings and estado, one returns a map of
	 * GrupoAccion lists, and one returns a GrupoAccion list for a single aplicacion.
	 */
	public List<RepresentantePermiso> getPermisosForApoderado(String cuil, String estado) throws Exception;
	public List<RepresentantePermiso> getPermisosForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception;
	public List<RepresentantePermiso> getPermisosHistorialForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception;
	public List<Representante> getRepresentantesDirectos(String cuilRepresentado, String cuilPrefijo) throws Exception;
	public Map<String, List<GrupoAccion>> getPermisosForApoderado(Representante apoderado) throws Exception;
	public Map<String, List<GrupoAccion>> getPermisosHistorialForApoderado(Representante apoderado) throws Exception;
	public List<GrupoAccion> getPermisosForApoderado(Representante apoderado, String aplicacion) throws Exception;
	public List<RepresentantePermiso> getPermisosHistorialForApoderado(Representante apoderado, String aplicacion) throws Exception;
	/**
	 * This method and the next take the application and group name to single out one grant. One
	 * returns the GrupoAccion, the other only its state as a String.
	 */
	public GrupoAccion getPermisoForApoderado(Representante apoderado, String application, String groupName) throws Exception;
	public String getEstadoPermisoForApoderado(Representante apoderado, String application, String groupName) throws Exception;
	public List<GrupoAccion> getPermisosAceptadosForApoderado(Representante apoderado, String application) throws Exception;
	public List<GrupoAccion> getPermisosHabilitadosForApoderado(Representante apoderado, String application) throws Exception;
	/**
	 * Selected by a single cuil string, unlike the permission reads, which also take a
	 * contribuyente or an estado.
	 */
	public List<RepresentanteEmpresa> getRepresentantesEmpresa(String cuil) throws Exception;
}
