/*
 * Records a person responsible for a legal entity: their CUIT and type, the entity's CUIT, whether
 * they are its legal representative, their start and end dates and the reason for a baja. All
 * members are plain accessors, and the Date objects are stored and returned as the same
 * references.
 */
package ar.gov.melvania.seguridad.representacion;

import java.util.Date;

public class Responsable {

	private String cuit;
	private String tipo;
	private String cuitPersonaJuridica;
	private boolean representanteLegal;
	private Date fechaInicio;
	private Date fechaFin;
	private String motivoBaja;
	
	/**
	 * Type labels named for physical and legal persons; setTipo does not check values against
	 * them, and they are static but not final, so they can be reassigned.
	 */
	public static String PERSONA_FISICA = "FISICA";
	public static String PERSONA_JURIDICA = "JURIDICA";
	
	public String getCuit() {
		return cuit;
	}
	public void setCuit(String cuit) {
		this.cuit = cuit;
	}
	public String getCuitPersonaJuridica() {
		return cuitPersonaJuridica;
	}
	public void setCuitPersonaJuridica(String cuitPersonaJuridica) {
		this.cuitPersonaJuridica = cuitPersonaJuridica;
	}
	public Date getFechaFin() {
		return fechaFin;
	}
	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}
	public Date getFechaInicio() {
		return fechaInicio;
	}
	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}
	public String getMotivoBaja() {
		return motivoBaja;
	}
	public void setMotivoBaja(String motivoBaja) {
		this.motivoBaja = motivoBaja;
	}
	public boolean isRepresentanteLegal() {
		return representanteLegal;
	}
	public void setRepresentanteLegal(boolean representanteLegal) {
		this.representanteLegal = representanteLegal;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}	
}
