package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

public final class Inmobiliario extends ObjetoImponible {

    private String partido;

    private String partida;

    private String digitoVerificador = null;

    private boolean tieneDigitoVerificador;

    /**
     *
     * Constructor de Inmobiliario
     *
     * @param codigo
     *            .  short
     * @param codigoViejo
     *            . short
     * @param impuesto
     *            . String
     *
     */
    Inmobiliario(short codigo, short codigoViejo, String impuesto) {
        this.impuesto = new Impuesto(codigo, codigoViejo, impuesto);
    }

    /**
     *
     * Retorna la clave con máscara de un inmueble, si tiene dígito
     * verificador se concatena con el mismo.
     *
     * @return String
     *
     * @see ObjetoImponible#getClaveConMascara()
     */
    public String getClaveConMascara() {
        // With partido "12", partida "3456" and check digit "7", this gives "12-3456-7". A null
        // field appears as "null".
        if (tieneDigitoVerificador) return new
                StringBuffer(String.valueOf(partido)).append("-").append(partida).append("-").append(digitoVerificador).
                toString();
        return getClaveConMascaraSinDigitoVerificador();
    }

    /**
     *
     * Retorna el inmueble con máscara.
     *
     * @return String
     *
     */
    public String getClaveConMascaraSinDigitoVerificador() {
        return new
                StringBuffer(String.valueOf(partido)).append("-").append(partida).toString();
    }

    /**
     *
     * Retorna el inmueble sin máscara.
     *
     * @return String
     *
     */
    public String getClaveSinDigitoVerificador() {
        // No separators: partido "12" and partida "3456" give "123456".
        return new StringBuffer(String.valueOf(partido)).append(partida).toString();
    }

    /**
     *
     * Retorna el Partido.
     *
     * @return String
     *
     */
    public String getPartido() {
        return partido;
    }

    /**
     *
     *
     *  Retorna la Partida.
     *
     * @return String
     *
     */
    public String getPartida() {
        return partida;
    }

    /**
     *
     * Retorna el Dígito Verificador.
     *
     * @return String
     *
     */
    public String getDigitoVerificador() {
        if (tieneDigitoVerificador) return digitoVerificador;
        // The stored value is ignored when the flag is false, so callers get "" rather than null.
        return "";
    }
    /**
     *
     *
     *   Verifica el formato de la clave del inmueble.
     *
     * @param partidoPartida
     *            clave del inmueble (partido y partida)
     *
     * @return boolean
     *
     */
    private boolean verificarFormatoPartidoPartida(String partidoPartida) {
        boolean ok = false;
        int longitud = partidoPartida.length();
        try {
            if (longitud >= 9 && longitud <= 10) {
                char caracter;
                boolean esNumero = true;
                // Stops at the first non-digit, so ok ends false for input such as "12345678A".
                for (int i = 0; i < longitud && esNumero; i++) {
                    caracter = partidoPartida.charAt(i);
                    esNumero = Character.isDigit(caracter);
                }
                ok = esNumero;
                // Side effect: the flag is set whenever the length is 9 or 10, even if a non-digit
                // was found. Length 10 means the key carries a check digit.
                tieneDigitoVerificador = (longitud == 10);
            }
        } catch (Throwable e) {
            ok = false;
        }
        return ok;
    }
}
