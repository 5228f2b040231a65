/*
 * Holds a named XML element with a class name and an optional list of child property elements, and
 * registers itself and then its children, recursively, into a map keyed by name.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.List;
import java.util.Map;

public class Objeto extends ElementoXmlServicio {
	
	protected String clase;
	protected List propiedades;

	public Objeto() {
	}
	
	public Objeto(String nombre, String clase) {
		super();
		setClase(clase);
		setNombre(nombre);
	}

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public List getPropiedades() {
		return propiedades;
	}

	public void setPropiedades(List propiedades) {
		this.propiedades = propiedades;
	}
	
	public void agregarElementosXNombre(Map map){
		map.put(this.nombre, this);
		// A null list means there are no properties. Each entry must be an ElementoXmlServicio or
		// the cast throws.
		if(propiedades != null){
			for (int i = 0; i < propiedades.size(); i++) {
				((ElementoXmlServicio) propiedades.get(i)).agregarElementosXNombre(map);
			}
	    }
	}
	
}
