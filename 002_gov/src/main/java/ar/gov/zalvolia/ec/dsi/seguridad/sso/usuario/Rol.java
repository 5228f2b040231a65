/*
 * Holds a named role with a description, a reference flag and text, a group and criticality
 * fields. Equality requires the same non-null name and the same description, and the hash is built
 * from those same two fields.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

public class Rol
{
  protected String nombre;
  protected String descripcion;
  /**
   * Starts false; it is set only through setRef.
   */
  protected boolean ref = false;
  protected String referencia;
  protected String grupo;
  protected String criticidadId;
  protected String criticidad;
  
  public Rol() {}
  
  public Rol(String name, String desc)
  {
    setNombre(name);
    setDescripcion(desc);
  }
  
  public String getDescripcion()
  {
    return this.descripcion;
  }
  
  public String getNombre()
  {
    return this.nombre;
  }
  
  public void setDescripcion(String descripcion)
  {
    this.descripcion = descripcion;
  }
  
  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }
  
  public boolean isRef()
  {
    return this.ref;
  }
  
  public void setRef(boolean ref)
  {
    this.ref = ref;
  }
  
  /**
   * A null name makes the role unequal to everything except itself. Descriptions match when both
   * are null or equal strings.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Rol)) {
      return false;
    }
    Rol rol = (Rol)obj;
    if ((this.nombre != null) && (this.nombre.equals(rol.nombre))) {
      if ((this.descripcion == null) && (rol.descripcion == null)) {
        return true;
      }
      if ((this.descripcion != null) && (this.descripcion.equals(rol.descripcion))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * A null name falls back to the identity hash, which agrees with equals because such a role
   * equals only itself. Otherwise the name and description are concatenated, so abc plus d and ab
   * plus cd share a hash, which is allowed.
   */
  public int hashCode()
  {
    if (this.nombre == null) {
      return super.hashCode();
    }
    String clave = this.nombre;
    if (this.descripcion != null) {
      clave = clave + this.descripcion;
    }
    return clave.hashCode();
  }
  
  public String getReferencia()
  {
    return this.referencia;
  }
  
  public void setReferencia(String referencia)
  {
    this.referencia = referencia;
  }
  
  public String getGrupo()
  {
    return this.grupo;
  }
  
  public void setGrupo(String grupo)
  {
    this.grupo = grupo;
  }
}
