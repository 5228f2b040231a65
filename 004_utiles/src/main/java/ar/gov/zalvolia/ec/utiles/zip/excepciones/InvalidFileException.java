package ar.gov.zalvolia.ec.utiles.zip.excepciones;

/**
 * Lanzada si el archivo dentro de un zip no es válido
 */
public class InvalidFileException extends DatoZipException {	
   public InvalidFileException(String newMessage) {
      super(newMessage);
   }
}
