package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.PatternSelector;

import java.io.Serializable;

import javax.naming.directory.Attributes;

/**
 * Usuario.
 */
public class UsuarioTO implements Serializable
{
    private String id;
    private String cn;
    /* Dominio solo para AD*/
    private String domain;
    private String password;
    private String servicio;
    private Attributes atributos;
    /**
     * Starts blocked; only setBloqueado changes it.
     */
    private boolean bloqueado = true;
    private String aplicacion;
    /**
     * Every constructor overwrites this with PatternSelector's result for the id.
     */
    private int seleccion = 1;

    /**
     * Constructor de la clase Usuario.
     *
     * @param newId String
     * @param newUrl String
     * @param newAplicacion String
     */
    public UsuarioTO(String newId, String newUrl, String newAplicacion)
    {
        id = newId;
        servicio = newUrl;
        aplicacion = newAplicacion;
        // id and seleccion must be set before parseDomain, which reads the id through getId and
        // branches on seleccion.
        seleccion = PatternSelector.getUserType(newId);
        parseDomain();
    }

    /**
     * Constructor de la clase Usuario.
     *
     * @param newId String
     * @param newAplicacion String
     */
    public UsuarioTO(String newId, String newAplicacion)
    {
        id = newId;
        aplicacion = newAplicacion;
        seleccion = PatternSelector.getUserType(newId);
        parseDomain();
    }

    /**
     * Constructor de la clase Usuario.
     *
     * @param newId String
     * @param newAplicacion StringBuffer
     */
    public UsuarioTO(String newId, StringBuffer newAplicacion)
    {
        id = newId;
        // A null StringBuffer throws NullPointerException here.
        aplicacion = newAplicacion.toString();
        seleccion = PatternSelector.getUserType(newId);
        parseDomain();
    }

    /**
     * Constructor de la clase Usuario.
     *
     * @param newId String
     */
    public UsuarioTO(String newId)
    {
        id = newId;
        seleccion = PatternSelector.getUserType(newId);
        parseDomain();
    }

    public Attributes getAtributos()
    {
        return atributos;
    }

    public boolean isBloqueado()
    {
        return bloqueado;
    }

    public String getCn()
    {
        return cn;
    }

    public String getId()
    {
        return id;
    }

    public String getServicio()
    {
        return servicio;
    }

    public String getAplicacion()
    {
        return aplicacion;
    }

    public void setCn(String string)
    {
        cn = string;
    }

    public void setAtributos(Attributes attributes)
    {
        atributos = attributes;
    }

    public void setBloqueado(boolean b)
    {
        bloqueado = b;
    }

    public void setAplicacion(String string)
    {
        aplicacion = string;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String string)
    {
        password = string;
    }

    /**
     * @return Retorna el seleccion.
     */
    public int getSeleccion()
    {
        return seleccion;
    }

    /**
     * @param i El seleccion a establecer.
     */
    public void setSeleccion(int i)
    {
        // Changing the type later does not rerun parseDomain, so cn and domain keep the values
        // derived at construction.
        seleccion = i;
    }

    /**
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * @param domain the domain to set
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }
    /* Solo para AD*/
    private void parseDomain(){

      String usuarioId = getId();

     // Tipos 8 y 7: dominio separado por '\'
     if(seleccion == Constantes.DOMINIO_ARBA_TIPO || seleccion == Constantes.DOMINIO_DSI_TIPO){
    	    // Only the first backslash splits: A\B\c gives domain "A" and leaves B\c for cn.
    	    // Without a backslash domain stays null and the whole id is kept.
    	    int indexOfBarra = usuarioId.indexOf('\\');
    	    if(indexOfBarra != -1){
    	    	String myDomain = usuarioId.substring(0, indexOfBarra);
    	    	setDomain(myDomain);
    	    	usuarioId = usuarioId.substring(indexOfBarra+1);
    	    }
    	}

       // Tipos 6 y 5: se descarta lo que sigue a '@'
       if (seleccion == Constantes.MAIL_APLICACIONES_TIPO || seleccion == Constantes.MAIL_TIPO){
    	   // Everything from the first '@' on is dropped: "juan@host" gives cn "juan".
    	   int indexOfAt = usuarioId.indexOf('@');
    	   if(indexOfAt != -1){
    	    	usuarioId = usuarioId.substring(0, indexOfAt);
    	   }
       }

       // For any other type cn is the id unchanged.
       setCn(usuarioId);

    }

}
