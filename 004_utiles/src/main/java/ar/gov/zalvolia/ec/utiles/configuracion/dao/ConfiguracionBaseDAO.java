/*
 * Reads configuration tables (application servers, clients, services, applications, menus, data
 * sources, taxes, holidays, roles and host services) and maps each row into a DTO or domain
 * object. Subclasses decide where connections come from through the abstract getters: most readers
 * call getConnection, the role and host-service readers call getConnectionParametros, and
 * getNextId, getImpuestos and getFeriados work on a connection the caller passes in. Each query
 * method closes its statement and connection before returning, so no state is kept between calls
 * and no call order is required. The find methods let SQLException escape, while the other readers
 * catch Throwable and rethrow it as SQLServerManagerException carrying the original stack trace.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dao;

import ar.gov.zalvolia.ec.connectionManager.excepciones.SQLServerManagerException;
import ar.gov.zalvolia.ec.connectionManager.facade.DataBaseManager;
import ar.gov.zalvolia.ec.utiles.Fecha;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.AplicacionDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.BaseDeDatosAppDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ClienteDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.DataSourceDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.FeriadoDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MDRolDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.MenuDinamicoDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServerDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServicioDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.dto.ServicioHostDTO;
import ar.gov.zalvolia.ec.utiles.configuracion.excepciones.ConfiguracionException;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.Impuesto;
import ar.gov.zalvolia.ec.utiles.impuesto.dominio.ObjetoImponibleBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract base whose query methods all rely on the connection getters below; a concrete subclass
 * only has to provide those connections to get every reader.
 */
public abstract class ConfiguracionBaseDAO {
		
	/**
	 * Source of the connection for most readers in this class; each returned connection is closed
	 * by the method that asked for it, so implementations should hand out a fresh or pooled
	 * connection on every call.
	 */
	public abstract Connection getConnection() throws SQLServerManagerException, SQLException;

	public abstract Connection getConnectionGenericasORA() throws SQLServerManagerException;
	
	/**
	 * Connection used by getDatosMDRoles and getServiciosHost; since it is declared to throw
	 * Exception, those two readers catch Throwable and convert any failure here into
	 * SQLServerManagerException.
	 */
	public abstract Connection getConnectionParametros() throws Exception; 

	  /**
	   * Looks up the data source registered under the given JNDI name in the DataBaseManager
	   * singleton and opens a connection from it; the caller owns and must close the result. A
	   * SQLServerManagerException from the lookup is rethrown unchanged.
	   */
	  public Connection getConnectionORA(String jndi) throws SQLServerManagerException {
        try {
            return DataBaseManager.getInstance().getDataSource(jndi).getConnection();
        } catch (SQLServerManagerException e) {
            throw e;
        }

    }

    /**
     * Returns one ServerDTO per row of AplicationServers with id, code, description and the real
     * flag; an empty table gives an empty list, never null.
     */
    public List findServers() throws SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM AplicationServers");

            ResultSet results = pstmt.executeQuery();
            List servers = new ArrayList();

