/*
 * Console driver that exercises GeneralProperties. PruebaSize reads the two zip size limits and
 * the size time band and prints them. main then prints the environment, and PruebaLeyendaAmbiente
 * prints the environment legend. Each helper catches and prints its own exceptions, so its failure
 * does not stop main.
 */
package ar.gov.zalvolia.ec.parametros.test;

import ar.gov.zalvolia.ec.parametros.GeneralProperties;
import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionException;
import ar.gov.zalvolia.ec.parametros.util.franjaHorariasDelta;

public class test {
    public static void main(String[] args) {
        try {
            PruebaSize();
            System.out.println(GeneralProperties.getInstance().getAmbiente());
            PruebaLeyendaAmbiente();
        } catch (ConfigConnectionException ex) {
            ex.printStackTrace();
        }
    }
    
    public static void PruebaLeyendaAmbiente() {
        try {
            String leyenda = GeneralProperties.getInstance().getLeyendaAmbiente();
            System.out.println(leyenda);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void PruebaSize() {
        try {
            int size = 88888888;
            GeneralProperties prop = GeneralProperties.getInstance();
            // Limits are parsed as double and then truncated, so "2048.9" becomes 2048;
            // non-numeric text throws NumberFormatException into the catch below.
            int sizeMaximoGeneral = (int)Double.parseDouble(prop.getSizeMaximoZipBase());
            int sizeMaximoHorarioCritico = (int)Double.parseDouble(prop.getSizeMaximoZip());
            System.out.println(sizeMaximoGeneral);
            System.out.println(sizeMaximoHorarioCritico);
System.out.println("fh maximo general");
            franjaHorariasDelta fh = prop.getFHSizeMaximoZip();
System.out.println(fh.getCodigo());
System.out.println(prop.printFranjasHorarias(fh));
            // With the fixed size of 88888888, the general limit is checked first, and the
            // critical-hours limit only when the size fits under it.
            if(size > sizeMaximoGeneral) {
                new StringBuffer("El tamanio del archivo supera el maximo permitido de ").append(sizeMaximoGeneral).append(" Kb").toString();
            } else if (size > sizeMaximoHorarioCritico) {
                // substring(17,39) needs printed band text of at least 39 characters; shorter text
                // throws into the catch below.
                new StringBuffer("El tamanio del archivo supera el maximo permitido de ").append(sizeMaximoHorarioCritico).append(" para este horario. Verifique los horarios para poder subirlo: ").append(prop.printFranjasHorarias().substring(17,39)).toString();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
