/*
 * Declares an empty class with no constants, fields or methods.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.intra.configuracion.constantes;

public class Constantes {

}
