/*
 * Holds one credential's directory data: domain, id, user RDN, type, organism codes, mail and
 * description. It also holds a link to the owning Person and its own copies of that person's CUIT
 * and organism code. Only getCodigoOrganismoSIAPE derives a value, falling back to the linked
 * Person when its own field is null; every other accessor stores or returns its field directly.
 */
package ar.gov.melvania.seguridad.person;

public class Credential {

	private String dominio;
	private String id;
	private String rdnUsers;
	private String tipo;
	/**
	 * Owning person, which may be null; getCodigoOrganismoSIAPE reads from it only when this
	 * credential's own SIAPE code is null.
	 */
	private Person person;
	private String codigoOrganismoExpediente;
	private String codigoOrganismoSIAPE;
	private String idOrganismo;
	private String mail;
	private String descripcion;
	


	/**
	 * Person-level values kept on the credential itself and never read through the person field,
	 * so they keep whatever was set even if person changes or stays null.
	 */
	private String personaCuit;
	private String personaCodigoOrganismoExpediente;
	

	/**
	 * @return String dominio
	 */
	public String getDominio() {
		return dominio;
	}

	/**
	 * @param dominio String
	 */
	public void setDominio(String dominio) {
		this.dominio = dominio;
	}

	/**
	 * @return String id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id String
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return String rdnUsers
	 */
	public String getRdnUsers() {
		return rdnUsers;
	}

	/**
	 * @param rdnUsers String
	 */
	public void setRdnUsers(String rdnUsers) {
		this.rdnUsers = rdnUsers;
	}

	/**
	 * @return String tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo String
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return String codigoOrganismoExpediente
	 */
	public String getCodigoOrganismoExpediente() {
		// Both branches return the field's own value, so null comes back when it is unset; unlike
		// getCodigoOrganismoSIAPE, there is no fallback to the person.
		if (codigoOrganismoExpediente != null) {
			return codigoOrganismoExpediente;
		}else {
			return null;
		}
	}

	/**
	 * @param codigoOrganismoExpediente String
	 */
	public void setCodigoOrganismoExpediente(String codigoOrganismoExpediente) {
		this.codigoOrganismoExpediente = codigoOrganismoExpediente;
	}

	/**
	 * @return Person person
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * @param person Person
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

	public String getPersonaCodigoOrganismoExpediente() {
		return personaCodigoOrganismoExpediente;
	}

	public void setPersonaCodigoOrganismoExpediente(
			String personaCodigoOrganismoExpediente) {
		this.personaCodigoOrganismoExpediente = personaCodigoOrganismoExpediente;
	}

	public String getPersonaCuit() {
		return personaCuit;
	}

	public void setPersonaCuit(String personaCuit) {
		this.personaCuit = personaCuit;
	}

	/**
	 * Own value first, then the person's: with the field null and a person holding "12", it
	 * returns "12"; with the field "7", it returns "7" whatever the person holds; with both
	 * missing, it returns null.
	 */
	public String getCodigoOrganismoSIAPE() {
		if (codigoOrganismoSIAPE != null) {
			return codigoOrganismoSIAPE;
		} else if (person != null) {
			return person.getCodigoOrganismoSIAPE();
		} else {
			return null;
		}
	}

	public void setCodigoOrganismoSIAPE(String codigoOrganismoSIAPE) {
		this.codigoOrganismoSIAPE = codigoOrganismoSIAPE;
	}

	public String getIdOrganismo() {
		return idOrganismo;
	}

	public void setIdOrganismo(String idOrganismo) {
		this.idOrganismo = idOrganismo;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	
}
