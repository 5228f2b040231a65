package ar.gov.melvania.seguridad.representacion;

/**
 * Contribuyente (o representado intermedio de la cadena de delegacion)
 * en cuyo nombre puede actuar un apoderado.
 */
public class Representado implements IAutorizado {

	private String cuit;
	private String razonSocial;
	private String cuitContribuyente;
	private String cuitRepresentante;

	public String getCuit() {
		return cuit;
	}

	public void setCuit(String cuit) {
		this.cuit = cuit;
	}

	public String getCuitConGuiones() {
		String cadena = getCuit();
		if (cadena == null)
			return null;
		cadena = cadena.substring(0,2) + "-" + cadena.substring(2,cadena.length()-1) + "-" + cadena.substring(cadena.length()-1);
		return cadena;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public String getCuitContribuyente() {
		return cuitContribuyente;
	}

	public void setCuitContribuyente(String cuitContribuyente) {
		this.cuitContribuyente = cuitContribuyente;
	}

	/** CUIT del apoderado que representa a este representado. */
	public void setCuitRepresentante(String cuitRepresentante) {
		this.cuitRepresentante = cuitRepresentante;
	}

	/** El representado no es responsable legal de nadie: lo es su representante. */
	public boolean isResponsableLegal() {
		return false;
	}
}
