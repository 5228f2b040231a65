/*
 * Holds the simple names of eight Java value types as fixed strings, each exposed through its own
 * static getter, so type names are spelled in one place.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml;

public class ConstantesServicioXml {

    /**
     * Each text equals the simple class name, so String.class.getSimpleName() gives the same
     * "String".
     */
    private static final String NOMBRE_TIPO_DATO_STRING = "String";
    private static final String NOMBRE_TIPO_DATO_BIGDECIMAL = "BigDecimal";
    private static final String NOMBRE_TIPO_DATO_INTEGER = "Integer";
    /**
     * Only "Date" is stored, which does not tell java.util.Date from java.sql.Date.
     */
    private static final String NOMBRE_TIPO_DATO_DATE = "Date";
    private static final String NOMBRE_TIPO_DATO_DOUBLE = "Double";
    private static final String NOMBRE_TIPO_DATO_FLOAT = "Float";
    private static final String NOMBRE_TIPO_DATO_SHORT = "Short";
    private static final String NOMBRE_TIPO_DATO_BOOLEAN = "Boolean";

    public static String getNOMBRE_TIPO_DATO_BIGDECIMAL() {
        return NOMBRE_TIPO_DATO_BIGDECIMAL;
    }

    public static String getNOMBRE_TIPO_DATO_BOOLEAN() {
        return NOMBRE_TIPO_DATO_BOOLEAN;
    }

    public static String getNOMBRE_TIPO_DATO_DATE() {
        return NOMBRE_TIPO_DATO_DATE;
    }

    public static String getNOMBRE_TIPO_DATO_DOUBLE() {
        return NOMBRE_TIPO_DATO_DOUBLE;
    }

    public static String getNOMBRE_TIPO_DATO_FLOAT() {
        return NOMBRE_TIPO_DATO_FLOAT;
    }

    public static String getNOMBRE_TIPO_DATO_INTEGER() {
        return NOMBRE_TIPO_DATO_INTEGER;
    }

    public static String getNOMBRE_TIPO_DATO_SHORT() {
        return NOMBRE_TIPO_DATO_SHORT;
    }

    /**
     * Being a compile-time constant, the returned literal is the same interned instance as any
     * other "String" literal.
     */
    public static String getNOMBRE_TIPO_DATO_STRING() {
        return NOMBRE_TIPO_DATO_STRING;
    }
}
