package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.Map;

/**
 * Elemento con nombre de un XML de servicio (SERVICIO, CAMPO, OBJETO, VECTOR, C_VECTOR).
 * Solo tiene el campo nombre: el ordenador de campos de ServicioXmlManager lista todos los campos.
 */
public abstract class ElementoXmlServicio {

	protected String nombre;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Agrega al map, por nombre, este elemento y los que contiene.
	 * @param map
	 */
	public abstract void agregarElementosXNombre(Map map);
}
