/*
 * Adds to the apoderados DAO the same kinds of operations expressed in Funcion units instead of
 * GrupoAccion. It saves designations as add, remove and update lists of Funcion and changes their
 * states for a list of permissions. It also lists the represented parties an apoderado holds
 * functions for and reads the Funcion catalog. The rest read an apoderado's function permissions,
 * whether current, accepted or historical.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

import ar.gov.melvania.seguridad.representacion.Representado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Funcion;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IApoderadosFuncionesDAO extends IApoderadosDAO
{
	/**
	 * Mirrors guardarDesignacion, with Funcion lists in place of GrupoAccion lists.
	 */
	public void guardarDesignacionFuncion(Representante apoderado, List<Funcion> agregar, List<Funcion> eliminar, List<Funcion> actualizar) throws Exception;
	public void modificarFuncionesEstados(List<RepresentantePermiso> permisos) throws SQLException, Exception;
	
	public List<Representado> getContribuyentesFunciones(Representante apoderado) throws Exception;
	/**
	 * Overloaded by its second argument: none, an array of funcionesId, or one aplicacionId
	 * string.
	 */
	public List<Representado> getContribuyentesFunciones(Representante apoderado, String[] funcionesId) throws Exception;
	public List<Representado> getContribuyentesFunciones(Representante apoderado, String aplicacionId) throws Exception;
	public List<Representado> getContribuyentesFuncionesAceptados(Representante apoderado, String aplicacionId) throws Exception;
	public List<Representado> getContribuyentesFuncionesPendientes(Representante apoderado, String aplicacionId) throws Exception;
	public List<Representado> getContribuyentesFuncionesAceptadosPendientes(Representante apoderado) throws Exception;
	public List<Representado> getContribuyentesFuncionesAceptadosPendientes(Representante apoderado, String aplicacionId) throws Exception;
	
	/**
	 * getFuncion returns one entry by its cod. The next two return lists, with getFuncionesTodas a
	 * separate read from getFunciones.
	 */
	public Funcion getFuncion(String cod) throws Exception;
	public List<Funcion> getFunciones() throws Exception;
	public List<Funcion> getFuncionesTodas() throws Exception;
	public List<Funcion> getFuncionesGruposAcciones(String funcionId) throws Exception;
	/**
	 * Groups the functions of one application in a map keyed by String.
	 */
	public Map<String, List<Funcion>> getFuncionesPermisosForAplicacion(String aplicacion) throws Exception;
	public List<Funcion> getFuncionesPermisosForApoderado(Representante apoderado) throws Exception;
	public List<Funcion> getFuncionesPermisosAceptadasForApoderado(Representante apoderado, String[] funcionesId) throws Exception;
	public List<Funcion> getFuncionesPermisosAceptadosForApoderadoAplicacion(RepresentantePermiso permiso, String aplicacion) throws Exception;
	/**
	 * String-keyed variant that returns RepresentantePermiso rows rather than Funcion objects,
	 * like its historial counterpart below.
	 */
	public List<RepresentantePermiso> getFuncionesPermisosForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception;
	public Funcion getFuncionPermisoForApoderado(Representante apoderado, String cod) throws Exception;
	public List<Funcion> getFuncionesPermisosTodasForApoderado(Representante apoderado) throws Exception;
	public List<Funcion> getFuncionesPermisosHistorialForApoderado(Representante apoderado) throws Exception;
	public List<RepresentantePermiso> getFuncionesPermisosHistorialForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception;
	public String getFuncionEstadoForApoderado(Representante apoderado, String cod) throws Exception;
	/**
	 * Returns a boxed Boolean rather than a primitive and is selected by one cuil string.
	 */
	public Boolean hasDelegaciones(String cuil) throws Exception;
}
