package ar.gov.zalvolia.ec.utiles.dominio;

import ar.gov.zalvolia.ec.utiles.constantes.ConstantesG;

public class Configuracion{
        
    /* 
     * Cantidad de conexiones con el HOST
     * que mantendr el Pool 
     */
    private short entirexPoolSize;
    
    /* 
     * Tiempo (en segundos) para el cual
     * las conexiones del Pool se desconectarn por inactividad.
     */
    private short entirexPoolTimeOut;
    
    /**
     * Determina si se muestra en las opciones la seleccion de rol.
     */
    private String seleccionRol;
        
    public short getEntirexPoolSize(){
        return entirexPoolSize;
    }
    
    public short getEntirexPoolTimeOut(){
        return entirexPoolTimeOut;
    }
    
    /**
     * Setea el tamao del pool de conexiones ENTIREX
     * @param entirexPoolSize
     */
    public void setEntirexPoolSize(short entirexPoolSize){
        this.entirexPoolSize = entirexPoolSize;
    }
    
    /**
     * Setea el tiempo despues del cual se desconecta un conexion del POOL.
     * @param entirexPoolTimeOut
     */
    public void setEntirexPoolTimeOut(short entirexPoolTimeOut){
        this.entirexPoolTimeOut = entirexPoolTimeOut;
    }   
    
    public String getSeleccionRol(){
        return seleccionRol;
    }

    /**
     * Indica si la seleccion de rol esta habilitada.
     */
    public boolean SeleccionRol() {
        return (getSeleccionRol().equals(ConstantesG.SELECCIONA_ROL));
    }

    public void setSeleccionRol(String seleccionRol) {
        this.seleccionRol = seleccionRol;
    }    
}
