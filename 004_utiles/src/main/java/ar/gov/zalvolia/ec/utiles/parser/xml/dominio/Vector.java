/*
 * Represents a named vector element with a declared size and a list of component elements.
 * Indexing adds the vector and then each component, and each component in turn indexes what it
 * holds.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.List;
import java.util.Map;

public class Vector extends ElementoXmlServicio{
	
	/**
	 * Stored as passed in; nothing here ties it to the length of componentesVector.
	 */
	private int size;
	private List componentesVector;
	
	public Vector() {
	}
	
	public Vector(String nombre, int size, List componentesVector) {
		super();
		setNombre(nombre);
		setSize(size);
		setComponentesVector(componentesVector);		
		
	}	
	
	public List getComponentesVector() {
		return componentesVector;
	}

	public void setComponentesVector(List componentesVector) {
		this.componentesVector = componentesVector;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	public void agregarElementosXNombre(Map map) {
		map.put(this.nombre, this);
		if(componentesVector != null){
			for (int i = 0; i < componentesVector.size(); i++) {
				((ElementoXmlServicio) componentesVector.get(i)).agregarElementosXNombre(map);
			}
	    }
		
	}	

}
