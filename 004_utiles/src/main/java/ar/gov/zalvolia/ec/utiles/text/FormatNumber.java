package ar.gov.zalvolia.ec.utiles.text;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class FormatNumber {
	
	public static final int DEFAULT_PRECISION = 2; // cantidad de decimales por default
	
    /**
     * Both formatters are shared and each call resets their fraction digits, so every method that
     * uses them is synchronized to keep one call's settings from leaking into another.
     */
    private final static NumberFormat formatoDecArg = NumberFormat.getInstance(new Locale("es","AR"));
    private final static NumberFormat formatoDecUS = NumberFormat.getInstance(new Locale("en", "US"));
    
    public static void main(String[] args) {
	  try {
		  double numero = 155.16982;
		  formatRound(numero, 1);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
    }

    public static synchronized double formatDouble(double pNumero) throws ParseException {
        formatoDecUS.setMaximumFractionDigits(DEFAULT_PRECISION);
        String nro = formatoDecUS.format(pNumero);
        // en-US groups thousands with ',', which Double.parseDouble rejects, so the commas are
        // removed: "1,234.57" becomes "1234.57".
        nro = FormatString.stringReplace(nro, ",", "");
        return Double.parseDouble(nro);
	}


 // Recibe el numero a formatear y la precision con la que se quiere redondear.-
    public static synchronized double formatRound(double pNumero, int decimal) throws ParseException {
    	// Rounds with the formatter's rounding mode, so formatRound(155.16982, 1) gives "155.2",
    	// returned as 155.2.
    	formatoDecUS.setMaximumFractionDigits(decimal);
    	String nro = formatoDecUS.format(pNumero);
    	nro = FormatString.stringReplace(nro, ",", "");
        return Double.parseDouble(nro);    	
   }
    
 // Recibe el numero a formatear y la precision con la que se quiere formatear.
 // Redondea a un decimal mas que la precision pedida y luego trunca el resultado
 // a la precision deseada.-
	public static synchronized double formatDouble(double pNumero, int decimal) throws ParseException {
		// Rounds to one extra digit and then cuts the string: formatDouble(1.2349, 2) formats
		// "1.235" and truncates it to "1.23".
		formatoDecUS.setMaximumFractionDigits(decimal+1);
		String nro = formatoDecUS.format(pNumero);
		nro = FormatString.stringReplace(nro, ",", "");
		int desde= nro.indexOf(".");
		// Trailing zeros are not printed, so a whole result has no '.' and is parsed unchanged.
		if (desde != -1) {
			int hasta= nro.length()- desde -1;
			
			if (decimal< hasta){
				nro = nro.substring(0, desde+ decimal+1);
			}
		}
		return Double.parseDouble(nro);
	}

  // Devuelve un string con el numero formateado, en formato ARG, con 2 decimales
    public static String format(double pNumero) {
		    return format(pNumero, DEFAULT_PRECISION);
	    }
	
  // Devuelve un string con el numero formateado, en formato ARG, con la cantidad de decimales
  // que se transfieren por parametro
    public static synchronized String format(double numero, int cantidadDecimales) {
	    // Minimum equals maximum, so trailing zeros are kept: format(1234.5) gives "1.234,50" in
	    // es-AR.
	    formatoDecArg.setMaximumFractionDigits(cantidadDecimales);
	    formatoDecArg.setMinimumFractionDigits(cantidadDecimales);
	    return formatoDecArg.format(numero);
    }
    
  // Arma un string que contiene un número con formato N complementado con 0s a la izquierda
    public static String strZero(int valor, int n)
    {
      String s = Integer.toString(valor).trim();
      StringBuffer resp = new StringBuffer();
      // Pads on the left up to n characters: strZero(73, 5) gives "00073". A value already n or
      // more characters long is returned without padding or truncation.
      for(int fim = n-s.length(), x = 0; x < fim; x++)
        resp.append('0');

      return resp+s;
    }
    
    
  // Arma un string que contiene un número con formato N complementado con 0s a la izquierda
    public static String strZero(String valor, int n)
    {
      // A null valor throws NullPointerException here.
      String s = valor.trim();
      StringBuffer resp = new StringBuffer();
      for(int fim = n-s.length(), x = 0; x < fim; x++)
        resp.append('0');

      return resp+s;
    }
}
