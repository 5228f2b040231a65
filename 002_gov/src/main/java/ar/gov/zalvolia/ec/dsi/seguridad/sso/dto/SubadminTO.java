package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

import java.util.Set;

/**
 * Representa las caracteristicas de un subadministrador.
 * <br />
 * Las mismas pueden ser el rol al que pertenece, el contenido que el mismo pose, los criterios que el mismo posee
 */
public class SubadminTO
{
    private String rol = null;
    private String aplicacion = null;
    private String contexto = null;
    private String autoriza = null;
    private String alta = null;
    private String modificar = null;
    private String borrar = null;
    private String personaGet = null;
    private String personaSave = null;
    private String personaRemove = null;
    private String cambiar_roles = null;
    private String fullDN;
    private Set criterios;
    private Set rolesRequeridos;

    public String getAlta()
    {
        return alta;
    }

    public String getAplicacion()
    {
        return aplicacion;
    }

    public String getAutoriza()
    {
        return autoriza;
    }

    public String getBorrar()
    {
        return borrar;
    }

    public String getCambiar_roles()
    {
        return cambiar_roles;
    }

    public String getContexto()
    {
        return contexto;
    }

    public String getModificar()
    {
        return modificar;
    }

    public String getRol()
    {
        return rol;
    }

    public void setAlta(String string)
    {
        alta = string;
    }

    public void setAplicacion(String string)
    {
        aplicacion = string;
    }

    public void setAutoriza(String string)
    {
        autoriza = string;
    }

    public void setBorrar(String string)
    {
        borrar = string;
    }

    public void setCambiar_roles(String string)
    {
        cambiar_roles = string;
    }

    public void setContexto(String string)
    {
        contexto = string;
    }

    public void setModificar(String string)
    {
        modificar = string;
    }

    public void setRol(String string)
    {
        rol = string;
    }

    public Set getCriterios()
    {
        return criterios;
    }

    public void setCriterios(Set set)
    {
        criterios = set;
    }

    public Set getRolesRequeridos()
    {
        return rolesRequeridos;
    }

    public void setRolesRequeridos(Set set)
    {
        rolesRequeridos = set;
    }

    public String getFullDN()
    {
        return fullDN;
    }

    public void setFullDN(String string)
    {
        fullDN = string;
    }

    /**
     * @return Obtiene get de persona
     */
    public String getPersonaGet() {
        return personaGet;
    }

    /**
     * @param personaGet Setea get de persona
     */
    public void setPersonaGet(String personaGet) {
        this.personaGet = personaGet;
    }

    /**
     * @return Obtiene remove de persona
     */
    public String getPersonaRemove() {
        return personaRemove;
    }

    /**
     * @param personaRemove Setea remove de persona
     */
    public void setPersonaRemove(String personaRemove) {
        this.personaRemove = personaRemove;
    }

    /**
     * @return Obtiene save de persona
     */
    public String getPersonaSave() {
        return personaSave;
    }

    /**
     * @param personaSave Setea save de persona
     */
    public void setPersonaSave(String personaSave) {
        this.personaSave = personaSave;
    }
}
