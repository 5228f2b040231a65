/*
 * STUB: reemplaza com.ibm.misc.BASE64Decoder, clase interna del JDK de IBM que ningun repositorio sirve.
 * Decodifica base64 delegando en java.util.Base64 (decodificador MIME: ignora los saltos de linea).
 */
package com.ibm.misc;

import java.io.IOException;

public class BASE64Decoder {

	public byte[] decodeBuffer(String datos) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(datos);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
