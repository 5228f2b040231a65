/*
 * Extends Representante with one permission granted to a representative. It adds the application
 * and the permission with its description, the designation state and three dates, an enabled flag,
 * the type and reason of a baja, and the function the permission carries. Beyond plain accessors,
 * it formats the three dates as text, checks whether the designation was accepted, and maps the
 * one-letter function type to the descriptions held in Funcion.
 */
package ar.gov.melvania.seguridad.representacion;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Funcion;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RepresentantePermiso extends Representante{
	private String aplicacionId;
	private String aplicacion;
	private String permiso;
	private String permisoDescripcion;
	private String designacionEstado;
	private boolean habilitado;
	private Date fechaDesignacion;
	private Date fechaConfirmacion;
	private Date fechaCese;
	private String tipoBaja;
	private String motivoBaja;
	
	private String funcionId;
	private String funcionDescripcion;
	private String funcionTipo;
	private String funcionTipoDescripcion;
	
	/**
	 * Pattern used by the three date-to-text getters: day and month padded to two digits and a
	 * four-digit year, in the default time zone.
	 */
	private String dateFormatString = "dd/MM/yyyy";
	
	
	public String getDesignacionEstado() {
		return designacionEstado;
	}
	public void setDesignacionEstado(String estado) {
		this.designacionEstado = estado;
	}
	/**
	 * True only for a non-null state equal to DESIGNACION_ACEPTADA ignoring case, so "ACEPTADO"
	 * counts, while null or any other state gives false.
	 */
	public boolean isAceptoDesignacion() {
		if ((designacionEstado != null) && (designacionEstado.equalsIgnoreCase(DESIGNACION_ACEPTADA)))
			return true;
		else
			return false;
	}
	public boolean isHabilitado() {
		return habilitado;
	}
	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}
	public String getMotivoBaja() {
		return motivoBaja;
	}
	public void setMotivoBaja(String motivoBaja) {
		this.motivoBaja = motivoBaja;
	}
	public String getTipoBaja() {
		return tipoBaja;
	}
	public void setTipoBaja(String tipoBaja) {
		this.tipoBaja = tipoBaja;
	}
	public String getAplicacion() {
		return aplicacion;
	}
	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}
	public String getPermiso() {
		return permiso;
	}
	public void setPermiso(String permiso) {
		this.permiso = permiso;
	}
	public String getPermisoDescripcion() {
		return permisoDescripcion;
	}
	public void setPermisoDescripcion(String permisoDescripcion) {
		this.permisoDescripcion = permisoDescripcion;
	}
	public String getAplicacionId() {
		return aplicacionId;
	}
	public void setAplicacionId(String aplicacionId) {
		this.aplicacionId = aplicacionId;
	}

	public Date getFechaCese() {
		return fechaCese;
	}
	
	public String getFechaCeseString() {
		
		if (fechaCese == null)
			return null;
		
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared across
		// calls or threads; a null date returns null before any formatting.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
		return dateFormat.format(fechaCese);
	}
	
	public void setFechaCese(Date fechaCese) {
		this.fechaCese = fechaCese;
	}
	public Date getFechaConfirmacion() {
		return fechaConfirmacion;
	}
	
	public String getFechaConfirmacionString() {
		
		if (fechaConfirmacion == null)
			return null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
		return dateFormat.format(fechaConfirmacion);
	}
	
	public void setFechaConfirmacion(Date fechaConfirmacion) {
		this.fechaConfirmacion = fechaConfirmacion;
	}
	public Date getFechaDesignacion() {
		return fechaDesignacion;
	}
	
	public String getFechaDesignacionString() {
		
		if (fechaDesignacion == null)
			return null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
		return dateFormat.format(fechaDesignacion);
	}
	
	public void setFechaDesignacion(Date fechaDesignacion) {
		this.fechaDesignacion = fechaDesignacion;
	}
	
	public String getFuncionDescripcion() {
		return funcionDescripcion;
	}
	
	public void setFuncionDescripcion(String funcionDescripcion) {
		this.funcionDescripcion = funcionDescripcion;
	}
	public String getFuncionId() {
		return funcionId;
	}
	public void setFuncionId(String funcionId) {
		this.funcionId = funcionId;
	}
	public String getFuncionTipo() {
		return funcionTipo;
	}
	public void setFuncionTipo(String tipo) {
		this.funcionTipo = tipo;
	}
	
	/**
	 * Maps "A", "P" and "W" to Funcion.TIPO_AMBOS, TIPO_PRESENCIAL and TIPO_WEB; the match is
	 * case-sensitive, so "a" falls through to the last branch, and null gives null.
	 */
	public String getFuncionTipoDescripcion() {
		
		if (funcionTipo == null)
			return null;
		
		if (funcionTipo.equals("A"))
			return Funcion.TIPO_AMBOS;
		else if (funcionTipo.equals("P"))
			return Funcion.TIPO_PRESENCIAL;
		else if (funcionTipo.equals("W"))
			return Funcion.TIPO_WEB;
		else {
			// Any other code is returned as it is and also stored in funcionTipoDescripcion, the
			// only place that field is written; for example, "X" returns "X".
			funcionTipoDescripcion = funcionTipo;
			return funcionTipoDescripcion;
		}
	}
	
}
