package ar.gov.zalvolia.ec.dsi.seguridad.login.validate;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Lee urls del servidor de login (http o https) y devuelve el cuerpo de la respuesta.
 */
public class SecureURL {

	private static final Logger logger = Logger.getLogger(SecureURL.class);

	/**
	 * GET de la url; devuelve el cuerpo de la respuesta.
	 */
	public static String retrieve(String url) throws IOException {
		logger.debug("SecureURL GET: " + url);
		return leer(new URL(url).openConnection());
	}

	/**
	 * POST de los parametros como formulario a la url; devuelve el cuerpo de la respuesta.
	 */
	public static String retrieve(String url, Map parametros) throws IOException {
		StringBuilder cuerpo = new StringBuilder();
		for (Iterator it = parametros.entrySet().iterator(); it.hasNext();) {
			Map.Entry entrada = (Map.Entry) it.next();
			if (cuerpo.length() > 0) {
				cuerpo.append('&');
			}
			cuerpo.append(URLEncoder.encode(String.valueOf(entrada.getKey()), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(entrada.getValue()), StandardCharsets.UTF_8));
		}
		logger.debug("SecureURL POST: " + url);
		URLConnection conexion = new URL(url).openConnection();
		conexion.setDoOutput(true);
		if (conexion instanceof HttpURLConnection) {
			((HttpURLConnection) conexion).setRequestMethod("POST");
		}
		conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conexion.getOutputStream()) {
			out.write(cuerpo.toString().getBytes(StandardCharsets.UTF_8));
		}
		return leer(conexion);
	}

	private static String leer(URLConnection conexion) throws IOException {
		try (InputStream in = conexion.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}
}
