/*
 * Wraps a growable list of Person objects; list returns the same live list, so changes made
 * through it show here.
 */
package ar.gov.melvania.seguridad.person;

import java.util.ArrayList;
import java.util.List;

public class Jerarquicos {

	List<Person> jerarquicos = new ArrayList<Person>();
	
	public void add(Person persona){
		jerarquicos.add(persona);
		
	}
	
	public List<Person> list(){
		return jerarquicos;
	}
	
}
