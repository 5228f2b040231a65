package ar.gov.zalvolia.ec.dsi.seguridad.login.dao;

import java.util.Map;
import java.util.Properties;

/**
 * Acceso a las propiedades del login guardadas en base, agrupadas por grupo.
 */
public interface ILoginPropertiesDAO {

	/**
	 * @return por cada nombre de grupo (BGRUPO), sus propiedades clave/valor (BPROPIEDAD)
	 */
	public Map<String, Properties> getLoginPropertiesDAO() throws Exception;
}
