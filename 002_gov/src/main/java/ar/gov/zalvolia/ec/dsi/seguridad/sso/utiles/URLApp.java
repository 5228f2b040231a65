package ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.AppParseException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>Título: URLApp</p>
 * <p>Descripción: Clase controladora de Urls</p>
 */
public class URLApp {

    // atributos
    private URL url = null;
    // constantes
    private final String CONTEXT_ERROR  = "El nombre de la aplicación de retorno no puede ser obtenido de la Url";
    // logger
    private static Logger logger = Logger.getLogger(URLApp.class);


    /**
     * Constructor con parametros
     * @param UrlApp : tipo string, direccion web de la aplicacion
     * @throws MalformedURLException 
     */
    public URLApp(String UrlApp) throws MalformedURLException {
        try{
        	url = new URL(UrlApp);
        } catch (MalformedURLException muex){
            throw muex;
        } catch (Exception ex){
            // Only MalformedURLException reaches the caller. Any other failure is logged and
            // leaves url null, and every getter below dereferences it.
            logger.error(ex.getMessage());
        }
    }

    /**
     * Obtiene el nombre de la aplicación contenida en la url de referencia.
     * Solamente es valido si la aplicación está en el directorio "Root" de la url
     * @return Nombre de la aplicación contenida en la direccion del servletContext
     * @throws AppParseException throw the exception
     */
    public String getContext() throws AppParseException {
        String contexto = null;
        try {
            // Paths shorter than two characters, such as "" or "/", hold no application name and
            // are rejected here.
            if (url.getPath().length()<2) {
            	throw new AppParseException(CONTEXT_ERROR,"Path de la Url demasiado corto (<2)");
            }
            int sizeContext;
            // 1. El primer caracter debe ser un "/"
            if (url.getPath().indexOf('/') != 0){
                throw new AppParseException(CONTEXT_ERROR,"Falta barra invertida al inicio del Path de la Url");
            }
            contexto = url.getPath().substring(1); //saco el primer caracter "/"
            // 2. El siguiente nombre es el de la aplicación
            if ((sizeContext = contexto.indexOf('/'))!=-1){
            	// Only the first segment is kept, so "/app/x/y" gives "app". A path like "/app"
            	// has no second slash and is returned as "app".
            	contexto = contexto.substring(0,sizeContext);
            }
        }catch (AppParseException apex) {
            throw apex;
        }catch (Exception ex) {
            // Any other failure is only logged, and the method then returns whatever contexto held
            // at that point, which may be null.
            logger.error(ex.getMessage());
        }
        return contexto;
    }

    /*
     * -----------------------------------------------------------
     *               Metodos getters
     * -----------------------------------------------------------
     */
    
    public String getPath(){
        return url.getPath();
    }
    
    public String getHost(){
        return url.getHost();
    }

    /**
     * Returns -1 when the URL names no explicit port. The protocol's default port is not
     * substituted.
     */
    public int getPort(){
        return url.getPort();
    }
    
    public String getProtocol(){
    	return url.getProtocol();
    }
    
    public String toString(){
        return url.toString();
    }
}
