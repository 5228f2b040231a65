package ar.gov.zalvolia.ec.utiles.parser.xml.dominio;

import java.util.Map;

/**
 * CAMPO de un XML de servicio: nombre, valor y tipo.
 */
public class Campo extends ElementoXmlServicio {

	protected String valor;
	protected String tipo;

	public Campo(String nombre, String valor, String tipo) {
		super();
		setNombre(nombre);
		this.valor = valor;
		this.tipo = tipo;
	}

	public String getValor() {
		return valor;
	}

	public void agregarElementosXNombre(Map map) {
		map.put(this.nombre, this);
	}
}
