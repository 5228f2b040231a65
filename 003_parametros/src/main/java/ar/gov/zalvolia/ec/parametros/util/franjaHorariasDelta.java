/*
 * Models a daily time window "HH:MM" to "HH:MM" that carries two numeric offsets, kept as text,
 * for maximum XML and ZIP sizes, plus an integer code. Both constructors pass through the same
 * parser, which splits the two time strings into hour and minute fields or throws when either
 * trimmed string is not five characters long. isInFranjaHoraria rebuilds the window on the date of
 * the given calendar and tests whether that moment falls strictly inside it, including windows
 * that cross midnight. The size getters add each offset to a base value read from the
 * GeneralProperties singleton.
 */
package ar.gov.zalvolia.ec.parametros.util;

import ar.gov.zalvolia.ec.parametros.GeneralProperties;
import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionDatoException;
import ar.gov.zalvolia.ec.parametros.excepciones.ConfigConnectionException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class franjaHorariasDelta {
    private int horaDesde;
    private int horaHasta;
    private int minutoDesde;
    private int minutoHasta;
    /**
     * Offsets stay as strings and are parsed only in getSizeMaximoXml and getSizeMaximoZip, so a
     * non-numeric value fails there and not at construction.
     */
    private String deltaXML;
    private String deltaZIP;
    private Date dateConfigConnection;
    private int codigo;

    /**
     * Leaves the code at 0.
     */
    public franjaHorariasDelta(String horarioDesde,String horarioHasta, String pDeltaXML, String pDeltaZIP) throws ConfigConnectionException {
        iniFranjaHoraria(horarioDesde, horarioHasta, pDeltaXML, pDeltaZIP, 0);
    }

    public franjaHorariasDelta(String horarioDesde,String horarioHasta, String pDeltaXML, String pDeltaZIP, int codigo) throws ConfigConnectionException {
        iniFranjaHoraria(horarioDesde, horarioHasta, pDeltaXML, pDeltaZIP, codigo);
    }

    private void iniFranjaHoraria(String horarioDesde,String horarioHasta, String pDeltaXML, String pDeltaZIP, int codigo) throws ConfigConnectionDatoException {
        // Only the trimmed length is checked: the separator at index 2 is never inspected, and
        // non-digit hour or minute text makes Integer.parseInt throw NumberFormatException. Hour
        // and minute ranges are not validated, and a null argument fails on trim.
        if (horarioDesde.trim().length() == 5 && horarioHasta.trim().length() == 5) {
            int horaDesde = Integer.parseInt(horarioDesde.trim().substring(0, 2));
            // substring(3) takes the two minute digits, so "07:45" yields hour 7 and minute 45.
            int minutosDesde = Integer.parseInt(horarioDesde.trim().substring(3));
            setHoraDesde(horaDesde);
            setMinutoDesde(minutosDesde);
            int horaHasta = Integer.parseInt(horarioHasta.trim().substring(0, 2));
            int minutosHasta = Integer.parseInt(horarioHasta.trim().substring(3));
            setHoraHasta(horaHasta);
            setMinutoHasta(minutosHasta);
            setDeltaXML(pDeltaXML);
            setDeltaZIP(pDeltaZIP);
            setCodigo(codigo);
        } else {
            throw new ConfigConnectionDatoException(new StringBuffer("El campo horario - configConnection - no cumple formato especificado HH24:MM (")
                            .append(horarioDesde).append(" u ").append(horarioHasta)
                            .append(") 2 Digitos para la hora : 2 digitos para los minutos").toString());
        }
    }

    public String getDeltaXML() {
        return deltaXML;
    }

    public String getDeltaZIP() {
        return deltaZIP;
    }

    public void setDeltaXML(String delta) {
        deltaXML = delta;
    }

    public void setDeltaZIP(String delta) {
        deltaZIP = delta;
    }

    public Date getDateConfigConnection() {
        return dateConfigConnection;
    }

    public void setDateConfigConnection(Date fecha) {
        dateConfigConnection = fecha;
    }

    public int getHoraDesde() {
        return horaDesde;
    }

    public int getHoraHasta() {
        return horaHasta;
    }

    public int getMinutoDesde() {
        return minutoDesde;
    }

    public int getMinutoHasta() {
        return minutoHasta;
    }

    public void setHoraDesde(int hora) {
        horaDesde = hora;
    }

    public void setHoraHasta(int hora) {
        horaHasta = hora;
    }

    public void setMinutoDesde(int minuto) {
        minutoDesde = minuto;
    }

    public void setMinutoHasta(int minuto) {
        minutoHasta = minuto;
    }

    public boolean isInFranjaHoraria(GregorianCalendar gcHoy) {
        // Both ends start at midnight of the given day, with seconds and milliseconds at zero,
        // before the parsed hour and minute are applied.
        GregorianCalendar gcDesde = new GregorianCalendar(gcHoy.get(Calendar.YEAR), gcHoy.get(Calendar.MONTH),
                                                          gcHoy.get(Calendar.DAY_OF_MONTH), 0, 0 , 0);
        gcDesde.set(Calendar.HOUR, getHoraDesde());
        gcDesde.set(Calendar.MINUTE, getMinutoDesde());

        GregorianCalendar gcHasta = new GregorianCalendar(gcHoy.get(Calendar.YEAR), gcHoy.get(Calendar.MONTH),
                                                          gcHoy.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        gcHasta.set(Calendar.HOUR, getHoraHasta());
        gcHasta.set(Calendar.MINUTE, getMinutoHasta());

        // La franja cruza la medianoche: el hasta pasa al dia siguiente,
        // o ambos extremos retroceden un dia si todavia no se llego al hasta de hoy
        if (gcHasta.before(gcDesde)) {
            gcHasta.add(Calendar.DAY_OF_MONTH, 1);

            GregorianCalendar gcHastaAux = (GregorianCalendar)gcHasta.clone();
            gcHastaAux.add(Calendar.DAY_OF_MONTH, -1);

            if (gcHastaAux.after(gcHoy)) {
                gcHasta.add(Calendar.DAY_OF_MONTH, -1);
                gcDesde.add(Calendar.DAY_OF_MONTH, -1);
            }
        }

        //La fecha actual es posterior al desde y anterior al hasta
        if (gcHoy.after(gcDesde)  && gcHoy.before(gcHasta)) {
          return true;
        } else {
          return false;
        }
    }

    public double getSizeMaximoXml() throws ConfigConnectionException {
        // A base of "100" plus a delta of "25.5" gives 125.5; either value being unparseable
        // throws.
        return Double.parseDouble(GeneralProperties.getInstance().getSizeMaximoXmlBase()) + Double.parseDouble(getDeltaXML());
    }

    public double getSizeMaximoZip() throws ConfigConnectionException {
        return Double.parseDouble(GeneralProperties.getInstance().getSizeMaximoZipBase()) + Double.parseDouble(getDeltaZIP());
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int valor) {
        codigo = valor;
    }

}
