package ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles;

import java.util.Date;

/**
 * Clase que modela la possible nulidad de algun 
 * parametro. (La inversa del metodo de Oracle NVL)
 */

public class Nulls {
	public static Integer NInt = new Integer(Integer.MIN_VALUE);
	public static String NString = "###NULL###";
	public static Date NDate = new Date(0);
	public static Double NDouble = new Double(Double.MIN_VALUE);
	
	public static boolean IsNull (Integer numero){
		return numero.equals(NInt); 
	}
	
    public static boolean IsNull (String string){
        return string.equals(NString); 
    }

    public static boolean IsNull (Date fecha){
        if (fecha.getTime() == NDate.getTime()){
            return true;
        }
        return false;
    }
    
    public static boolean IsNull (Double number){
        return number.equals(NDouble); 
    }
	
}
