/*
 * STUB: reemplaza com.ibm.xml.crypto.util.Base64 de IBM WebSphere, que ningun repositorio sirve.
 * Decodifica base64 delegando en java.util.Base64 (decodificador MIME: ignora los saltos de linea).
 */
package com.ibm.xml.crypto.util;

public class Base64 {

	public static byte[] decode(byte[] datos) {
		return java.util.Base64.getMimeDecoder().decode(datos);
	}
}
