/*
 * Models an action group as a kind of role, adding its application, context, delegation flags,
 * designation state and dates, a default person group and a list of person groups. Equality and
 * hashing use only the name, while the inherited role logic also uses the description. The
 * name-list helper and the three date-string getters build display values from the fields when
 * they are read. Nothing here is cached, so each read reflects the latest setter call.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GrupoAccion extends Rol implements Cloneable {
    private String contexto;
    private String grupoAplicacion;
    private String aplicacionId;
    private String aplicacion;
    private boolean delegable;
    /**
     * Starts as not delegated; delegable has no initializer and so also starts false.
     */
    private boolean delegado = false;
    private String designacionEstado;
    private GrupoPersonas grupoPersonasDefecto;
    private Date fechaDesignacion;
    private Date fechaConfirmacion;
    private Date fechaCese;
    /**
     * Same pattern as the literal that each date-string getter below passes to its own new
     * SimpleDateFormat.
     */
    public static final String DATE_FORMAT_STRING = "dd/MM/yyyy";
    /**
     * Starts as an empty list, but the setter accepts null, which the name-list getter handles.
     */
    private List<GrupoPersonas> gruposPersonas = new ArrayList();
    
    public GrupoAccion() {
    }
    
    public GrupoAccion(String name, String desc) {
        super(name, desc);
    }
    
    public List<GrupoPersonas> getGruposPersonas() {
        return this.gruposPersonas;
    }
    
    public void setGruposPersonas(List<GrupoPersonas> gruposPersonas) {
        this.gruposPersonas = gruposPersonas;
    }
    
    /**
     * Collects each group's name in list order. The result is null when the list is null, and an
     * empty list when there are no groups. It is sorted only when non-empty and free of null
     * names, because natural-order sorting throws NullPointerException on a null element. Example:
     * names b, a give a, b, while b, null keep their original order.
     */
    public List<String> getGruposPersonasList() {
        if (this.gruposPersonas == null) {
            return null;
        }
        List gruposPersonasList = new ArrayList();
        Iterator gruposIterator = this.gruposPersonas.iterator();
        while (gruposIterator.hasNext()) {
            GrupoPersonas grupoPersonas = (GrupoPersonas)gruposIterator.next();
            gruposPersonasList.add(grupoPersonas.getNombre());
        }
        if ((gruposPersonasList.size() > 0) && (!gruposPersonasList.contains(null))) {
            Collections.sort(gruposPersonasList);
        }
        return gruposPersonasList;
    }
    
    public int hashCode() {
        // solo del nombre, como equals
        return (this.nombre == null ? 0 : this.nombre.hashCode());
    }
    
    /**
     * Compares only nombre, so two groups with the same name and different descriptions are equal.
     * Two null names are also equal. Any object that is not a GrupoAccion, including a plain Rol,
     * is unequal from this side.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GrupoAccion)) {
            return false;
        }
        GrupoAccion other = (GrupoAccion)obj;
        if (this.nombre == null) {
            if (other.nombre != null) {
                return false;
            }
        } else if (!this.nombre.equals(other.nombre)) {
            return false;
        }
        return true;
    }
    
    public String getGrupoAplicacion() {
        return this.grupoAplicacion;
    }
    
    public void setGrupoAplicacion(String grupoAplicacion) {
        this.grupoAplicacion = grupoAplicacion;
    }
    
    public String getAplicacion() {
        return this.aplicacion;
    }
    
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }
    
    public GrupoPersonas getGrupoPersonasDefecto() {
        return this.grupoPersonasDefecto;
    }
    
    public void setGrupoPersonasDefecto(GrupoPersonas grupoPersonasDefecto) {
        this.grupoPersonasDefecto = grupoPersonasDefecto;
    }
    
    public boolean isDelegable() {
        return this.delegable;
    }
    
    public void setDelegable(boolean delegable) {
        this.delegable = delegable;
    }
    
    public boolean isDelegado() {
        return this.delegado;
    }
    
    public void setDelegado(boolean delegado) {
        this.delegado = delegado;
    }
    
    public String getContexto() {
        return this.contexto;
    }
    
    public void setContexto(String contexto) {
        this.contexto = contexto;
    }
    
    /**
     * Rol declares no clone, so this is the Object field copy. The clone shares the same
     * person-group list, default group and Date instances with the original.
     */
    public GrupoAccion clone() throws CloneNotSupportedException {
        return (GrupoAccion)super.clone();
    }
    
    public String getDesignacionEstado() {
        return this.designacionEstado;
    }
    
    public void setDesignacionEstado(String designacionEstado) {
        this.designacionEstado = designacionEstado;
    }
    
    public String getAplicacionId() {
        return this.aplicacionId;
    }
    
    public void setAplicacionId(String aplicacionId) {
        this.aplicacionId = aplicacionId;
    }
    
    public Date getFechaCese() {
        return this.fechaCese;
    }
    
    /**
     * Returns null when no date is set; otherwise it gives a two-digit day, two-digit month and
     * four-digit year separated by slashes, in the JVM default time zone.
     */
    public String getFechaCeseString() {
        if (this.fechaCese == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(this.fechaCese);
    }
    
    public void setFechaCese(Date fechaCese) {
        this.fechaCese = fechaCese;
    }
    
    public Date getFechaConfirmacion() {
        return this.fechaConfirmacion;
    }
    
    public String getFechaConfirmacionString() {
        if (this.fechaConfirmacion == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(this.fechaConfirmacion);
    }
    
    public void setFechaConfirmacion(Date fechaConfirmacion) {
        this.fechaConfirmacion = fechaConfirmacion;
    }
    
    public Date getFechaDesignacion() {
        return this.fechaDesignacion;
    }
    
    public String getFechaDesignacionString() {
        if (this.fechaDesignacion == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(this.fechaDesignacion);
    }
    
    public void setFechaDesignacion(Date fechaDesignacion) {
        this.fechaDesignacion = fechaDesignacion;
    }
}
