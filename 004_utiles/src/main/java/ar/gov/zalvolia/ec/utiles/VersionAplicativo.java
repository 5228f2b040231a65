package ar.gov.zalvolia.ec.utiles;

/**
 * Version vigente de un aplicativo (fila de VERSION_APLICATIVO).
 */
public class VersionAplicativo {

	private String descripcion;
	private String aplicacion;
	private String nombreCorto;
	private String version;
	private String release;
	private String coleccion;
	private String coleccionControl;

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getAplicacion() {
		return aplicacion;
	}

	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	public String getNombreCorto() {
		return nombreCorto;
	}

	public void setNombreCorto(String nombreCorto) {
		this.nombreCorto = nombreCorto;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getColeccion() {
		return coleccion;
	}

	public void setColeccion(String coleccion) {
		this.coleccion = coleccion;
	}

	public String getColeccionControl() {
		return coleccionControl;
	}

	public void setColeccionControl(String coleccionControl) {
		this.coleccionControl = coleccionControl;
	}
}
