/*
 * Pairs a role name with a set of applications; the set starts empty with initial capacity 5, and
 * setGrupoAplicaciones replaces it.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

import java.util.HashSet;
import java.util.Set;

/**
 * Rol Transversal.
 *
 */
public class RolTransversalTO
{
    private String rol;
    private Set grupoAplicaciones = new HashSet(5);

    public String getRol()
    {
        return rol;
    }

    public void setRol(String string)
    {
        rol = string;
    }

    public Set getGrupoAplicaciones()
    {
        // Returns the live set, so a caller's changes alter this object.
        return grupoAplicaciones;
    }

    public void setGrupoAplicaciones(Set set)
    {
        grupoAplicaciones = set;
    }
}
