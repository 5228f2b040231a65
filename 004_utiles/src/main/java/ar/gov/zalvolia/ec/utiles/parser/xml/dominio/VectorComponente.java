/*
 * Represents one indexed entry of a vector, carrying a text value, a type and a nested element.
 * setDato sorts the nested element by runtime type into a Vector, Objeto or Campo slot. getDato
 * reads those slots back in a fixed priority, and indexing by name follows that same choice.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.Map;

public class VectorComponente extends ElementoXmlServicio{
	
	private int indice;
	protected String valor;
	protected String tipo;
	private Object dato;
	
	private Vector objetoVector;
	private Campo objetoCampo;
	private Objeto objetoObjeto;
	
	public VectorComponente() {
	}
	
	public VectorComponente(String nombre, String valor, String tipo, int indice) {
		super();
		setNombre(nombre);
		setIndice(indice);
		setValor(valor);
		setTipo(tipo);		
		
	}
	
	public int getIndice() {
		return indice;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}
	
	/**
	 * Checks Vector, then Objeto, then Campo. For example, setDato(campo) followed by
	 * setDato(vector) leaves both slots filled, and this returns the vector.
	 */
	public Object getDato() {
		Object retorno = null;
		if(getObjetoVector() != null){
			retorno = getObjetoVector();
		} else if(objetoObjeto != null){
				retorno = getObjetoObjeto();
		} else if(objetoCampo != null){
			retorno = getObjetoCampo();
		}
		return retorno;
	}

	/**
	 * A null or any other type matches no branch and changes nothing; a slot filled earlier is
	 * never cleared.
	 */
	public void setDato(Object dato) {
		if(dato instanceof Vector){
			setObjetoVector((Vector) dato);
		}else if(dato instanceof Objeto){
			setObjetoObjeto((Objeto) dato);
		}else if(dato instanceof Campo){
			setObjetoCampo((Campo) dato);
		}
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	private Campo getObjetoCampo() {
		return objetoCampo;
	}

	private void setObjetoCampo(Campo objetoCampo) {
		this.objetoCampo = objetoCampo;
	}

	private Vector getObjetoVector() {
		return objetoVector;
	}

	private void setObjetoVector(Vector objetoVector) {
		this.objetoVector = objetoVector;
	}
	
	private Objeto getObjetoObjeto() {
		return objetoObjeto;
	}

	private void setObjetoObjeto(Objeto objetoObjeto) {
		this.objetoObjeto = objetoObjeto;
	}
	
	public void agregarElementosXNombre(Map map) {
		map.put(this.nombre, this);
		if(getDato() != null){
			((ElementoXmlServicio) getDato()).agregarElementosXNombre(map);
	    }
	}
	
}
