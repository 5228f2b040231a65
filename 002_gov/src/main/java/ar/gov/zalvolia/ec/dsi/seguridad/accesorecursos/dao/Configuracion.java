/*
 * Loads driver, connection string, user and password from a resource bundle into static fields
 * when the class is first initialized; the static block runs the constructor, which writes each
 * value through the static setters, and the getters then read those shared fields.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.accesorecursos.dao;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.ResourceBundle;

public class Configuracion{
    
    private static String connectionString;
    private static String driverClass;
    private static String user;
    private static String password;
    
    private static  Logger logger=Logger.getLogger(Configuracion.class);
    
    static{
        // Static initializers run in source order, so logger is already assigned when this
        // constructor call logs.
        new Configuracion();
    }
    
    /**
     * The body is empty, but calling it still forces class initialization, and with it the bundle
     * load, at a chosen moment.
     */
    public static void inicializar (){
            
    }
    
    public Configuracion() {
        try{
            
            //cargo los datos desde el properties
            ResourceBundle configuracion=ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.login.datos.accesorecursos.data_source");
            setDriverClass(configuracion.getString("DRIVER"));
            setConnectionString(configuracion.getString("CONNECTION_STRING"));
            setUser(configuracion.getString("USER"));
            setPassword(configuracion.getString("PWD"));
            
            logger.warn("###Configuracion de Conexion simple de base para localhost");
        }
        catch(Exception ex){
            logger.fatal(ex.getMessage());
        }
    }
    
    public static String getConnectionString() {
        return connectionString;
    }
    
    public static void setConnectionString(String aConnectionString) {
        connectionString = aConnectionString;
    }
    
    public static String getPassword() {
        return password;
    }
    
    public static void setPassword(String aPassword) {
        password = aPassword;
    }
    
    public static String getUser() {
        return user;
    }
    
    public static void setUser(String aUser) {
        user = aUser;
    }
    
    public static String getDriverClass() {
        return driverClass;
    }
    
    public static void setDriverClass(String aDriverClass) {
        driverClass = aDriverClass;
    }
}
