/*
 * Declares the read-only view of an authorized party: its CUIT, plain and hyphenated, its business
 * name and its legal-responsible flag.
 */
package ar.gov.melvania.seguridad.representacion;

public interface IAutorizado {

	public String getCuit();
	
	public String getCuitConGuiones();

	public String getRazonSocial();
	
	public boolean isResponsableLegal();
	
}
