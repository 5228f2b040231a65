/*
 * Signals a parameter error, passing only its message to SeguridadException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;

public class ParamException extends SeguridadException
{
	public ParamException(String message)
	{
		super(message);
	}
}
