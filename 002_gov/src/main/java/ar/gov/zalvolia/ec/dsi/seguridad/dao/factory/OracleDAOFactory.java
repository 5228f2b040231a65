/*
 * Supplies Oracle-backed DAO objects and JDBC connections for the security module. Each overridden
 * getter builds a fresh Oracle DAO instance on every call with no caching, so no two callers share
 * a DAO obtained here. The three static connection methods share one Locator held in a static
 * field and differ only in the JNDI name they pass to it. Two of those names are read from
 * Configuracion at call time and one is fixed in this class. Each connection method first asks the
 * Locator for a DataSource and then opens a new connection from it, so a failed lookup surfaces as
 * LocatorException and a pool or database failure as SQLException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.dao.factory;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.IDocumentoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.impl.OracleDocumentoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.jndi.Locator;
import ar.gov.zalvolia.ec.dsi.seguridad.login.dao.ILoginPropertiesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.login.dao.impl.OracleLoginPropertiesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosFuncionesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ICodigoOrganismoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IDatosPersonalesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IParametrosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ISubadminDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuPropDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleApoderadosFuncionesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleCodigoOrganismoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleDatosPersonalesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleParametrosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleSubadminDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleTemporalidadUsuPropDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl.OracleTemporalidadUsuarioDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;

import java.sql.Connection;
import java.sql.SQLException;

public class OracleDAOFactory extends DAOFactory {

	/**
	 * Obtained once when the class is initialized and reused by every connection method; an
	 * exception thrown by getInstance here would stop the class from initializing at all.
	 */
	private static Locator service = Locator.getInstance();

	/**
	 * Fixed JNDI name used only by getConnectionOrganismos, unlike the other two names, which come
	 * from Configuracion on each call.
	 */
	private static final String JNDI_ORGANISMOS =
		"jdbc/Genericas_ora";
		
	/**
	 * Looks up the data source named by Configuracion.getJndiDataSource() on every call and opens
	 * a new connection from it; the caller owns that connection and must close it.
	 */
	public static Connection getConnection() throws LocatorException, SQLException {
		javax.sql.DataSource ds = OracleDAOFactory.service.getDataSource(Configuracion.getJndiDataSource());
		return ds.getConnection();
	}
	
	/**
	 * Same two steps as getConnection, but with the separate JNDI name for the apoderados data
	 * source, so those connections can come from a different pool.
	 */
	public static Connection getConnectionForApoderados() throws LocatorException, SQLException {
		javax.sql.DataSource ds = OracleDAOFactory.service.getDataSource(Configuracion.getJndiDataSourceApoderados());
		return ds.getConnection();
	}
	
	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getGestionDAO()
	 */
	@Override
	public IGestionDAO getGestionDAO() throws SQLException {
		// A new DAO is built on each call; nothing in this body opens a connection, so the
		// declared SQLException cannot come from here.
		return new OracleGestionDAO();
	}

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getDatosPersonalesDAO()
	 */
	@Override
	public IDatosPersonalesDAO getDatosPersonalesDAO() throws Exception {
		return new OracleDatosPersonalesDAO();
	}

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getSubadminDAO()
	 */
	@Override
	public ISubadminDAO getSubadminDAO() throws SQLException {
		return new OracleSubadminDAO();
	}
	
	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getDocumentosDAO()
	 */
	@Override
	public IDocumentoDAO getDocumentosDAO() throws Exception {
		return new OracleDocumentoDAO();
	}
		
	@Override
	public ILoginPropertiesDAO getLoginPropertiesDAO() throws Exception {
		return new OracleLoginPropertiesDAO();
	}

	@Override
	public ITemporalidadUsuarioDAO getTemporalidadUsuarioDAO() throws SQLException {		
		return new OracleTemporalidadUsuarioDAO();
	}

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getTemporalidadUsuPropDAO()
	 */
	@Override
	public ITemporalidadUsuPropDAO getTemporalidadUsuPropDAO() throws SQLException {
		return new OracleTemporalidadUsuPropDAO();
	}

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getApoderadosDAO()
	 */
	@Override
	public IApoderadosDAO getApoderadosDAO() throws Exception {
		return new OracleApoderadosDAO();
	}

	/* 
	 * (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getApoderadosFuncionesDAO()
	 */
	@Override
	public IApoderadosFuncionesDAO getApoderadosFuncionesDAO() throws Exception {
		return new OracleApoderadosFuncionesDAO();
	}
	
	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory#getParametrosDAO()
	 */
	@Override
	public IParametrosDAO getParametrosDAO() throws Exception {
		return new OracleParametrosDAO();
	}
	
	/**
	 * Uses the fixed JNDI_ORGANISMOS constant rather than a configured name, so pointing it at
	 * another data source means changing that constant.
	 */
	public static Connection getConnectionOrganismos() throws LocatorException, SQLException {
		javax.sql.DataSource ds = OracleDAOFactory.service.getDataSource(JNDI_ORGANISMOS);
		
		return ds.getConnection();
	}
	
	@Override
	public ICodigoOrganismoDAO getCodigoOrganismoDAO() throws Exception {
		return new OracleCodigoOrganismoDAO();
	}
}
