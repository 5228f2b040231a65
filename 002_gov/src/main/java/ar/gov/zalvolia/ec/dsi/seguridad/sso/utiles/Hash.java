package ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * <p>Título: Hash</p> 
 * <p>Descripción: Clase encargada de obtener
 * un hash del texto pasado por parámetros</p> 
 */
public class Hash {

    // Constantes
    private final static String ALGORITMO = "MD5";
    // Logs
    private static Logger logger = Logger.getLogger(Hash.class);
    
    /**
     * Obtiene el hash
     * @param string: texto a convertir en hash
     * @return el Hash en BASE64EnCoder
     */
    public static String hashString(String string){
        MessageDigest messageDigest = null;
        try{ 
            messageDigest = MessageDigest.getInstance(ALGORITMO);
        }catch (NoSuchAlgorithmException nsaex){
            logger.fatal(nsaex.getMessage());
        }

        byte [] textoPlano = string.getBytes(); 
        messageDigest.update(textoPlano); 

        Base64.Encoder b64 = Base64.getEncoder();
     
        // Codifica un vector de bytes en BASE64, remplazando los caracteres '=' '/' por ''.
        try {
            return b64.encodeToString(messageDigest.digest()).replaceAll("=", "").replaceAll("/", "");
        } catch (Throwable t) {
            logger.error(t.getMessage());
            return null;
        }
    } 
}
