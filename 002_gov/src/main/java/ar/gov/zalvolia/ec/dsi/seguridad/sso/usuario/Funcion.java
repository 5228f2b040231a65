/*
 * Holds one function's data as a bean extending GrupoAccion, and turns its one-letter presencial
 * code into a readable label through the shared TIPO_* strings. Codes are compared
 * case-sensitively, and any other code falls back to the stored description.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

public class Funcion extends GrupoAccion {
    /**
     * These labels are static and non-final, so reassigning one changes the text returned for
     * every instance.
     */
    public static String TIPO_PRESENCIAL = "Presencial";
    public static String TIPO_WEB = "Web";
    public static String TIPO_AMBOS = "Presencial y Web";
    private String funcionId;
    private String funcionDescripcion;
    /**
     * One-letter channel code that getPresencialDescripcion maps from A, P or W to a label.
     */
    private String presencial;
    private String presencialDescripcion;
    private boolean multiple;
    private int orden;
    
    public String getFuncionDescripcion() {
        return this.funcionDescripcion;
    }
    
    public void setFuncionDescripcion(String funcionDescripcion) {
        this.funcionDescripcion = funcionDescripcion;
    }
    
    public String getFuncionId() {
        return this.funcionId;
    }
    
    public void setFuncionId(String funcionId) {
        this.funcionId = funcionId;
    }
    
    public boolean isMultiple() {
        return this.multiple;
    }
    
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
    
    public int getOrden() {
        return this.orden;
    }
    
    public void setOrden(int orden) {
        this.orden = orden;
    }
    
    public String getPresencial() {
        return this.presencial;
    }
    
    public void setPresencial(String presencial) {
        this.presencial = presencial;
    }
    
    public String getPresencialDescripcion() {
    	// A null code yields null rather than the fallback, even when presencialDescripcion is
    	// set.
    	if (presencial==null){
    		return null;
    	}
    	
    	if (presencial.equals("A")){
    		return TIPO_AMBOS;
    	}
    	
    	if (presencial.equals("P")) { 
    		return TIPO_PRESENCIAL; 
    	}
    	
    	if (presencial.equals("W")) { 
    		return TIPO_WEB; 
    	}
    	
    	// Reached for any code other than exactly A, P or W; a lowercase p, for example, returns
    	// this stored field.
    	return this.presencialDescripcion;
    }
}
