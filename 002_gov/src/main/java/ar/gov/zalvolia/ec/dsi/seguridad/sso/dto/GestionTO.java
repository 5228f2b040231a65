package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

/**
 * Encapsula los detalles de una gestion.
 * <br />
 * La misma tiene un Usuario, una aplicación asociada y una accion que se va a ejecutar sobre ella.
 */
public class GestionTO
{
    private String usuario = null;
    private String fecha = null;
    private String aplicacion = null;
    private String accion = null;
    private String estado = null;
    private String comentario = null;

    /**
     * Constructor.
     *
     * @param newUsuario String
     * @param newAplicacion String
     */
    public GestionTO(String newUsuario, String newAplicacion)
    {
        usuario = newUsuario;
        aplicacion = newAplicacion;
    }

    /**
     * Constructor.
     */
    public GestionTO()
    {
    }

    public String getAccion()
    {
        return accion;
    }

    public String getAplicacion()
    {
        return aplicacion;
    }

    public String getComentario()
    {
        return comentario;
    }

    public String getEstado()
    {
        return estado;
    }

    public String getUsuario()
    {
        return usuario;
    }

    public void setAccion(String string)
    {
        accion = string;
    }

    public void setAplicacion(String string)
    {
        aplicacion = string;
    }

    public void setComentario(String string)
    {
        comentario = string;
    }

    public void setEstado(String string)
    {
        estado = string;
    }

    public void setUsuario(String string)
    {
        usuario = string;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String string) {
        fecha = string;
    }
}
