package ar.gov.zalvolia.ec.daos;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.utiles.configuracion.dao.ConfiguracionDataSourceDAO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO;
import ar.gov.zalvolia.ec.utiles.dominio.Configuracion;
import ar.gov.zalvolia.ec.utiles.parametro.excepciones.ContextoInvalidoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Parametros de una aplicacion por contexto, leidos de las tablas Aplicaciones y AplicationServers
 * de Genericas con la conexion recibida, que se cierra al terminar.
 */
public class ParametrosSistemaDAO {

	private static Logger logger = Logger.getLogger(ParametrosSistemaDAO.class);

	public static String getAppServer(String contexto, Connection con) throws ContextoInvalidoException, SQLServerManagerException {
		return getUrl(contexto, con);
	}

	/**
	 * @return la descripcion del servidor de aplicaciones (Des_AS) seguida del contexto
	 */
	public static String getUrl(String contexto, Connection con) throws ContextoInvalidoException, SQLServerManagerException {
		String appServer = getAplicacion(contexto, con).getAplicationServer().getDescripcion();
		if (appServer == null || appServer.equals("")) {
			throw new ContextoInvalidoException("Contexto inválido");
		}
		return new StringBuffer(appServer).append(contexto).toString();
	}

	public static Configuracion getConfiguracionxContexto(String contexto, Connection con) throws ContextoInvalidoException, SQLServerManagerException {
		AplicacionDTO aplicacion = getAplicacion(contexto, con);
		Configuracion configuracion = new Configuracion();
		configuracion.setEntirexPoolSize(aplicacion.getEntirexPoolSize());
		configuracion.setEntirexPoolTimeOut(aplicacion.getEntirexPoolTimeOut());
		configuracion.setSeleccionRol(aplicacion.getSeleccionRol());
		return configuracion;
	}

	/**
	 * Proximo valor de la secuencia (SELECT secuencia.NEXTVAL FROM DUAL).
	 */
	public static int getNextId(String secuenceName, Connection con) throws SQLServerManagerException {
		return ConfiguracionDataSourceDAO.getInstance().getNextId(secuenceName, con);
	}

	public static boolean isBypassAplicacion(String contexto, Connection con) throws ContextoInvalidoException, SQLServerManagerException {
		return "/bypass".equals(getAplicacion(contexto, con).getBypass());
	}

	private static AplicacionDTO getAplicacion(String contexto, Connection con) throws ContextoInvalidoException, SQLServerManagerException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement("SELECT * FROM Aplicaciones A LEFT OUTER JOIN AplicationServers A_S ON (A.IdApp = A_S.id) WHERE A.contexto = ?");
			ps.setString(1, contexto);
			ResultSet results = ps.executeQuery();
			if (!results.next()) {
				throw new ContextoInvalidoException("Contexto inválido: " + contexto);
			}
			AplicacionDTO aplicacion = new AplicacionDTO();
			ServerDTO aplicationServer = new ServerDTO();
			aplicationServer.setDescripcion(results.getString("Des_AS"));
			aplicacion.setAplicationServer(aplicationServer);
			aplicacion.setBypass(results.getString("bypass"));
			aplicacion.setEntirexPoolSize(results.getShort("poolsize"));
			aplicacion.setEntirexPoolTimeOut(results.getShort("pooltimeout"));
			aplicacion.setSeleccionRol(results.getString("seleccionRol"));
			return aplicacion;
		} catch (SQLException e) {
			logger.error("Error en getAplicacion(" + contexto + "): " + e.getMessage());
			throw new SQLServerManagerException("Error en getAplicacion. Error : " + e.getMessage());
		} finally {
			try {
				if (ps != null)
					ps.close();
				con.close();
			} catch (Throwable e) {
			}
		}
	}
}
