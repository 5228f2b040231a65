package ar.gov.melvania.seguridad.representacion;

/**
 * Representante de una empresa contribuyente (fila de BAPODER_REPRESENTANTE_EMPRESA).
 */
public class RepresentanteEmpresa {

	private String cuit;
	private String cuitContribuyente;
	private String documento;
	private String apellidos;
	private String nombres;
	private String domicilio;
	private String telefono;
	private String cargoSocial;
	private String mail;
	private boolean obligatorio;

	public String getCuit() {
		return cuit;
	}

	public void setCuit(String cuit) {
		this.cuit = cuit;
	}

	public String getCuitContribuyente() {
		return cuitContribuyente;
	}

	public void setCuitContribuyente(String cuitContribuyente) {
		this.cuitContribuyente = cuitContribuyente;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getNombres() {
		return nombres;
	}

	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	public String getDomicilio() {
		return domicilio;
	}

	public void setDomicilio(String domicilio) {
		this.domicilio = domicilio;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCargoSocial() {
		return cargoSocial;
	}

	public void setCargoSocial(String cargoSocial) {
		this.cargoSocial = cargoSocial;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public boolean isObligatorio() {
		return obligatorio;
	}

	public void setObligatorio(boolean obligatorio) {
		this.obligatorio = obligatorio;
	}
}
