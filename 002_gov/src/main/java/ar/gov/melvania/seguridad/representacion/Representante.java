/*
 * Describes a representative under IAutorizado. It holds its CUIT and business name, the taxpayer
 * and direct-represented CUITs, a role, a legal-responsible CUIL and flag, and an array of direct
 * represented parties. Parent and child lists link representatives into a hierarchy. Only
 * getCuitConGuiones computes anything; the rest are field accessors, and the designation-state
 * strings are also used by the subclass.
 */
package ar.gov.melvania.seguridad.representacion;

import java.util.ArrayList;
import java.util.List;

public class Representante implements IAutorizado{

	private String cuit;
	private String razonSocial;
	private String cuitContribuyente;
	private String rolResponsable;
	private String cuitRepresentadoDirecto;
	private String cuilResponsableLegal;
	private boolean responsableLegal;
	private Representado[] representadosDirectos = null;
	
	//Representantes jerárquicos
	private List<Representante> representantesHijos = new ArrayList<Representante>();
	
	/**
	 * Both hierarchy lists start empty rather than null, and their setters replace them whole;
	 * nothing here keeps a parent's child list in step with the child's parent list.
	 */
	private List<Representante> representantesPadres = new ArrayList<Representante>();
	
	/**
	 * Designation states; RepresentantePermiso.isAceptoDesignacion compares against
	 * DESIGNACION_ACEPTADA ignoring case. They are static but not final, so any code can reassign
	 * them.
	 */
	public static String DESIGNACION_ACEPTADA = "Aceptado";
	public static String DESIGNACION_RECHAZADA = "Rechazado";
	public static String DESIGNACION_PENDIENTE = "Pendiente";
	public static String DESIGNACION_RENUNCIA = "Renuncia";
	public static String DESIGNACION_REVOCADO = "Revocado";
	public static String DESIGNACION_CESE = "Cese";
	
	
	public String getCuit() {
		return cuit;
	}
	public void setCuit(String cuit) {
		this.cuit = cuit;
	}
	
	public String getCuitConGuiones() {
		
		String cadena = getCuit();
			
		if (cadena == null)
			return null;
			
		// Splits the CUIT into the first two characters, the middle and the last character, so
		// "20123456789" becomes "20-12345678-9". A CUIT shorter than three characters throws
		// StringIndexOutOfBoundsException, and one that already has hyphens gains more.
		cadena = cadena.substring(0,2) + "-" + cadena.substring(2,cadena.length()-1) + "-" + cadena.substring(cadena.length()-1);
		return cadena;
	}
	
	public String getCuitRepresentadoDirecto() {
		return cuitRepresentadoDirecto;
	}
	
	public void setCuitRepresentadoDirecto(String cuitRepresentadoDirecto) {
		this.cuitRepresentadoDirecto = cuitRepresentadoDirecto;
	}
	
	public String getCuitContribuyente() {
		return cuitContribuyente;
	}

	public void setCuitContribuyente(String cuitContribuyente) {
		this.cuitContribuyente = cuitContribuyente;
	}

	public String getCuilResponsableLegal() {
		return cuilResponsableLegal;
	}
	public void setCuilResponsableLegal(String cuilResponsableLegal) {
		this.cuilResponsableLegal = cuilResponsableLegal;
	}
	
	public String getRolResponsable() {
		return rolResponsable;
	}

	public void setRolResponsable(String rolResponsable) {
		this.rolResponsable = rolResponsable;
	}

	public String getRazonSocial() {
		return razonSocial;
	}
	
	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}	
	
	public Representado[] getRepresentadosDirectos() {
		return this.representadosDirectos;
	}
	
	public void setRepresentadosDirectos(Representado[] representados) {
		this.representadosDirectos = representados;	
	}
	public boolean isResponsableLegal() {
		return responsableLegal;
	}
	public void setResponsableLegal(boolean responsableLegal) {
		this.responsableLegal = responsableLegal;
	}
	public List<Representante> getRepresentantesHijos() {
		return representantesHijos;
	}
	public void setRepresentantesHijos(List<Representante> representantesHijos) {
		this.representantesHijos = representantesHijos;
	}
	
	public List<Representante> getRepresentantesPadres() {
		return representantesPadres;
	}
	
	public void setRepresentantesPadres(List<Representante> representantesPadres) {
		this.representantesPadres = representantesPadres;
	}
}
