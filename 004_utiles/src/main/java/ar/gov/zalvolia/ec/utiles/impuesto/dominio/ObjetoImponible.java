package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

public abstract class ObjetoImponible {

    protected Impuesto impuesto;

    protected String clave;

    /**
     * Constructor de ObjetoImponible
     */
    protected ObjetoImponible() {
    }

    /**
     * 
     * 
     * Retorna el impuesto asociado al Objeto
     * 
     * @return Impuesto
     *  
     */
    public Impuesto getImpuesto() {
        return impuesto;
    }

    /**
     * 
     * 
     * Retorna la clave sin máscara.
     * 
     * @return String
     *  
     */
    public String getClave() {
        return clave;
    }

    /**
     * 
     * 
     * Retorna la clave con formato mascara.
     * 
     * @return String
     *  
     */
    public abstract String getClaveConMascara();

}
