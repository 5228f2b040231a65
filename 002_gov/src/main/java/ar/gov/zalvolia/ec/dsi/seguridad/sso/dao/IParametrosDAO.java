package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao;

/**
 * Interfaz que posee las operaciones del DAO de parámetros.
 */
public interface IParametrosDAO
{
	/**
	 * Método que devuelve el valor del parámetro parametro.
	 * @param parametro nombre del parametro del cual se quiere conocer el valor.
	 * @return valor del parámetro.
	 */
	public String getValor(String parametro);
}