            while (results.next()) {

                ServerDTO server = new ServerDTO();
                server.setId(results.getInt("id"));
                server.setNombre(results.getString("Cod_AS"));
                server.setDescripcion(results.getString("Des_AS"));
                server.setDnsReal(results.getString("real"));
                servers.add(server);
            }
            return servers;
        } finally {
            // Closing the statement also closes the ResultSet it produced, as JDBC requires, which
            // is why the result set is never closed on its own.
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Same mapping as findServers limited to rows whose real column is SI, but the real flag
     * itself is not copied into the DTO because every returned row has the same value.
     */
    public List findServersReales() throws SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            // The filter value is written into the SQL text, so the column must hold exactly SI
            // for a row to match; a value such as si or SI with padding would be left out by
            // databases that compare case-sensitively.
            pstmt = connection
                    .prepareStatement("SELECT * FROM AplicationServers WHERE real  ='SI'");

            ResultSet results = pstmt.executeQuery();
            List servers = new ArrayList();

            while (results.next()) {

                ServerDTO server = new ServerDTO();
                server.setId(results.getInt("id"));
                server.setNombre(results.getString("Cod_AS"));
                server.setDescripcion(results.getString("Des_AS"));
                servers.add(server);
            }
            return servers;
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Counterpart of findServersReales for rows whose real column is NO; rows with any other
     * value, or null, appear in neither list but still appear in findServers.
     */
    public List findServersVirtuales() throws SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM AplicationServers WHERE real  ='NO'");

            ResultSet results = pstmt.executeQuery();
            List servers = new ArrayList();

            while (results.next()) {

                ServerDTO server = new ServerDTO();
                server.setId(results.getInt("id"));
                server.setNombre(results.getString("Cod_AS"));
                server.setDescripcion(results.getString("Des_AS"));
                servers.add(server);
            }
            return servers;
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Fetches one server by primary key, copying the same four columns as findServers.
     */
    public ServerDTO findServer(int id) throws SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM AplicationServers WHERE id=?");
            pstmt.setInt(1, id);
            ResultSet results = pstmt.executeQuery();

            // A missing id is reported by returning null rather than throwing, unlike findCliente
            // and findServicio; only the first row is read if several match.
            if (!results.next()) {
                return null;
            } else {
                ServerDTO server = new ServerDTO();
                server.setId(results.getInt("id"));
                server.setNombre(results.getString("Cod_AS"));
                server.setDescripcion(results.getString("Des_AS"));
                server.setDnsReal(results.getString("real"));
                return server;
            }
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Loads every client with its page texts and the MD_ display settings, all read as strings
     * exactly as stored, with no trimming or null defaults.
     */
    public List findClientes() throws SQLServerManagerException, SQLException {
        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM Clientes");

            ResultSet results = pstmt.executeQuery();
            List clientes = new ArrayList();

            while (results.next()) {

                ClienteDTO cliente = new ClienteDTO();
                cliente.setNombre(results.getString("nombre"));
                cliente.setHome(results.getString("home"));
                cliente.setTituloVentana(results.getString("tituloVentana"));
                cliente.setEncabezado(results.getString("encabezado"));
                cliente.setPie(results.getString("pie"));
                cliente.setMD_posX(results.getString("MD_posX"));
                cliente.setMD_posY(results.getString("MD_posY"));
                cliente.setMD_alto(results.getString("MD_alto"));
                cliente.setMD_colBarraMenu(results
                        .getString("MD_colBarraMenu"));
                cliente.setMD_colMenuOnMouseOver(results
                        .getString("MD_colMenuOnMouseOver"));
                cliente.setMD_colFontMenu(results
                        .getString("MD_colFontMenu"));
                cliente.setMD_colFontOnMouseOver(results
                        .getString("MD_colFontOnMouseOver"));
                cliente.setMD_colFrameMenu(results
                        .getString("MD_colFrameMenu"));
                cliente.setMD_fontMenu(results.getString("MD_fontMenu"));

                clientes.add(cliente);
            }
            return clientes;
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Same column mapping as findClientes for a single client chosen by name.
     */
    public ClienteDTO findCliente(String nombre) throws ConfiguracionException,
            SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM Clientes WHERE nombre=?");
            pstmt.setString(1, nombre);
            ResultSet results = pstmt.executeQuery();

            // An unknown name ends in ConfiguracionException with a message naming the client, so
            // callers never receive null; for nombre x the message is Cliente Inexistente: x.
            if (!results.next()) {
                throw new ConfiguracionException(new StringBuffer(
                        "Cliente Inexistente: ").append(nombre).toString());
            } else {
                ClienteDTO cliente = new ClienteDTO();
                cliente.setNombre(results.getString("nombre"));
                cliente.setHome(results.getString("home"));
                cliente.setTituloVentana(results.getString("tituloVentana"));
                cliente.setEncabezado(results.getString("encabezado"));
                cliente.setPie(results.getString("pie"));
                cliente.setMD_posX(results.getString("MD_posX"));
                cliente.setMD_posY(results.getString("MD_posY"));
                cliente.setMD_alto(results.getString("MD_alto"));
                cliente.setMD_colBarraMenu(results
                        .getString("MD_colBarraMenu"));
                cliente.setMD_colMenuOnMouseOver(results
                        .getString("MD_colMenuOnMouseOver"));
                cliente.setMD_colFontMenu(results
                        .getString("MD_colFontMenu"));
                cliente.setMD_colFontOnMouseOver(results
                        .getString("MD_colFontOnMouseOver"));
                cliente.setMD_colFrameMenu(results
                        .getString("MD_colFrameMenu"));
                cliente.setMD_fontMenu(results.getString("MD_fontMenu"));

                return cliente;
            }
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Fetches one service by code; unlike findServicios it does not fill descripcion, so that
     * field keeps whatever default ServicioDTO gives it.
     */
    public ServicioDTO findServicio(String codigo)
            throws ConfiguracionException, SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM Servicios WHERE codigo=?");
            pstmt.setString(1, codigo);
            ResultSet results = pstmt.executeQuery();

            if (!results.next()) {
                // An unknown code throws ConfiguracionException, e.g. codigo ABC gives the message
                // Servicio ABC Inexistente.
                throw new ConfiguracionException(new StringBuffer(
                        "Servicio ").append(codigo).append(
                        " Inexistente").toString());
            } else {
                ServicioDTO servicio = new ServicioDTO();
                servicio.setCodigo(results.getString("codigo"));
                servicio.setServicio(results.getString("servicio"));
                servicio.setEstado(results.getString("estado"));
                return servicio;
            }
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Returns every row of Servicios as a ServicioDTO, including the description.
     */
    public List findServicios() throws SQLServerManagerException, SQLException {

        Connection connection = null;
        PreparedStatement pstmt = null;

        try {

            connection = getConnection();

            pstmt = connection
                    .prepareStatement("SELECT * FROM Servicios");

            ResultSet results = pstmt.executeQuery();
            List servicios = new ArrayList();

            while (results.next()) {
                ServicioDTO servicio = new ServicioDTO();
                servicio.setCodigo(results.getString("codigo"));
                // A null description becomes an empty string, so callers can use the field without
                // a null check; the value is not trimmed.
                servicio.setDescripcion((results.getString("descripcion") == null ? "" : results.getString("descripcion")));
                servicio.setServicio(results.getString("servicio"));
                servicio.setEstado(results.getString("estado"));
                servicios.add(servicio);
            }
            return servicios;
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (connection != null)
                connection.close();
        }
    }

    /**
     * Builds an AplicacionDTO for the application registered under the given context, together
     * with its application server and main database, from a single joined query; returns null when
     * no row matches.
     */
    public AplicacionDTO getDatosAplicacion(String contexto) throws SQLServerManagerException,
            SQLException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet results = null;
        AplicacionDTO app = null;

        try {
            connection = getConnection();

            // With no connection the method gives back null, the same result as an unknown
            // context; the close in finally then fails on the null connection and that failure is
            // swallowed.
            if (connection == null)
                return app;

            // The query is assembled in three appends: Aplicaciones joined to AplicationServers by
            // IdApp and to Bases_de_datos by id_BaseDatosPpal, then filtered by contexto. Outer
            // joins keep the application even when either related row is absent.
            String consulta = "SELECT * FROM Aplicaciones as A ";
            consulta = new StringBuffer(consulta)
                    .append("LEFT OUTER JOIN AplicationServers as A_S ON (A.IdApp = A_S.id) ")
                    .toString();
            consulta = new StringBuffer(consulta)
                    .append("LEFT OUTER JOIN Bases_de_datos as BD ON (A.id_BaseDatosPpal = BD.id) ")
                    .toString();            
            consulta = new StringBuffer(consulta)
                    .append("WHERE (A.contexto = ?)").toString();
            ps = connection.prepareStatement(consulta);
            // String.valueOf turns a null context into the text null, so a null argument searches
            // for that literal instead of failing.
            ps.setString(1, String.valueOf(contexto));

            results = ps.executeQuery();

            // Only the first matching row is used; any further rows for the same context are
            // ignored.
            if (results.next()) {
                app = new AplicacionDTO();
                // Text columns that may be null are replaced by an empty string and trimmed, so
                // fixed-width padding from the database is removed.
                app.setAplicacion((results.getString("aplicacion") == null ? "" : results.getString("aplicacion").trim()));
                app.setContexto((results.getString("contexto") == null ? "" : results.getString("contexto").trim()));
                app.setBypass(results.getString("bypass"));
                app.setFecha(results.getDate("fecha"));
                app.setFechaEar(results.getDate("fechaEAR"));
                app.setFechaDeploy(results.getDate("fechaDeploy"));
                app.setIvr(results.getString("IVR"));
                app.setEstado(results.getString("estado"));
                app.setServidor(results.getString("servidor"));
                // Pool size and timeout come from getShort, which JDBC defines to return 0 for SQL
                // NULL, so a missing value reaches the DTO as 0.
                app.setEntirexPoolSize(results.getShort("poolsize"));
                app.setEntirexPoolTimeOut(results.getShort("pooltimeout"));
                app.setInstanciaOracle(results.getString("instanciaOracle"));
                app.setSeleccionRol(results.getString("seleccionRol"));
                app.setRequiereHTTPS((results.getString("requiere_HTTPS") == null ? "" : results.getString("requiere_HTTPS").trim()));
                
                // Server fields come from the joined AplicationServers row; when the join found
                // nothing, Cod_AS and Des_AS are null, while the id comes from the application's
                // own idApp column.
                ServerDTO aplicationServer = new ServerDTO();
                aplicationServer.setId(results.getInt("idApp"));
                aplicationServer.setNombre(results.getString("Cod_AS"));
                aplicationServer.setDescripcion(results.getString("Des_AS"));
                app.setAplicationServer(aplicationServer);
                
                // Database details come from the Bases_de_datos join; without a matching row the
                // string fields become empty strings and idServidor becomes 0 through getInt.
                BaseDeDatosAppDTO baseDeDatos = new BaseDeDatosAppDTO();
                baseDeDatos.setIdBD(results.getInt("id_BaseDatosPpal"));                
                baseDeDatos.setJdbc((results.getString("jdbc") == null ? "" : results.getString("jdbc").trim()));
                baseDeDatos.setOdbc((results.getString("odbc") == null ? "" : results.getString("odbc").trim()));                
                baseDeDatos.setInstancia((results.getString("Instancia") == null ? "" : results.getString("Instancia").trim()));
                baseDeDatos.setNombreBaseDatos((results.getString("BaseDatos") == null ? "" : results.getString("BaseDatos").trim()));
                baseDeDatos.setIdServidor(results.getInt("idServidor"));                            
                app.setBaseDeDatos(baseDeDatos);               
            }

        } catch (Throwable e) {
            // Any failure, including SQLException and runtime errors such as a failing trim, is
            // wrapped with the method name and the original message, and the original stack trace
            // is copied so the log points at the real cause.
            SQLServerManagerException ssme = new SQLServerManagerException(
                    new StringBuffer(
                            "Error en getDatosAplicacion. Error : ").append(
                            e.getMessage()).toString());
            ssme.setStackTrace(e.getStackTrace());
            throw ssme;

        } finally {

            // Close failures are ignored so they cannot hide the result or the exception already
            // in flight; the connection is closed even when closing the statement succeeded.
            try {
                if (ps != null)
                    ps.close();
                connection.close();
            } catch (Throwable e1) {
            }
        }

        return app;
    }

    /**
     * Reads every menu link from AplicacionMenu joined to Menues and indexes them by context
     * followed by sub-application.
     */
    public HashMap getDatosMenuDinamico() throws SQLServerManagerException,
            SQLException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet results = null;

        HashMap mapa = new HashMap();

        try {
            connection = getConnection();

            // With no connection the empty map is returned, so callers cannot tell it apart from
            // an empty table.
            if (connection == null)
                return mapa;

            String consulta = "SELECT * FROM AplicacionMenu as AM ";
            consulta = new StringBuffer(consulta)
                    .append("LEFT OUTER JOIN Menues as M ON (AM.idMenu = M.IdMenu) ")
                    .toString();
            ps = connection.prepareStatement(consulta);

            results = ps.executeQuery();

            while (results.next()) {

                MenuDinamicoDTO menuDinamico = new MenuDinamicoDTO();

                // subAplicacion and contexto are trimmed without a null check, so a null in either
                // column raises an exception that ends the whole call as SQLServerManagerException
                // and returns no partial map.
                menuDinamico.setSubaplicacion(results.getString("subAplicacion").trim());
                menuDinamico.setContextoApp(results.getString("contexto").trim());
                menuDinamico.setIdMenu(results.getInt("idMenu"));
                menuDinamico.setDescripcionMenu((results.getString("descripcion") == null ? "" : results.getString("descripcion").trim()));

                // The key is the two trimmed values joined with no separator, e.g. contexto ventas
                // and subAplicacion alta give ventasalta; a later row with the same key replaces
                // the earlier one in the map.
                String key = new StringBuffer(menuDinamico.getContextoApp())
                        .append(menuDinamico.getSubaplicacion()).toString();
                mapa.put(key, menuDinamico);
            }

        } catch (Throwable e) {
            SQLServerManagerException ssme = new SQLServerManagerException(
                    new StringBuffer(
                            "Error en getAplicaciones. Error : ").append(
                            e.getMessage()).toString());
            ssme.setStackTrace(e.getStackTrace());
            throw ssme;

        } finally {

            try {
                if (ps != null)
                    ps.close();
                connection.close();
            } catch (Throwable e1) {
            }

        }

        return mapa;
    }
    

    /**
     * Fetches a single menu link either by context and sub-application or by menu id, with the
     * same column handling as the map-building overload.
     */
    public MenuDinamicoDTO getDatosMenuDinamico(String contexto, String subaplicacion, int idMenu) throws SQLServerManagerException,
    SQLException {

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet results = null;
		MenuDinamicoDTO menuDinamico = null;
		
		try {
			connection = getConnection();
			
			if (connection == null)
				return menuDinamico;
			
			String consulta = "SELECT * FROM AplicacionMenu as AM ";
			consulta = new StringBuffer(consulta)
			.append("LEFT OUTER JOIN Menues as M ON (AM.idMenu = M.IdMenu) ")
			.toString();
			
			// The pair search is chosen only when a context is given and idMenu is 0. Otherwise
			// the menu id decides: idMenu 7 gives WHERE AM.idMenu = 7, and a null context with
			// idMenu 0 gives WHERE AM.idMenu = 0.
			if (contexto != null && idMenu == 0) {
				consulta = new StringBuffer(consulta)
				.append("WHERE AM.contexto = ? and AM.subAplicacion = ?")
				.toString();
				
				
			} else {
				
				// The int is appended as digits, so this branch needs no bound parameters.
				consulta = new StringBuffer(consulta)
				.append("WHERE AM.idMenu = ")
				.append(idMenu)
				.toString();
				
			}
			
			ps = connection.prepareStatement(consulta);
			
			// Parameters are bound under the same condition that added the two placeholders,
			// keeping the placeholder count and the bindings in step; a null subaplicacion is
			// bound as the text null through String.valueOf.
			if (contexto != null && idMenu == 0) {
				ps.setString(1, contexto);
				ps.setString(2, String.valueOf(subaplicacion));
			}
			
			results = ps.executeQuery();
			
			// Only the first matching row is used; no match returns null.
			if (results.next()) {
				menuDinamico = new MenuDinamicoDTO();
				
				menuDinamico.setSubaplicacion(results.getString("subAplicacion").trim());
				menuDinamico.setContextoApp(results.getString("contexto").trim());
				menuDinamico.setIdMenu(results.getInt("idMenu"));
				menuDinamico.setDescripcionMenu((results.getString("descripcion") == null ? "" : results.getString("descripcion").trim()));				
			}
			
		} catch (Throwable e) {
			SQLServerManagerException ssme = new SQLServerManagerException(
					new StringBuffer(
							"Error en getAplicaciones. Error : ").append(
									e.getMessage()).toString());
			ssme.setStackTrace(e.getStackTrace());
			throw ssme;
			
		} finally {
			
			try {
				if (ps != null)
					ps.close();
				connection.close();
			} catch (Throwable e1) {
			}
			
		}
		
		return menuDinamico;
    }
    
    /**
     * Lists every row of the Datasource table as a DataSourceDTO with its entry key, information
     * type and description, engine and JNDI name; values are copied unchanged.
     */
    public List getDatasource() throws SQLServerManagerException, SQLException {
        
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet results = null;
        
        List datasources = new ArrayList();
        
        try {
        	connection = getConnection();
        	
        	// A null connection yields the empty list rather than an error.
        	if (connection == null)
        		return datasources;
        	
        	String consulta = "SELECT * FROM Datasource";
        	ps = connection.prepareStatement(consulta);
        	
        	results = ps.executeQuery();
        	
        	while (results.next()) {
        		
        		DataSourceDTO ds = new DataSourceDTO();
        		
        		ds.setClaveIngreso(results.getString("ClaveIngreso"));
        		ds.setTipoInformacion(results.getInt("TipoInformacion"));
        		ds.setDescTipoInformacion(results.getString("DescripcionTipoInformacion"));
        		ds.setMotor(results.getString("Motor"));
        		ds.setJndi(results.getString("Jndi"));
        		
        		datasources.add(ds);
        	}
        	
        } catch (Throwable e) {
        	SQLServerManagerException ssme = new SQLServerManagerException(
					new StringBuffer(
							"Error en getDatasource. Error : ").append(
									e.getMessage()).toString());
			ssme.setStackTrace(e.getStackTrace());
			throw ssme;
        } finally {
        	try {
				if (ps != null)
					ps.close();
				connection.close();
			} catch (Throwable e1) {
			}
        }
        
        return datasources;
    }
    
    /**
     * Draws the next value of the named sequence with a SELECT name.NEXTVAL FROM DUAL query on the
     * given connection. A null connection skips the query and returns 0.
     */
    public int getNextId(String secuenceName, Connection connection)
            throws SQLServerManagerException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        int id = 0;

        try {
            if (connection != null) {
                // The sequence name is trimmed and written into the SQL text, since a sequence
                // name cannot be passed as a bound parameter; e.g. SEQ_X with trailing spaces
                // gives SELECT SEQ_X.NEXTVAL FROM DUAL.
                String consulta = new StringBuffer("SELECT ").append(
                        secuenceName.trim()).append(".NEXTVAL FROM DUAL")
                        .toString();

                ps = connection.prepareStatement(consulta);

                rs = ps.executeQuery();

                // A query that returns no row is treated as an error instead of returning 0, so 0
                // only comes back when no connection was given.
                if (rs.next()) {
                    id = rs.getInt(1);
                } else {
                    throw new SQLServerManagerException(new StringBuffer(
                            "Error al intentar tomar el proximo numero de secuencia (")
                            .append(secuenceName).append(")").toString());
                }
            }
        } catch (SQLServerManagerException ssme) {
            // Its own exception is rethrown as is so that it is not wrapped a second time by the
            // Throwable handler below.
            throw ssme;
        } catch (Throwable e) {
            SQLServerManagerException ssme = new SQLServerManagerException(new StringBuffer(
                    "Error al intentar tomar el proximo numero de secuencia (")
                    .append(secuenceName).append(")").append(
                            " :: Error : ").append(e.getMessage()).toString());
            ssme.setStackTrace(e.getStackTrace());
            throw ssme;
        } finally {
            try {
                if (ps != null)
                    ps.close();
                // The passed connection is closed here, so the caller gives up ownership and
                // cannot run further statements on it after this call.
                connection.close();
            } catch (Throwable e) {
            }
        }
        return id;
    }
    
    /**
     * Reads all rows of IMPUESTO on the caller's connection and turns each into an Impuesto
     * through ObjetoImponibleBuilder; the connection is closed before returning.
     */
    public Collection getImpuestos(Connection connection)
            throws SQLServerManagerException {

        ResultSet rs = null;
        PreparedStatement ps = null;
        Collection result = new ArrayList();
        Impuesto impuesto = null;

        try {
            if (connection != null) {
                String query = "SELECT * FROM IMPUESTO";

                ps = connection.prepareStatement(query);
                rs = ps.executeQuery();

                while (rs.next()) {

                    // Each Impuesto is built from the numeric id, the old code and the tax name,
                    // the two numbers read as short values.
                    impuesto = ObjetoImponibleBuilder.generarImpuesto(rs.getShort("IDIMPUESTO"),
                            rs.getShort("CODIGOVIEJO"),
                            rs.getString("IMPUESTO"));

                    result.add(impuesto);
                }
            }

        } catch (Throwable e) {
        	SQLServerManagerException ssme = new SQLServerManagerException(
            		new StringBuffer("Error en getDatasource. Error : ").append(
                            e.getMessage()).toString());
        	ssme.setStackTrace(e.getStackTrace());
        	throw ssme;

        } finally {
            try {
                if (ps != null)
                    ps.close();
                // As in getNextId, the caller's connection is closed here whether or not the query
                // succeeded.
                connection.close();
            } catch (Throwable e) {
            }
        }
        return result;
    }
    
    /**
     * Reads every row of FERIADOS on the caller's connection into FeriadoDTO objects holding the
     * day, then closes that connection; a null connection gives an empty collection.
     */
    public Collection getFeriados(Connection connection)
            throws SQLServerManagerException {

        ResultSet rs = null;
        PreparedStatement ps = null;
        Collection result = new ArrayList();
        
        try {
            if (connection != null) {
                String query = "SELECT * FROM FERIADOS";

                ps = connection.prepareStatement(query);
                rs = ps.executeQuery();

                while (rs.next()) {

                    FeriadoDTO feriado = new FeriadoDTO();
                    // The SQL date from column dia is converted with Fecha.sqlDateToUtilDate
                    // before being stored, so the DTO holds a java.util.Date.
                    feriado.setFecha(Fecha.sqlDateToUtilDate(rs.getDate("dia")));
                    
                    result.add(feriado);
                }
            }

        } catch (Throwable e) {
        	SQLServerManagerException ssme = new SQLServerManagerException(
            		new StringBuffer("Error en getDatasource. Error : ").append(
                            e.getMessage()).toString());
        	ssme.setStackTrace(e.getStackTrace());
        	throw ssme;

        } finally {
            try {
                if (ps != null)
                    ps.close();
                connection.close();
            } catch (Throwable e) {
            }
        }
        return result;
    }
    
    /**
     * Loads the roles from MD_Roles through the parameters connection and indexes them by
     * normalised name.
     */
    public HashMap getDatosMDRoles() throws SQLServerManagerException,
    SQLException {

    	Connection connection = null;
    	PreparedStatement ps = null;
    	ResultSet results = null;
    	
    	HashMap mapa = new HashMap();
    	
    	try {
    		connection = getConnectionParametros();
    		
    		if (connection == null)
    			return mapa;
    		
    		String consulta = "SELECT * FROM MD_Roles";
    		
    		
    		ps = connection.prepareStatement(consulta);
    		
    		results = ps.executeQuery();
    		
    		while (results.next()) {
    			
    			MDRolDTO mdRolDTO = new MDRolDTO();
    			
    			mdRolDTO.setIdRol(results.getInt("ID_ROL"));
    			// The name is trimmed and upper-cased, so a stored value such as admin with
    			// padding becomes ADMIN; a null NOMBRE makes the whole call fail with
    			// SQLServerManagerException.
    			mdRolDTO.setNombre(results.getString("NOMBRE").trim().toUpperCase());
    			mdRolDTO.setDescripcion((results.getString("DESCRIPCION") == null ? "" : results.getString("DESCRIPCION").trim()));
    			
    			
    			// The normalised name is the key, so lookups must use upper case, and names
    			// differing only in case or padding collapse into one entry, the last row read
    			// winning.
    			String key = mdRolDTO.getNombre();
    			mapa.put(key, mdRolDTO);
    		}
    		
    	} catch (Throwable e) {
    		SQLServerManagerException ssme = new SQLServerManagerException(
    				new StringBuffer(
    				"Error en getDatosMDRoles. Error : ").append(
    						e.getMessage()).toString());
    		ssme.setStackTrace(e.getStackTrace());
    		throw ssme;
    		
    	} finally {
    		
    		try {
    			if (ps != null)
    				ps.close();
    			connection.close();
    		} catch (Throwable e1) {
    		}
    		
    	}
    	return mapa;
    }
    
    /**
     * Lists host services from the parameters connection, pairing each service with its detail
     * rows.
     */
    public List getServiciosHost() throws Exception {
    	
    	ArrayList serviciosHost = new ArrayList();
    	
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet results = null;
    	
        try {
        	connection = getConnectionParametros();
        	
        	if (connection == null)
        		return serviciosHost;
        	
        	// The inner join keeps only services that have at least one detail row, and a service
        	// with several detail rows appears once per row.
        	String consulta = "SELECT * FROM NATURAL_SERVICIO NS INNER JOIN ";

        	consulta = new StringBuffer(consulta)
        	.append("NATURAL_SERVICIO_DETALLE NSD ON NSD.ID_SERVICIO=NS.ID_SERVICIO")
        	.toString();         	
        	
        	ps = connection.prepareStatement(consulta);
        	
        	results = ps.executeQuery();
        	
        	while (results.next()) {
        		
        		ServicioHostDTO servicioDTO = new ServicioHostDTO();
        		
        		servicioDTO.setId_servicio(results.getString("ID_SERVICIO"));
        		// Description, host, port and server default to an empty string when null, so
        		// every DTO field is non-null except the service id; the port is kept as text.
        		servicioDTO.setDescripcion((results.getString("DESCRIPCION") == null ? "" : results.getString("DESCRIPCION")));
        		servicioDTO.setHost((results.getString("HOST") == null ? "" : results.getString("HOST")));
        		servicioDTO.setPort((results.getString("PORT") == null ? "" : results.getString("PORT")));
        		servicioDTO.setServer((results.getString("SERVER") == null ? "" : results.getString("SERVER")));        		
        		
        		serviciosHost.add(servicioDTO);
        	}
        	
        } catch (Throwable e) {
        	// Failures are reported as SQLServerManagerException even though the method is
        	// declared to throw Exception, matching the other readers.
        	SQLServerManagerException ssme = new SQLServerManagerException(
					new StringBuffer(
							"Error en getServiciosHost. Error : ").append(
									e.getMessage()).toString());
			ssme.setStackTrace(e.getStackTrace());
			throw ssme;
        } finally {
        	try {
				if (ps != null)
					ps.close();
				connection.close();
			} catch (Throwable e1) {
			}
        }
        
        return serviciosHost;
    }    
}
