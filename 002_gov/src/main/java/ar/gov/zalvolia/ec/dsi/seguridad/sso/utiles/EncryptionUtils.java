package ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Descifrado de las credenciales guardadas cifradas en los archivos de propiedades
 * (LDAP_CREDENTIAL_<AMBIENTE>).
 * Formato del texto cifrado: Base64 de (vector de inicializacion de 16 bytes + texto cifrado con AES/CBC/PKCS5Padding).
 * La clave AES (en Base64) se toma de la propiedad CLAVE_CIFRADO del recurso sso/utiles/encriptacion.
 */
public class EncryptionUtils {

	private static final String ALGORITMO = "AES";
	private static final String TRANSFORMACION = "AES/CBC/PKCS5Padding";
	private static final String RECURSO = "ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.encriptacion";
	private static final int LARGO_IV = 16;

	/**
	 * Descifra un texto cifrado.
	 * @param cifrado Base64 de IV + texto cifrado
	 * @return el texto plano
	 * @throws Exception si falta la clave o el texto no se puede descifrar
	 */
	public static String decrypt(String cifrado) throws Exception {
		byte[] clave = Base64.getDecoder().decode(ResourceBundle.getBundle(RECURSO).getString("CLAVE_CIFRADO").trim());
		byte[] datos = Base64.getDecoder().decode(cifrado.trim());
		Cipher cipher = Cipher.getInstance(TRANSFORMACION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(clave, ALGORITMO),
				new IvParameterSpec(Arrays.copyOfRange(datos, 0, LARGO_IV)));
		return new String(cipher.doFinal(datos, LARGO_IV, datos.length - LARGO_IV), StandardCharsets.UTF_8);
	}
}
