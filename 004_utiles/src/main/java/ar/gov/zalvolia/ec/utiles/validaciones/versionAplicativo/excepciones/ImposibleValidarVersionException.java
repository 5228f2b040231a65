/*
 * A VersionInvalidaException subtype that carries no message or data.
 */
package ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones;

public class ImposibleValidarVersionException extends VersionInvalidaException
{

	public ImposibleValidarVersionException()
	{	
	}

}
