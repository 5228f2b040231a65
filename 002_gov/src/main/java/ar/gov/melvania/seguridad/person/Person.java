/*
 * Holds one person's data: CUIT, legajo, name, organism codes and their descriptions, flags for
 * SIAPE, external and baja, activity, role and reserved post, plus the array of that person's
 * credentials. Besides plain getters and setters, it has the private asociarPersonaCredenciales.
 * That method sets each credential's person field back to the given person, which is what lets
 * Credential.getCodigoOrganismoSIAPE fall back to the person.
 */
package ar.gov.melvania.seguridad.person;

public class Person {

	private String cuit;
	private String legajo;
	private String nombre;
	private String codigoOrganismoSIAPE;
	private String codigoOrganismo;
	private boolean SIAPE;
	private boolean externo;
	private String descripcionCodigoOrganismo;
	private String descripcionCodigoOrganismoSIAPE;
	private boolean baja;
	private String actividad;
	private String rol;
	private String cargoReservado;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized person has null
	 * credentials; the setter stores the given array itself, without copying it.
	 */
	private transient Credential[] credentials;
	
	public void setDescripcionCodigoOrganismoSIAPE(String descripcionCodigoOrganismoSIAPE)
	{
		this.descripcionCodigoOrganismoSIAPE = descripcionCodigoOrganismoSIAPE;
	}
	
	public String getDescripcionCodigoOrganismoSIAPE()
	{
		return this.descripcionCodigoOrganismoSIAPE;
	}
	
	public String getCodigoOrganismo() {
		return codigoOrganismo;
	}

	/**
	 * The parameter is named for expediente, but its value goes into codigoOrganismo, the same
	 * field that getCodigoOrganismo returns.
	 */
	public void setCodigoOrganismo(String codOrganismoExpediente) {
		this.codigoOrganismo = codOrganismoExpediente;
	}
	
	public String getCodigoOrganismoSIAPE() {
		return codigoOrganismoSIAPE;
	}

	public void setCodigoOrganismoSIAPE(String codOrganismoSIAPE) {
		this.codigoOrganismoSIAPE = codOrganismoSIAPE;
	}
	
	public Credential[] getCredentials() {
		return credentials;
	}

	public void setCredentials(Credential[] credentials) {
		this.credentials = credentials;
	}

	/**
	 * Needs persona's credentials array to be non-null and free of null elements, or a
	 * NullPointerException follows. It links the persona passed in, not necessarily this instance,
	 * so a call made on one person with another as the argument links the other person's
	 * credentials.
	 */
	private void asociarPersonaCredenciales(Person persona){
		int cantidadCredenciales = persona.getCredentials().length;
		Credential[] credenciales = persona.getCredentials();
		Credential credencial = null;
		for (int i = 0; i < cantidadCredenciales; i++) {
			credencial = credenciales[i];
			credencial.setPerson(persona);
		}
	}

	public String getCuit() {
		return cuit;
	}

	public void setCuit(String cuit) {
		this.cuit = cuit;
	}

	public String getLegajo() {
		return legajo;
	}

	public void setLegajo(String legajo) {
		this.legajo = legajo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean isSIAPE() {
		return SIAPE;
	}

	public void setSIAPE(boolean siape) {
		SIAPE = siape;
	}

	public boolean isExterno() {
		return externo;
	}

	public void setExterno(boolean externo) {
		this.externo = externo;
	}
	
	public String getDescripcionCodigoOrganismo() {
		return descripcionCodigoOrganismo;
	}

	public void setDescripcionCodigoOrganismo(String descripcionCodigoOrganismo) {
		this.descripcionCodigoOrganismo = descripcionCodigoOrganismo;
	}

	public String getActividad() {
		return actividad;
	}

	public void setActividad(String actividad) {
		this.actividad = actividad;
	}
	
	public boolean isBaja() {
		return baja;
	}

	public void setBaja(boolean baja) {
		this.baja = baja;
	}

	public String getCargoReservado() {
		return cargoReservado;
	}

	public void setCargoReservado(String cargoReservado) {
		this.cargoReservado = cargoReservado;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}
	
}
