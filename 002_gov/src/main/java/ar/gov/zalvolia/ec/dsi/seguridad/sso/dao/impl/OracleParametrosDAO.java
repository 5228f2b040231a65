/*
 * Implements the IParametrosDAO key lookup; getValor returns null for every key.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IParametrosDAO;

public class OracleParametrosDAO implements IParametrosDAO
{
	@Override
	public String getValor(String clave)
	{
		return null;
	}
}
