package ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;

/**
 * Se lanza esta excepcion si la aplicacion cliente accedio a un recurso para 
 * el cual no tiene autorizacion.
 */

public class ResourceForbiddenException extends SeguridadException
{
	public ResourceForbiddenException(String message)
	{
		super(message);
	}
}
