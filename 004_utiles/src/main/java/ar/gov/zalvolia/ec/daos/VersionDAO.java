package ar.gov.zalvolia.ec.daos;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.utiles.VersionAplicativo;
import ar.gov.zalvolia.ec.utiles.constantes.ConstantesG;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NombreCollectionInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroReleaseAplicativoInvalidoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.NumeroVersionAplicativoException;
import ar.gov.zalvolia.ec.utiles.validaciones.versionAplicativo.excepciones.VersionInvalidaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Valida la version de un aplicativo contra la tabla VERSION_APLICATIVO de Genericas_ora:
 * VERSION_APLICATIVO(APLICACION, VERSION, RELEASE, DESCRIPCION, NOMBRE_CORTO, COLECCION, COLECCION_CONTROL),
 * una fila por aplicativo, version, release y coleccion vigentes; el concepto pedido es el nombre de la coleccion.
 * Si el aplicativo no existe lanza NombreAplicativoInvalidoException; si la version, la release o el concepto
 * (coleccion) no estan vigentes para el, NumeroVersionAplicativoException, NumeroReleaseAplicativoInvalidoException
 * o NombreCollectionInvalidoException, con el codigo de error de ConstantesG (-1 a -4).
 */
public class VersionDAO {

	private static Logger logger = Logger.getLogger(VersionDAO.class);

	public static VersionAplicativo verificaVersion(String pNombreAplicativo, String pNumeroVersion, String pNumeroRelease, String pConcepto)
			throws SQLServerManagerException, VersionInvalidaException {
		Connection connection = DataBaseManager.getInstance().getGenericas_ORA().getConnection();
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement("SELECT * FROM VERSION_APLICATIVO WHERE APLICACION = ?");
			ps.setString(1, pNombreAplicativo);
			ResultSet results = ps.executeQuery();
			boolean existe = false, version = false, release = false;
			while (results.next()) {
				existe = true;
				if (!results.getString("VERSION").trim().equals(pNumeroVersion.trim()))
					continue;
				version = true;
				if (!results.getString("RELEASE").trim().equals(pNumeroRelease.trim()))
					continue;
				release = true;
				if (results.getString("COLECCION").trim().equals(pConcepto.trim()))
					return getVersionAplicativo(results);
			}
			VersionInvalidaException error;
			int codigo;
			if (!existe) {
				error = new NombreAplicativoInvalidoException("El aplicativo " + pNombreAplicativo + " no existe");
				codigo = ConstantesG.NOMBRE_APLICATIVO_INCORRECTO;
			} else if (!version) {
				error = new NumeroVersionAplicativoException("La version " + pNumeroVersion + " del aplicativo " + pNombreAplicativo + " no es valida");
				codigo = ConstantesG.NUMERO_VERSION_INCORRECTO;
			} else if (!release) {
				error = new NumeroReleaseAplicativoInvalidoException("La release " + pNumeroRelease + " del aplicativo " + pNombreAplicativo + " no es valida");
				codigo = ConstantesG.NUMERO_RELEASE_INCORRECTO;
			} else {
				error = new NombreCollectionInvalidoException("El concepto " + pConcepto + " no es valido para el aplicativo " + pNombreAplicativo);
				codigo = ConstantesG.NOMBRE_COLLECTION_INCORRECTA;
			}
			error.setCodigo(String.valueOf(codigo));
			throw error;
		} catch (SQLException e) {
			logger.error("Error en verificaVersion(" + pNombreAplicativo + "): " + e.getMessage());
			throw new SQLServerManagerException("Error en verificaVersion. Error : " + e.getMessage());
		} finally {
			try {
				if (ps != null)
					ps.close();
				connection.close();
			} catch (Throwable e) {
			}
		}
	}

	private static VersionAplicativo getVersionAplicativo(ResultSet results) throws SQLException {
		VersionAplicativo versionAplicativo = new VersionAplicativo();
		versionAplicativo.setAplicacion(results.getString("APLICACION"));
		versionAplicativo.setVersion(results.getString("VERSION"));
		versionAplicativo.setRelease(results.getString("RELEASE"));
		versionAplicativo.setDescripcion(results.getString("DESCRIPCION"));
		versionAplicativo.setNombreCorto(results.getString("NOMBRE_CORTO"));
		versionAplicativo.setColeccion(results.getString("COLECCION"));
		versionAplicativo.setColeccionControl(results.getString("COLECCION_CONTROL"));
		return versionAplicativo;
	}
}
