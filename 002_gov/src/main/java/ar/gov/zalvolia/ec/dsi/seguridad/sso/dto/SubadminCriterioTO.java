package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

/**
 * Define los criterios que un subAdministrador va a poder usar en los diferentes filtros.
 */
public class SubadminCriterioTO
{
    private String rol = null;
    private String aplicacion = null;
    private String criterio = null;

    public String getAplicacion()
    {
        return aplicacion;
    }

    public String getRol()
    {
        return rol;
    }

    public void setAplicacion(String string)
    {
        aplicacion = string;
    }

    public void setRol(String string)
    {
        rol = string;
    }

    public String getCriterio()
    {
        return criterio;
    }

    public void setCriterio(String string)
    {
        criterio = string;
    }
}
