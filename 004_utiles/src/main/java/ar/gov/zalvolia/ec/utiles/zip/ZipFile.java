package ar.gov.zalvolia.ec.utiles.zip;

import ar.gov.zalvolia.ec.utiles.zip.excepciones.EntryNotFoundException;
import ar.gov.zalvolia.ec.utiles.zip.excepciones.InvalidFileException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Saca zip a ByteArrayInput
 */
public class ZipFile {

    /**
     * Saca zip a ByteArrayInputStream
     * @param zin ZipInputStream
     * @return ByteArrayInputStream
     * @throws IOException
     */
	private ByteArrayInputStream unzipToByteArrayInputStream(ZipInputStream zin) throws IOException{
		byte[] bytes = new byte[512];
        int len;
        ByteArrayOutputStream bAUS = new ByteArrayOutputStream();
        while((len =  zin.read(bytes)) > -1) {
            bAUS.write(bytes, 0, len);
        }
		return new ByteArrayInputStream(bAUS.toByteArray());
	}
	
    /**
     * Saca la primera entrada del zip a ByteArrayInputStream
     * @param in InputStream
     * @return ByteArrayInputStream
     */
	public ByteArrayInputStream unZip(InputStream in) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		InputStream inUnziped = null;
		ZipEntry e = null;
		ByteArrayInputStream unziped = null;
		if( (e = zin.getNextEntry()) != null){
			unziped = unzipToByteArrayInputStream(zin);
		}
		zin.close();
		return unziped;		
	}
    
    /**
     * Saca de un zip el archivo cuyo nombre sea pFileName
     * @param in InputStream
     * @return ByteArrayInputStream
     * @throws ZipException
     */	
    public ByteArrayInputStream unZip(InputStream in, String pFileName) throws IOException, EntryNotFoundException {
		ZipInputStream zin = new ZipInputStream(in);
		InputStream inUnziped = null;
		ZipEntry e = null;
		ByteArrayInputStream unziped = null;
		boolean encontro = false;
		while ( !encontro && (e = zin.getNextEntry()) != null){
	        String fileNameZipUpperCase = e.getName().toUpperCase().trim();
	        String pFileNameUpperCase = pFileName.toUpperCase().trim();
	        encontro = fileNameZipUpperCase.endsWith(pFileNameUpperCase);
	        if (encontro){
	            unziped = unzipToByteArrayInputStream(zin);
	        }			
		}
		zin.close();
		if (!encontro){
		    throw new EntryNotFoundException(new StringBuffer("No se ha encontrado la entrada con nombre: ").append(pFileName).append(" en el archivo con extensión .zip").toString());
		}
		return unziped;
    }

    /**
     * Saca de un zip el archivo cuyo nombre sea pFileName.
     * Verifica que la entrada de zip que recibe sea única
     * @param in InputStream
     * @return ByteArrayInputStream
     * @throws ZipException
     */   
   public ByteArrayInputStream unZipCheckSingleEntry(InputStream in, String pFileName) throws IOException, EntryNotFoundException, InvalidFileException {
	    ZipInputStream zin = new ZipInputStream(in);
	    InputStream inUnziped = null;
	    ZipEntry e = null;
	    ByteArrayInputStream unziped = null;
	    boolean encontro = false;
	    int ocurrencias = 0;
	    while ( ocurrencias < 2 && (e = zin.getNextEntry()) != null){
	       String fileNameZipUpperCase = e.getName().toUpperCase().trim();
	       String pFileNameUpperCase = pFileName.toUpperCase().trim(); 
	       encontro = fileNameZipUpperCase.endsWith(pFileNameUpperCase);
	       if (encontro){
	           unziped = unzipToByteArrayInputStream(zin);
	           ocurrencias++;
	       }           
	    }
	    zin.close();
	    if (ocurrencias > 1) {
	      throw new InvalidFileException(new StringBuffer("Se han encontrado (").append(ocurrencias).append(") ocurrencias").toString());    
	    }
	    if (ocurrencias == 0){
	        throw new EntryNotFoundException(new StringBuffer("No se ha encontrado la entrada con nombre: ").append(pFileName).append(" en el archivo con extensión .zip").toString());
	    }
	    return unziped;
   }	
	
    /**
     * Devuelve la cantidad de entradas en el zip
     * @param in InputStream
     * @return cantidad de entradas
     */
	public int entryCount(InputStream in) throws IOException {
		 ZipInputStream zin = new ZipInputStream(in);
		 int count = 0;
		 while (zin.getNextEntry() != null) {
			 count ++;
		 }
		 zin.close();
		 return count;
	}
	
}
