package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.configuracion.Configuracion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.GestionTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementacion Oracle Para los metodos de gestion
 */
public class OracleGestionDAO implements IGestionDAO
{
	/**
	 * Objeto propio usado para logging
	 */
	private static Logger logger = Logger.getLogger(OracleGestionDAO.class) ;		

	/**
	 * These three fields are reassigned by getTrackUser, countQueryByApp and getDateLoggedInUser
	 * on every call, so a query started while another is running on the same instance replaces
	 * them.
	 */
	private PreparedStatement pstmt = null ;
	private ResultSet rs = null ;
	private Connection conexion = null ;

	
	/**
	 * Registra en la base de Gestion
	 * 
	 * @param parametros Parametros para ejecutar la operacion
	 * @return TRUE si pudo registrar los datos; si no, lanza la excepcion
	 * 
	 * @throws LocatorException ante errores en el DS
	 * @throws SQLException ante errores en la base
	 */
	public boolean log(String[] parametros) throws LocatorException, SQLException
	{
		// This local shadows the conexion field, so log never reads or overwrites the shared
		// connection.
		Connection conexion = null ;

		try 
		{
			conexion = OracleDAOFactory.getConnection() ;			
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida") ;
			// The call text comes entirely from configuration; the number of its placeholders must
			// match the length of parametros.
			CallableStatement cstmt = 
				conexion.prepareCall("{call " + Configuracion.getSpGestion() + "}") ;			

			// A null array binds nothing, which only works if the configured procedure takes no
			// parameters.
			if (parametros != null)
			{
				// JDBC parameters are 1-based, so element 0 goes to placeholder 1, and so on in
				// array order.
				for (int i=0 ; i<parametros.length ; i++)
					cstmt.setString(i+1, parametros[i]) ;
			}
			
			// execute() solo dice si el primer resultado es un ResultSet: el procedimiento no devuelve ninguno
			cstmt.execute() ;
			cstmt.close() ;
			// Returns true whenever execute and close do not throw; a failure always surfaces as
			// an exception, never as false.
			return true ;
		}
		catch (LocatorException lex)
		{
			throw lex ;
		}
		catch (SQLException sqlex) 
		{
			throw sqlex ;			
		}
		finally 
		{
			// The connection is closed on every path. A failure while closing is only logged and
			// swallowed, so it never replaces the result or an exception already thrown.
			if (conexion != null)
			{
				try { 
					conexion.close() ; 
					logger.log(NivelPersonal.TRACE2, "Gestion - Conexion liberada") ;
				} 
				catch (SQLException e2) {
					logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e2.getMessage()) ;
				}
			}
		}
	}

	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * usuarios agregados a ella
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa donde la clave es la aplicacion y el valor la cantidad de 
	 * usuarios agregados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getAddedUsers(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		// getAppSetClause ends with " AND " when it has applications and is empty otherwise, so
		// getAccion always follows WHERE directly. A null or empty list counts every application.
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("AGREGAR USUARIO")) ;
		// No estado filter is applied for locked users below, only here for added and modified
		// users.
		sql.append(" AND ").append(getEstado("AGREGADO")) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL added users") ;
	}

	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * usuarios agregados a ella en el rango de fechas especificado
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la cantidad de 
	 * usuarios agregados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getAddedUsers(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("AGREGAR USUARIO")) ;
		sql.append(" AND ").append(getEstado("AGREGADO")) ;
		// getDateClause starts with " AND " and returns "" when both bounds are null, so it must
		// come after a complete condition.
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;

        return countQueryByApp(sql.toString(),"SQL added users with date") ;
	}	
    
	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * usuarios modificados para cada una de ellas
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios modificados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getModifiedUsers(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("MODIFICAR USUARIO")) ;
		sql.append(" AND ").append(getEstado("MODIFICADO")) ;
        sql.append(" group by ").append("aplicacion") ;

        return countQueryByApp(sql.toString(),"SQL modified users") ;
	}

	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * usuarios modificados para cada una de ellas en el rango de fecha
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios modificados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getModifiedUsers(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("MODIFICAR USUARIO")) ;
		sql.append(" AND ").append(getEstado("MODIFICADO")) ;
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;

        return countQueryByApp(sql.toString(),"SQL modified users with date") ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * usuarios BLOQUEADOS/DADOS DE BAJA para cada una de ellas
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios bloqueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLockedUsers(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		// Unlike added and modified users, no estado filter applies, so every BLOQUEAR USUARIO
		// record is counted whatever its state.
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("BLOQUEAR USUARIO")) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL registration locked users") ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * usuarios BLOQUEADOS/DADOS DE BAJA para cada una de ellas
	 * en el rango de fecha especificado
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios bloqueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLockedUsers(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("BLOQUEAR USUARIO")) ;
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL registration locked users with date") ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * logueos para los usuarios de esa aplicacion
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios logueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLoggedInUsers(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_login") ;
		// The count is of login records, not distinct users, because count(*) counts every
		// matching row.
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("LOGIN"));
        sql.append(" AND ").append(getEstado("EXITOSO")) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL logged in users") ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * logueos para los usuarios de esa aplicacion en el rango de
	 * fecha especificado
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios logueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLoggedInUsers(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_login") ;
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("LOGIN"));
        sql.append(" AND ").append(getEstado("EXITOSO")) ;
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;

        return countQueryByApp(sql.toString(),"SQL logged in users with date") ;
	}

	/**
	 * Obtiene las fechas de login del usuario para la aplicacion
	 * y el estado especificados
	 * 
	 * @param aplicacion Aplicacion a obtener
	 * @param estado Estado a obtener
	 * @param user Usuario a obtener
	 * @return Lista de String con las fechas de login
	 * 
	 * @throws LocatorException ante problemas de connexion
	 * @throws SQLException ante problemas con la base
	 */
	public List getLoggedInUser(String aplicacion, String estado, String user) throws LocatorException, SQLException
	{
		// TO_CHAR renders fecha as day/month/year with a 12-hour clock and AM/PM indicator. The
		// alias keeps the column name fecha, which getDateLoggedInUser reads.
		StringBuffer sql = new StringBuffer("SELECT TO_CHAR(").append("fecha");
		sql.append(", 'DD/MM/YYYY HH12:MI:SS AM') ").append("fecha");
		sql.append(" FROM ").append("bgestion_login");
		// A null user or aplicacion becomes the text null inside the quotes, matching the literal
		// string 'null' rather than SQL NULL.
		sql.append(" WHERE ").append("usuario").append(" = '").append(escaparComillas(user)).append("' ");
		sql.append(" AND ").append("aplicacion").append(" = '").append(escaparComillas(aplicacion)).append("'");
		// getEstado(null) also yields estado = 'null', not an IS NULL test.
		sql.append(" AND ").append(getEstado(estado)) ;
		
		return getDateLoggedInUser(sql.toString(),"SQL logged in user") ;
	}
	
	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * deslogueos para los usuarios de esa aplicacion
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios deslogueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLoggedOutUsers(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_login") ;
		// No estado filter, so every LOGOUT record counts.
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getAccion("LOGOUT")) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL logged out users with date") ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * deslogueos para los usuarios de esa aplicacion en el rango de
	 * fecha especificado
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la 
	 * cantidad de usuarios deslogueados
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getLoggedOutUsers(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_login") ;
		// Same condition as getAccion("LOGOUT"), followed by a space. getDateClause supplies its
		// own leading " AND ".
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append("accion").append(" = 'LOGOUT' ") ;
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL logged out users with date") ;
	}	
	
	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * servicios autenticados correctamente para la misma.
	 * Hay que tener en cuenta que las aplicaciones se dan por grupos,
	 * lo cual provoca que se ejecute una consulta por grupo de aplicaciones
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @return Mapa de Mapa donde la clave es el grupo de aplicaciones,
	 * que a su vez su valor es un Mapa donde la clave es la aplicacion 
	 * y el valor la cantidad de servicios autorizados para ese servicio.
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getAuthorizedServices(List aplicaciones) throws LocatorException, SQLException
	{
		StringBuffer sql = null ;
		Map servicesPerAppl = new HashMap() ;
		Iterator grupoAplIte ;
		List contextos ;
		
		// Maps each application group name to the List of applications it contains.
		Map aplicacionesObtener = Contextos.getContextosPorGrupoApl() ;		
				
		// Se recorre el listado de grupos de aplicaciones,
		// y con esa informacion se ejecuta la consulta para crear el valor 
		// de ese grupo
		grupoAplIte = aplicaciones.iterator() ;
		while (grupoAplIte.hasNext())
		{
			String key = (String) grupoAplIte.next() ;
			// A group missing from the map gives null here, and getAppSetClause(null) returns "",
			// so that group's query counts across all applications.
			contextos = (List) aplicacionesObtener.get(key) ;
			
			sql = new StringBuffer("SELECT ").append("aplicacion") ;
			sql.append(", count(*) as ").append("cantidad") ;
			sql.append(" from ").append("bgestion_login") ;
			sql.append(" WHERE ").append(getAppSetClause(contextos)).append(getAccion("VALIDAR SERVICIO")) ;
			sql.append(" AND ").append(getEstado("VALIDADO")) ;
			sql.append(" group by ").append("aplicacion") ;
			
			// One query, and one connection, per group. The outer map is keyed by group name and
			// each value is that group's application-to-count map.
			servicesPerAppl.put(key,countQueryByApp(sql.toString(),"SQL authorized services for application group" + key)) ;
		}
		
		return servicesPerAppl ;
	}

	/**
	 * Obtiene, para cada aplicacion del listado, la cantidad de 
	 * servicios autenticados correctamente para la misma en el rango
	 * de fecha especificado. Hay que tener en cuenta que las aplicaciones
	 * se dan por grupos, lo cual provoca que se ejecute una consulta
	 * por grupo de aplicaciones.
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa de Mapa donde la clave es el grupo de aplicaciones,
	 * que a su vez su valor es un Mapa donde la clave es la aplicacion 
	 * y el valor la cantidad de servicios autorizados para ese servicio.
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getAuthorizedServices(List aplicaciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = null ;
		Map servicesPerAppl = new HashMap() ;
		Iterator grupoAplIte ;
		List contextos ;
		
		Map aplicacionesObtener = Contextos.getContextosPorGrupoApl() ;		
				
		// Se recorre el listado de grupos de aplicaciones,
		// y con esa informacion se ejecuta la consulta para crear el valor 
		// de ese grupo
		grupoAplIte = aplicaciones.iterator() ;
		while (grupoAplIte.hasNext())
		{
			String key = (String) grupoAplIte.next() ;
			contextos = (List) aplicacionesObtener.get(key) ;
			
			sql = new StringBuffer("SELECT ").append("aplicacion") ;
			sql.append(", count(*) as ").append("cantidad") ;
			sql.append(" from ").append("bgestion_login") ;
			sql.append(" WHERE ").append(getAppSetClause(contextos)).append(getAccion("VALIDAR SERVICIO")) ;
			sql.append(" AND ").append(getEstado("VALIDADO")) ;
			sql.append(getDateClause(fechaInicial, fechaFinal)) ;
			sql.append(" group by ").append("aplicacion") ;
			
			servicesPerAppl.put(key,countQueryByApp(sql.toString(),"SQL authorized services for application group" + key)) ;
		}
		
		return servicesPerAppl ;
	}

	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * acciones especificadas en el listado de acciones pasado
	 * como parametro.
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param acciones Acciones para filtrar la consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la cantidad de 
	 * Acciones encontradas.
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getUsersByActions(List aplicaciones, List acciones) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
				
		// When both lists are empty or null, the WHERE clause reduces to 1=1 and every record in
		// bgestion_reg is counted.
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getActionSetClause(acciones)) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL users by actions") ;
	}

	/**
	 * Obtiene del listado de aplicaciones, la cantidad de 
	 * acciones especificadas en el listado de acciones pasado
	 * como parametro, en el rango de fecha especificado.
	 * 
	 * @param aplicaciones Aplicaciones a obtener
	 * @param acciones Acciones para filtrar la consulta
	 * @param fechaInicial Fecha Inicio de consulta
	 * @param fechaFinal Fecha Fin de consulta
	 * @return Mapa donde la clave es la aplicacion y el valor la cantidad de 
	 * Acciones encontradas.
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas con la base
	 */
	public Map getUsersByActions(List aplicaciones, List acciones, String fechaInicial, String fechaFinal) throws LocatorException, SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ").append("aplicacion") ;
		sql.append(", count(*) as ").append("cantidad") ;
		sql.append(" from ").append("bgestion_reg") ;
				
		sql.append(" WHERE ").append(getAppSetClause(aplicaciones)).append(getActionSetClause(acciones)) ;
		sql.append(getDateClause(fechaInicial, fechaFinal)) ;
        sql.append(" group by ").append("aplicacion") ;
        
        return countQueryByApp(sql.toString(),"SQL users by actions with date") ;
	}

	/**
	 * Obtiene los registros pertenecientes a un usuario para determinadas Acciones
	 * @param user Usuario
	 * @param acciones Acciones aceptadas
	 * @return Lista con los registros
	 * 
	 * @throws LocatorException ante problemas de Conexion
	 * @throws SQLException ante problemas con la base
	 */
	public List getTrackUser(String user, List acciones) throws LocatorException, SQLException
	{
		List resultado = null ;
		StringBuffer sql = null ;

		// SELECT * in a UNION needs bgestion_login and bgestion_reg to share the same column count
		// and compatible types. UNION also drops rows that are identical in every column.
		sql = new StringBuffer("SELECT * FROM (") ;
		sql.append("(SELECT * FROM ").append("bgestion_login").append(" WHERE ") ;

		sql.append("usuario").append(" = '").append(escaparComillas(user)).append("') ");
		sql.append(" UNION (SELECT * FROM ").append("bgestion_reg").append(" WHERE ") ;
		// The derived table is aliased tabla so the action filter can qualify the accion column
		// with it.
		sql.append("usuario").append(" = '").append(escaparComillas(user)).append("')) tabla WHERE ") ;
		// This overload prefixes accion with the alias. It ends in a space, which the following
		// order by relies on.
		sql.append(getActionSetClause("tabla",acciones)) ;
		// Orders by the first column of the union, descending.
		sql.append("order by 1 desc") ;

		logger.debug(sql) ;
		
		try 
		{
			conexion = OracleDAOFactory.getConnection() ;
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida") ;
			pstmt = conexion.prepareStatement(sql.toString()) ;
			
			// For a SELECT, execute returns true. The null return at the end is reached only when
			// no result set is produced.
			if (pstmt.execute())
			{
				resultado = new ArrayList() ;
				GestionTO gestionTO = null ;
				rs = pstmt.getResultSet() ;
				while (rs.next())
				{
					gestionTO = new GestionTO() ;
					gestionTO.setFecha(rs.getString("fecha")) ;
					gestionTO.setAccion(rs.getString("accion")) ;
					gestionTO.setAplicacion(rs.getString("aplicacion")) ;
					gestionTO.setComentario(rs.getString("comentario")) ;
					gestionTO.setEstado(rs.getString("estado")) ;
					
					resultado.add(gestionTO) ;
				}
				pstmt.close() ;
				return resultado ;
			}
			else
				pstmt.close() ;
		}
		catch (LocatorException lex)
		{
			throw lex ;
		}
		catch (SQLException sqlex) 
		{
			throw sqlex ;			
		}
		finally 
		{
			if (conexion != null)
			{
				try { 
					conexion.close() ; 
					logger.log(NivelPersonal.TRACE2, "Gestion - Conexion liberada") ;
				} 
				catch (SQLException e2) {
					logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e2.getMessage()) ;
				}
			}
		}

		return resultado ;
	}

	/**
	 * Devuelve la parte de la sql (where in) para el listado de acciones recibido
	 * @param acciones Las acciones
	 * @return Clausula (where in) para las acciones, o una siempre verdadera si no hay acciones
	 */
	private static String getActionSetClause(List acciones)
	{
		// A null or empty list yields 1=1 so that WHERE stays syntactically complete and no action
		// filter is applied.
		if (acciones == null)
			return "1=1 " ;
		
		Iterator accionIte = acciones.iterator() ;
		StringBuffer conjunto = new StringBuffer("accion") ;
		
		conjunto.append(" in (") ;
		if (accionIte.hasNext())
		{
			// The first value is written without a leading comma; each later one adds ",'value'".
			// For example, [A, B] gives accion in ('A','B').
			conjunto.append("'").append(escaparComillas((String) accionIte.next())).append("'") ;
			
			while (accionIte.hasNext())
				conjunto.append(",'").append(escaparComillas((String) accionIte.next())).append("'") ;

			conjunto.append(") ") ;
			logger.log(NivelPersonal.TRACE, "Action Clause: " + conjunto) ;
			return conjunto.toString() ;
		}
		else
			return "1=1 " ;		
	}

	/**
	 * Devuelve la parte de la sql (where in) para las acciones
	 * recibidas, con el agregado de la tabla
	 * @param tabla Tabla temporal que une las diferentes tablas
	 * @param acciones Acciones a incluir
	 * @return Clausula (where in), o una siempre verdadera si no hay acciones
	 */
	private static String getActionSetClause(String tabla, List acciones)
	{
		// Same contract as the single-argument version, but the column is written as tabla.accion.
		if (acciones == null)
			return "1=1 " ;
		
		Iterator accionIte = acciones.iterator() ;
		StringBuffer conjunto = new StringBuffer(tabla);
		conjunto.append(".").append("accion").append(" in (") ;
		if (accionIte.hasNext())
		{
			conjunto.append("'").append(escaparComillas((String) accionIte.next())).append("'") ;
			
			while (accionIte.hasNext())
				conjunto.append(",'").append(escaparComillas((String) accionIte.next())).append("'") ;

			conjunto.append(") ") ;
			logger.log(NivelPersonal.TRACE, "Action Clause: " + conjunto) ;
			return conjunto.toString() ;
		}
		else
			return "1=1 " ;		
	}

	/**
	 * Devuelve la parte de la sql (where in) para las aplicaciones
	 * recibidas.
	 * @param aplicaciones Aplicaciones a incluir
	 * @return Clausula (where in)
	 */
	private static String getAppSetClause(List aplicaciones)
	{
		// Unlike the action clauses, an empty result here is "" rather than 1=1, because the
		// caller always appends another condition right after it.
		if (aplicaciones == null)
			return "" ;
		
		Iterator apliIte = aplicaciones.iterator() ;
		StringBuffer conjuntoApli = new StringBuffer("aplicacion") ;
		
		conjuntoApli.append(" in (") ;
		if (apliIte.hasNext())
		{
			conjuntoApli.append("'").append(escaparComillas((String) apliIte.next())).append("'") ;
			
			while (apliIte.hasNext())
				conjuntoApli.append(",'").append(escaparComillas((String) apliIte.next())).append("'") ;

			// The trailing AND is part of the contract: callers append the next condition directly
			// after it.
			conjuntoApli.append(") AND ") ;
			logger.log(NivelPersonal.TRACE, "App Clause: " + conjuntoApli) ;
			return conjuntoApli.toString() ;
		}
		else
			return "" ;		
	}
	
	/**
	 * Devuelve la parte de la sql para crear el rango de fechas
	 * @param fechaInicio Fecha Inicio de consulta
	 * @param fechaFin Fecha Fin de consulta
	 * @return Clausula de rango de fechas
	 */
	private static String getDateClause(String fechaInicio, String fechaFin)
	{
		StringBuffer dateClause = new StringBuffer("") ;
		
		// Both bounds are inclusive and parsed as day/month/year with 24-hour hours:minutes. A
		// null bound is simply omitted, so passing only one bound leaves the range open on the
		// other side.
		if (fechaInicio != null)
			dateClause.append(" AND ").append("fecha").append(" >= to_date('"+escaparComillas(fechaInicio)+"','dd/mm/yyyy HH24:mi')");
		
		if (fechaFin != null)
			dateClause.append(" AND ").append("fecha").append(" <= to_date('"+escaparComillas(fechaFin)+"','dd/mm/yyyy HH24:mi')");
		
		return dateClause.toString() ;
	}

	/**
	 * Duplica las comillas simples para que el valor no pueda cerrar
	 * el literal SQL en el que se inserta
	 * @param valor Valor a escapar
	 * @return Valor escapado, o null si el valor es null
	 */
	private static String escaparComillas(String valor)
	{
		if (valor == null)
			return null ;
		// Each single quote is doubled, for example a'b becomes a''b, so the value stays inside
		// the literal it is placed in.
		return valor.replace("'", "''") ;
	}
	
	/**
	 * Ejecuta la sentencia SQL recibida arrojando un Mapa con el resultado:
	 * la clave es la aplicacion y el valor la cantidad encontrada
	 * 
	 * @param sql Sentencia a ejecutar
	 * @param type Tipo de consulta a realizar (informativo)
	 * @return Mapa donde la clave es la aplicacion y el valor la cantidad
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas con la base
	 */
	private Map countQueryByApp(String sql, String type) throws LocatorException, SQLException
	{
		Map resultado = null ;
		logger.debug(type + " : " + sql) ;
		
		try 
		{
			// The connection goes into the shared field, and the finally block below closes
			// whatever that field holds at that moment.
			conexion = OracleDAOFactory.getConnection() ;
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida") ;
			pstmt = conexion.prepareStatement(sql.toString()) ;
			
			if (pstmt.execute())
			{
				// Hashtable rejects null keys and values, so a row whose aplicacion is null throws
				// NullPointerException here. Applications with no matching rows are absent from
				// the map, not mapped to zero.
				resultado = new Hashtable() ;
				rs = pstmt.getResultSet() ;
				while (rs.next())
					resultado.put(rs.getString("aplicacion"),rs.getString("cantidad")) ;
				
				pstmt.close() ;
				return resultado ;
			}
			else
				pstmt.close() ;
		}
		catch (LocatorException lex)
		{
			throw lex ;
		}
		catch (SQLException sqlex) 
		{
			throw sqlex ;			
		}
		finally 
		{
			// A close failure is logged and swallowed, so it never replaces the returned map or an
			// exception from the query.
			if (conexion != null)
			{
				try { 
					conexion.close() ; 
					logger.log(NivelPersonal.TRACE2, "Gestion - Conexion liberada") ;
				} 
				catch (SQLException e2) {
					logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e2.getMessage()) ;
				}
			}
		}

		return resultado ;
	}

	/**
	 * M&eacute;todo que ejecuta la sentencia SQL para obtener la fecha
	 * de login para un usuario, un estado y una aplicaci&oacute;n 
	 * espec&iacute;fica.
	 * 
	 * @param sql Sentencia SQL a ejecutar
	 * @param type Tipo de consulta a realizar
	 * @return Lista de Strings con las fechas de login del usuario.
	 * 
	 * @throws LocatorException ante problemas de conexion
	 * @throws SQLException ante problemas de SQL
	 */
	private List getDateLoggedInUser(String sql, String type) throws LocatorException, SQLException
	{
		// Created before the query, so this method returns an empty list rather than null when no
		// result set is produced.
		List resultado = new ArrayList() ;
		logger.debug(type + " : " + sql) ;
		
		try 
		{
			conexion = OracleDAOFactory.getConnection() ;
			logger.log(NivelPersonal.TRACE2, "Gestion - Conexion obtenida") ;
			pstmt = conexion.prepareStatement(sql.toString()) ;
			
			if (pstmt.execute())
			{				
				rs = pstmt.getResultSet() ;
				while (rs.next())
					resultado.add(rs.getString("fecha")) ;
				
				pstmt.close() ;
				return resultado ;
			}
			else
				pstmt.close() ;
		}
		catch (LocatorException lex)
		{
			throw lex ;
		}
		catch (SQLException sqlex) 
		{
			throw sqlex ;			
		}
		finally 
		{
			if (conexion != null)
			{
				try { 
					conexion.close() ; 
					logger.log(NivelPersonal.TRACE2, "Gestion - Conexion liberada") ;
				} 
				catch (SQLException e2) {
					logger.log(NivelPersonal.TRACE2, "Cierre de conexion - " + e2.getMessage()) ;
				}
			}
		}

		return resultado ;
	}

	/**
	 * Devuelve la parte de la sql para la accion
	 * recibida
	 * @param accion Accion a incluir
	 * @return Clausula accion = ...
	 */
	private String getAccion(String accion)
	{
		// Produces no surrounding spaces, so callers must supply " AND " or a preceding clause
		// that ends in a space or AND. A null accion yields accion = 'null'.
		return "accion"+" = '"+escaparComillas(accion)+"'" ;
	}
	
	/**
	 * Devuelve la parte de la sql para el estado
	 * recibido
	 * @param estado Estado a incluir
	 * @return Clausula estado
	 */
	private String getEstado(String estado)
	{
		// Same spacing rule as getAccion; a null estado yields estado = 'null'.
		return "estado"+" = '"+escaparComillas(estado)+"'" ;
	}
}
