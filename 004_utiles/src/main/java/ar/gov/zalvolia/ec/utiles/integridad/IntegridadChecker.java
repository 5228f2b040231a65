package ar.gov.zalvolia.ec.utiles.integridad;

import ar.gov.zalvolia.ec.utiles.integridad.excepciones.NombreInvalidoDDJJException;

public class IntegridadChecker{ 

  public IntegridadChecker(){}

  /**
   * Revisa el nombre del archivo y valida que tenga el formato "valido" para
   * procesar (si no lo tiene notifica el error).
   * @param pNombreDDJJ, nombre original del archivo enviado desde el formulario.
   * @param idxPunto, indice donde se encontro el caracter '.'
   * @param idxGuion, indice donde se encontro el caracter '-'
   * @exception NombreInvalidoDDJJException, notifica que el nombre del archivo recibido es invalido (contra la estructura impuesta).
   */  
   public void verifyNombreDDJJ(String pNombreDDJJ, int idxPunto, int idxGuion) 
                                                       throws NombreInvalidoDDJJException{ 
     // invalido si no hay guion o si el guion precede inmediatamente al punto
     if( idxGuion==-1 || (idxGuion+1 == idxPunto) ){
       throw new NombreInvalidoDDJJException("Mensaje","Error de Integridad. Formato de nombre de la DDJJ es invalido");
     }
   } 
}
