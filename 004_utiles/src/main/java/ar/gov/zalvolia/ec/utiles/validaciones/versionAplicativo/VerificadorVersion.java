/*
 * Exposes the version check as one entry point that passes its four arguments unchanged to
 * VersionDAO.verificaVersion, returning its result or letting its exceptions propagate.
 */
package ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.daos.VersionDAO;
import ar.gov.zalvolia.ec.utiles.VersionAplicativo;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.VersionInvalidaException;

public class VerificadorVersion
{

	/**
	 * Being static and synchronized, every call locks the class, so only one check runs at a time.
	 */
	public synchronized static VersionAplicativo verificaVersion(String pNombreAplicativo, String pNumeroVersion, String pNumeroRelease, String pConcepto) throws SQLServerManagerException, VersionInvalidaException
	{
		return VersionDAO.verificaVersion(pNombreAplicativo, pNumeroVersion, pNumeroRelease, pConcepto);
	}
	
}
