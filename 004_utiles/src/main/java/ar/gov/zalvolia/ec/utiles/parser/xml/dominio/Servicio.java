/*
 * Models a service element that holds three lists: metadata, data and errors. Indexing by name
 * adds the service and then walks the metadata and data lists recursively into the caller's map;
 * the error list is not visited.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.List;
import java.util.Map;

public class Servicio extends ElementoXmlServicio{
	
	protected List metadatos;
	protected List datos;
	protected List error;
	
	public Servicio() {
	}
	
	public Servicio(String nombre) {
		super();
		setNombre(nombre);	
	}
	
	public List getDatos() {
		return datos;
	}
	public void setDatos(List datos) {
		this.datos = datos;
	}
	public List getMetadatos() {
		return metadatos;
	}
	public void setMetadatos(List metadatos) {
		this.metadatos = metadatos;
	}
	public List getError() {
		return error;
	}
	public void setError(List error) {
		this.error = error;
	}

	public void agregarElementosXNombre(Map map) {
		// The service is put first, so a child with the same name, added later, replaces it in the
		// map.
		map.put(this.nombre, this);
		if(metadatos != null){
			for (int i = 0; i < metadatos.size(); i++) {
				((ElementoXmlServicio) metadatos.get(i)).agregarElementosXNombre(map);					
			}
	    }
		if(datos != null){
			for (int i = 0; i < datos.size(); i++) {
				((ElementoXmlServicio) datos.get(i)).agregarElementosXNombre(map);	
			}
	    }
		
	}
	
	
}
