package ar.gov.zalvolia.ec.utiles.impuesto.dominio;

public final class ObjetoImponibleBuilder {

    /**
     *
     * Construye un Impuesto a partir de los datos ingresados
     *
     * @param pCodigo
     *            . short
     * @param pCodigoViejo
     *            . short
     * @param pDescripcion
     *            . String
     *
     * @return Impuesto
     *
     */
    public static Impuesto generarImpuesto(short pCodigo, short pCodigoViejo, String pDescripcion) {

        Impuesto impuestoARetornar = null;

        impuestoARetornar = new Impuesto(pCodigo, pCodigoViejo, pDescripcion);


        return impuestoARetornar;

    }

}
