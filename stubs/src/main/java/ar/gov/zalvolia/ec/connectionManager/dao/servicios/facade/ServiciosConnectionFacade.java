/*
 * STUB: reemplaza la libreria connectionManager de la DSI, que ningun repositorio sirve.
 * Conexion a la base de parametros (Oracle "parametros") por clave de ingreso: el DataSource se busca
 * en JNDI bajo "jdbc/" + clave (ConstantesG.CLAVE_CONNECTION_ORA "soloJARs" -> "jdbc/soloJARs").
 */
package ar.gov.zalvolia.ec.connectionManager.dao.servicios.facade;

import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;

import java.sql.Connection;

public class ServiciosConnectionFacade {

	private static ServiciosConnectionFacade instance = new ServiciosConnectionFacade();

	private ServiciosConnectionFacade() {
	}

	public static ServiciosConnectionFacade getInstance() {
		return instance;
	}

	public Connection getDBParametrosConnection(String clave) throws Exception {
		return DataBaseManager.getInstance().getDataSource("jdbc/" + clave).getConnection();
	}
}
