package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import java.util.ArrayList;
import java.util.List;

/**
 * Grupo de personas (cn=<nombre>,cn=Grupos,<base>) referido por los grupos de acciones (roles)
 * de una aplicacion a traves de ibm-memberGroup.
 */
public class GrupoPersonas implements Cloneable {

	private String nombre;
	private String dn;
	private GrupoAccion grupoAccionReferido;
	private boolean contieneGrupoDominio = false;
	private List<String> gruposDominios = new ArrayList<String>();
	private List<GrupoAccion> gruposAcciones = new ArrayList<GrupoAccion>();

	public GrupoPersonas() {
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public void setGrupoAccionReferido(GrupoAccion grupoAccionReferido) {
		this.grupoAccionReferido = grupoAccionReferido;
	}

	public void setContieneGrupoDominio(boolean contieneGrupoDominio) {
		this.contieneGrupoDominio = contieneGrupoDominio;
	}

	public void setGruposDominios(List<String> gruposDominios) {
		this.gruposDominios = gruposDominios;
	}

	/** Grupos de acciones (roles) que refieren a este grupo de personas. */
	public List<GrupoAccion> getGruposAcciones() {
		return gruposAcciones;
	}

	/** Copia del grupo con su propia lista de grupos de acciones. */
	public GrupoPersonas clone() throws CloneNotSupportedException {
		GrupoPersonas copia = (GrupoPersonas) super.clone();
		copia.gruposAcciones = new ArrayList<GrupoAccion>(this.gruposAcciones);
		return copia;
	}

	/** Dos grupos son el mismo si tienen el mismo nombre, sin importar mayusculas. */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GrupoPersonas)) {
			return false;
		}
		String otro = ((GrupoPersonas) obj).nombre;
		return nombre == null ? otro == null : nombre.equalsIgnoreCase(otro);
	}

	public int hashCode() {
		return nombre == null ? 0 : nombre.toLowerCase().hashCode();
	}
}
