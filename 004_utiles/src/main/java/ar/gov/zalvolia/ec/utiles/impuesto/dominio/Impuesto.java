/*
 * Holds a tax's current code, its former code and its description, and exposes them through
 * getters only.
 */
package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

public class Impuesto {

    short codigo;

    short codigoViejo;

    String descripcion;

    /**
     * Package-private, so only code in this package can build instances.
     */
    Impuesto(short pCodigo, short pCodigoViejo, String pDescripcion) {
        codigo = pCodigo;
        codigoViejo = pCodigoViejo;
        descripcion = pDescripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public short getCodigo() {
        return codigo;
    }

    public short getCodigoViejo() {
        return codigoViejo;
    }


}
