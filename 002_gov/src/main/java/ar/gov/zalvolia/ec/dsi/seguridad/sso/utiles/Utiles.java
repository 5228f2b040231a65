/*
 * Static helpers used across the application: stripping whitespace, pulling names out of
 * comma-separated distinguished names, turning a stack trace into text, splitting pipe-separated
 * lists and building service addresses from the configured web site. None of them keep state
 * except the public APU_SERVICE path prefix.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * <p>Título: Utiles</p>
 * <p>Descripción: Métodos utiles pora toda la aplicación</p>
 */
public class Utiles {

	public static String APU_SERVICE = "APU/Servicios/"; 

    /**
     * Intenta sacar todos los espacios en blanco de la cadena que llega como parámetro.
     *
     * @param sTexto: Cadena a procesar. De tipo String
     * @return la misma cadena sin ningún tipo de espacio en blanco  
     */ 
    public static String quitarBlancosCadena(String sTexto) {
        // With no delimiter argument the tokenizer splits on space, tab, newline, carriage return
        // and form feed, so joining the tokens drops them all: " a b\tc " gives "abc", and an
        // all-blank string gives "".
        StringTokenizer stTexto = new StringTokenizer(sTexto);
        StringBuffer cadena = new StringBuffer();

        while(stTexto.hasMoreElements()){
            cadena.append(stTexto.nextElement());
        }
        return cadena.toString();
    }
    
    /**
     * Returns the cn value of the RDN just before the configured applications RDN. For
     * "cn=x,cn=Grp,ou=Apps" with rdn "ou=Apps": end is the comma at 11, begin is after "cn=" at 8,
     * giving "Grp". A comma must precede the RDN.
     */
    public static String getApplicationGroupFromDN(String dn) {
        String rdnApplication = Contextos.getConfiguracionEstatica().getRdnAplicaciones();
        if (dn.indexOf(rdnApplication) != -1) {
            int indexRdnAplicacion = dn.indexOf(rdnApplication);
            int end   = dn.substring(0, indexRdnAplicacion).lastIndexOf(',');
            int begin = dn.substring(0, end).lastIndexOf("cn=") + "cn=".length();
            return dn.substring(begin, end);
        }
        return null;
    }
    
    public static String getGroupNameFromDN(String dn) {
        // Any DN containing "Grupos" anywhere counts as a group; its first RDN value is returned.
        if (dn.indexOf("Grupos") == -1) {
            return null;
        }
        return getNameFromDN(dn);
    }
    
    public static String getNameFromDN(String dn) {
        // Takes the text between the first '=' and the first ','; "cn=Adm,ou=X" gives "Adm", and
        // without a comma the rest of the string is returned.
        int begin = dn.indexOf("=") + 1;
        int end   = dn.indexOf(',');
        
        if (end != -1) {
            return dn.substring(begin, end);
        }
        return dn.substring(begin);
    }

    public static StringBuffer getStackTrace(Throwable throwable) {
        StringWriter in = new StringWriter();
        PrintWriter ps = new PrintWriter(in);
        throwable.printStackTrace(ps);
        return in.getBuffer();
    }
    
    public static String[] parseRdnUsuarios(String string) {
    	// The pipe is escaped because split takes a regex; trailing empty entries are dropped, so
    	// "a|b|" gives two elements.
    	return string.split("\\|");
    }

    public static String getAPUServiceFor(String uri) {
    	// String.valueOf turns a null web site into the text "null" rather than failing.
    	return new StringBuilder(String.valueOf(Configuracion.getWebSite())).append(APU_SERVICE).append(uri).toString();
    }
}
