package ar.gov.zalvolia.ec.utiles.integridad;

import ar.gov.zalvolia.ec.excepciones.DatoException;
import ar.gov.zalvolia.ec.utiles.integridad.excepciones.DataTransferException;

public class DataTransfer {

	/**
	 * Tama\u00f1o M\u00e1ximo permitido para el Archivo a Transmitir.
	 */
	private int iMaxFileSize;
	
	/**
	 * Tama\u00f1o del Archivo Original que se pretende transmitir.
	 */
	private int iOriginalSize;
	
	/**
	 * Tama\u00f1o del Archivo a ser transmitido.
	 */
	private int iFileSize;


	/**
	 * @return iFileSize
	 */
	public int getFileSize() {
		return iFileSize;
	}
	
	/**
	 * @return iMaxFileSize
	 */
	public int getMaxFileSize() {
		return iMaxFileSize;
	}
		
	/**
	 *  @return iOriginalSize
	 */
	public int getOriginalSize() {
		return iOriginalSize;
	}
	
	/**
	 *  Actualiza el valor del tama\u00f1o del Archivo a transmitir.
	 *  @param pFileSize, Tama\u00f1o del Archivo a transmitir.
	 */
	public void setFileSize(int pFileSize) {
		this.iFileSize = pFileSize;
	}	
	
	/**
	 *  Actualiza el valor del m\u00e1ximo tama\u00f1o del Archivo que pueda recibir o transmitir.
	 *  @param pMaxFileSize, Tama\u00f1o m\u00e1ximo de archivo.
	 */
	public void setMaxFileSize(int pMaxFileSize) {
		this.iMaxFileSize = pMaxFileSize;
	}	

	/**
	 *  Actualiza el valor del tama\u00f1o del Archivo Original que se pretende transmitir.
	 *  @param pOriginalSize, Tama\u00f1o del Archivo original.
	 */
	public void setOriginalSize(int pOriginalSize) {
		this.iOriginalSize = pOriginalSize;
	}



	/**
	 * Constructor DataTransfer; valida los tama\u00f1os de la transferencia.
	 * @param pOriginalSize, Tama\u00f1o del Archivo Original.
	 * @param pMaxFileSize, Tama\u00f1o m\u00e1ximo de archivo.
	 * @param pFileSize, Tama\u00f1o del Archivo transmitido.
	 */
	public DataTransfer(int pOriginalSize, int pMaxFileSize, int pFileSize) throws DatoException {
		try {
			if (pFileSize > pMaxFileSize){
			  throw new DataTransferException("El tama\u00f1o del archivo es demasiado extenso para transmitirlo v\u00eda WEB.");
			}
			if(pOriginalSize != pFileSize){
			  throw new DataTransferException("El tama\u00f1o de los datos transferidos es incorrecto "+
			                                  "Por favor intente m\u00e1s tarde o desde otra conexi\u00f3n.");	
			}
			setOriginalSize(pOriginalSize);
			setMaxFileSize(pMaxFileSize);
			setFileSize(pFileSize);
		}catch(DatoException de){
		  throw de;		
		}catch (java.lang.OutOfMemoryError ex) {
		  throw new DataTransferException("El tama\u00f1o del archivo es demasiado extenso para transmitirlo v\u00eda WEB. " + ex.getMessage()); 
		}
	}
}
