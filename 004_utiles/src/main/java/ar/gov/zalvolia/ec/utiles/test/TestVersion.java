/*
 * Runs one version check from the command line: it asks VerificadorVersion about a fixed
 * application, version, release and concept, prints the fields of the returned VersionAplicativo,
 * and then states whether the version is correct. Each failure type has its own catch that prints
 * a short message, so these exceptions end in a printed line instead of a stack trace.
 */
package ar.gov.zalvolia.ec.utiles.test;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.utiles.VersionAplicativo;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.VerificadorVersion;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreCollectionInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroReleaseAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroVersionAplicativoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.VersionInvalidaException;

public class TestVersion {

	public static void main(String[] args) {

		
		String nombreAplicativo = "TRAMITES";
		String numeroVersion = "1.0";
		String numeroRelease = "0";
		String nombreCollection = "";
		String concepto = "A";
		// Stays false unless every print in the try block completes, because any caught exception
		// skips the assignment below and the final message then reports an incorrect version.
		boolean bResultado = false;
		
		
		try
		{
			// An exception thrown here jumps straight to its catch, so none of the fields below
			// are printed for a rejected version.
			VersionAplicativo version = VerificadorVersion.verificaVersion(nombreAplicativo, numeroVersion, numeroRelease, concepto);
			System.out.println("Descripcion: "+version.getDescripcion());
			System.out.println("aplicacion: "+version.getAplicacion());
			System.out.println("Nombre corto: "+version.getNombreCorto());
			System.out.println("Version: "+version.getVersion());
			System.out.println("Release: "+version.getRelease());
			System.out.println("Coleccion: "+version.getColeccion());
			System.out.println("Coleccion control: "+version.getColeccionControl());
			
			
			bResultado = true;
		}
		catch (NombreAplicativoInvalidoException ex) 
		{
			System.out.println("Error en NOMBRE APLICATIVO"); 
		} 
		catch (NumeroVersionAplicativoException ex)
		{
			System.out.println("Error NUMERO VERSION"); 
		} 
		catch (NumeroReleaseAplicativoInvalidoException ex)
		{
			System.out.println("Error NumeroReleaseAplicativoException"); 
		} 
		catch (NombreCollectionInvalidoException ex)
		{
			System.out.println("Error NombreCollectionException"); 
		} 
		catch (VersionInvalidaException ex)
		{
			System.out.println("Error en VERSION DEL PLICATIVO"); 
		} 
		catch (SQLServerManagerException ex)
		{
			System.out.println("Error SQLServerManagerException"); 
		} 	
		
		if(bResultado)
			System.out.println("La Version es Correcta "); 
		else
			System.out.println("La Version es Incorrecta "); 
	}
}
