/*
 * Contract for looking up a description string from a given code; any Exception may propagate.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

public interface ICodigoOrganismoDAO 
{
	public String getDescripcionCodigoOrganismo(String codigo) throws Exception;
}
