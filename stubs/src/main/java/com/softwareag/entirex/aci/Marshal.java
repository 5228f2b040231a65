/*
 * STUB: reemplaza el buffer de marshalling del cliente EntireX de Software AG (campo marshal de RPCService).
 * Buffer de caracteres de ancho fijo: A = texto rellenado con blancos, N(largo,decimales) = signo y
 * largo+decimales digitos, L = 'X' (verdadero) o blanco.
 */
package com.softwareag.entirex.aci;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public class Marshal {

	private final StringBuilder buffer;
	private int posicion = 0;

	public Marshal() {
		this("");
	}

	Marshal(String contenido) {
		buffer = new StringBuilder(contenido);
	}

	public void addDataA(String valor, int largo) {
		String texto = valor == null ? "" : valor;
		if (texto.length() > largo) {
			texto = texto.substring(0, largo);
		}
		buffer.append(texto);
		for (int i = texto.length(); i < largo; i++) {
			buffer.append(' ');
		}
	}

	public void addDataN(BigDecimal valor, int largo, int decimales) {
		BigDecimal numero = valor == null ? BigDecimal.ZERO : valor.setScale(decimales, RoundingMode.DOWN);
		String digitos = numero.unscaledValue().abs().toString();
		if (digitos.length() > largo + decimales) {
			digitos = digitos.substring(digitos.length() - largo - decimales);
		}
		buffer.append(numero.signum() < 0 ? '-' : '+');
		for (int i = digitos.length(); i < largo + decimales; i++) {
			buffer.append('0');
		}
		buffer.append(digitos);
	}

	void addDataL(boolean valor) {
		buffer.append(valor ? 'X' : ' ');
	}

	public void skipData(int largo) {
		posicion += largo;
	}

	public String getDataA(int largo) {
		String texto = buffer.substring(posicion, posicion + largo);
		posicion += largo;
		return texto;
	}

	public BigDecimal getDataN(int largo, int decimales) {
		String texto = getDataA(largo + decimales + 1);
		BigDecimal numero = new BigDecimal(new BigInteger(texto.substring(1)), decimales);
		return texto.charAt(0) == '-' ? numero.negate() : numero;
	}

	public boolean getDataL() {
		return getDataA(1).charAt(0) == 'X';
	}

	public String toString() {
		return buffer.toString();
	}
}
