/*
 * Stores and reads which "funciones" a taxpayer (CUIT_CONTRIBUYENTE) has delegated to each
 * representative, using a function catalog (BAPODER_FUNCIONES), current assignments keyed by
 * relation id and function id (BAPODER_RELACION_FUNCIONES), and a history table
 * (BAPODER_REL_FUNCION_HISTORIAL). SQL text is built once in fields by joining these tables with
 * where clauses inherited from OracleApoderadosDAO. Each read method opens its own connection from
 * OracleDAOFactory, runs execQuery, maps rows through the fill helpers and closes the connection
 * in finally. guardarDesignacionFuncion and modificarFuncionesEstados turn off auto-commit and
 * commit or roll back their whole batch. moverPermisoHistorial and
 * insertarPermisoHistorialActualizarActual write on a connection the caller passes in and leave
 * the commit to that caller.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.melvania.seguridad.representacion.Representado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosFuncionesDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Funcion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Esta clase se encarga de la parte DAO del CRUD de apoderados-permisos-funciones
 *
 */
public class OracleApoderadosFuncionesDAO extends OracleApoderadosDAO implements IApoderadosFuncionesDAO {

	/**
	 * Oracle sequence whose nextval supplies the primary key of each new row in
	 * BAPODER_RELACION_FUNCIONES (see INSERT_RELACION_FUNCION).
	 */
	protected String SECUENCIA_APODERADOS_RELACIONES_FUNCIONES = "SEQ_APODER_RELACION_FUNCIONES";
	/**
	 * Oracle sequence whose nextval supplies the primary key of each history row inserted by
	 * INSERT_RELACION_FUNCION_HISTORIAL.
	 */
	protected String SECUENCIA_APODER_REL_FUNCIONES_HISTORIAL = "SEQ_APODER_FUNCIONES_HISTORIAL";
	/**
	 * The second bind is a comma-joined id list built by getInClauseParameters, and commas are
	 * wrapped around both the list and ID_FUNCION so that only whole ids match: for the list
	 * "1,3,7" the text becomes ",1,3,7,", which contains ",3," (match) but not ",13," (no match).
	 */
	protected String WHERE_CLAUSE_CONTRI_FUNCIONES_ID = "CUIT=? AND INSTR(',' || ? || ',', ',' || ID_FUNCION || ',') > 0"; // ids separados por coma
	/**
	 * Binds the representative CUIT and then an application id.
	 */
	protected String WHERE_CLAUSE_CONTRI_APLICACION_ID = "CUIT=? AND ID_APLICACION=?";
	/**
	 * Keeps only catalog functions whose DISPONIBLE column is positive; the queries that append it
	 * hide functions that are switched off.
	 */
	protected String WHERE_CLAUSE_FUNCION_DISPONIBLE = "DISPONIBLE > 0"; 

	/**
	 * Links a relation to its assigned functions and then to the catalog row, so each result row
	 * carries relation columns, assignment columns (ESTADO, HABILITADO, dates) and catalog columns
	 * (DESCRIPCION, ORDEN, TIPO, MULTIPLE).
	 */
	private String JOIN_PERMISOS_FUNCIONES = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_RELACION_FUNCIONES permisos ON relaciones.ID=permisos.ID_RELACION INNER JOIN BAPODER_FUNCIONES funciones ON permisos.ID_FUNCION=funciones.ID";
	/**
	 * Joins each permiso row of a function to its catalog entry, giving one row per permiso of the
	 * function.
	 */
	private String JOIN_GRUPOACCIONES_FUNCIONES = "BAPODER_FUNCION_PERMISO gruposacciones INNER JOIN BAPODER_FUNCIONES funciones ON gruposacciones.ID_FUNCION=funciones.ID";
	/**
	 * Same shape as JOIN_PERMISOS_FUNCIONES, but it reads the history table, so the rows also
	 * carry TIPO_BAJA, MOTIVO_BAJA and the recorded FECHA_CESE.
	 */
	private String JOIN_PERMISOS_FUNCIONES_HISTORIAL = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_REL_FUNCION_HISTORIAL permisos ON relaciones.ID=permisos.ID_RELACION INNER JOIN BAPODER_FUNCIONES funciones ON permisos.ID_FUNCION=funciones.ID";
	/**
	 * The RIGHT JOIN keeps catalog rows on the right side even when no assignment matches them,
	 * before the WHERE clause is applied.
	 */
	private String JOIN_PERMISOS_FUNCIONES_TODAS = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_RELACION_FUNCIONES permisos ON relaciones.ID=permisos.ID_RELACION RIGHT JOIN BAPODER_FUNCIONES funciones ON permisos.ID_FUNCION=funciones.ID";
	/**
	 * Reaches BAPODER_FUNCION_PERMISO instead of the catalog so results can be filtered by
	 * ID_APLICACION; a function that has several permisos in one application yields one row per
	 * permiso.
	 */
	private String JOIN_PERMISOS_FUNCIONES_APLICACION = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_RELACION_FUNCIONES permisos ON relaciones.ID=permisos.ID_RELACION INNER JOIN BAPODER_FUNCION_PERMISO funcionesPermisos ON permisos.ID_FUNCION=funcionesPermisos.ID_FUNCION";
		
	/**
	 * Looks up a single catalog entry by primary key, whether or not it is available.
	 */
	private String SELECT_FUNCION = "SELECT * FROM BAPODER_FUNCIONES WHERE ID=?";
	/**
	 * Catalog filtered to available functions, in ORDEN order.
	 */
	private String SELECT_FUNCIONES = "SELECT * FROM BAPODER_FUNCIONES WHERE " + WHERE_CLAUSE_FUNCION_DISPONIBLE + " order by ORDEN";
	private String SELECT_FUNCIONES_TODAS = "SELECT * FROM BAPODER_FUNCIONES order by ORDEN";
	/**
	 * Binds one function id and returns that function's permiso rows joined to its catalog entry.
	 */
	private String SELECT_FUNCIONES_GRUPOACCIONES = "SELECT * FROM " + JOIN_GRUPOACCIONES_FUNCIONES + " WHERE ID_FUNCION=" + "?";
	/**
	 * Binds the three values of the inherited representation clause (representative CUIT, taxpayer
	 * CUIT, direct represented CUIT, as the callers pass them) and keeps only available functions.
	 */
	private String SELECT_FUNCIONES_PERMISOS_REPRESENTANTE = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " AND " + WHERE_CLAUSE_FUNCION_DISPONIBLE + " order by ORDEN";
	/**
	 * Binds an application id; the rows are later grouped by ID_FUNCION into a map.
	 */
	private String SELECT_FUNCIONES_PERMISOS_PORAPLICACION = "SELECT * FROM BAPODER_FUNCION_PERMISO WHERE ID_APLICACION=? order by ID_FUNCION";
	/**
	 * Binds representative CUIT, taxpayer CUIT and application id, in that order, and keeps only
	 * accepted assignments.
	 */
	private String SELECT_FUNCIONES_PERMISOSACEPTADOS_REPRESENTANTE_PORAPLICACION = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES_APLICACION + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " AND ID_APLICACION=? AND " + WHERE_CLAUSE_ESTADO_ACEPTADO;	
	/**
	 * Binds the three representation values, then the comma-joined id list that the INSTR test
	 * matches against ID_FUNCION.
	 */
	private String SELECT_FUNCIONES_PERMISOSACEPTADOS_REPRESENTANTE_PORFUNCIONESID = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " AND INSTR(',' || ? || ',', ',' || ID_FUNCION || ',') > 0 AND " + WHERE_CLAUSE_ESTADO_ACEPTADO + " order by ORDEN";
	/**
	 * Binds representative CUIT and taxpayer CUIT; unlike the representation clause it does not
	 * bind the direct represented CUIT, and it does not filter on DISPONIBLE.
	 */
	private String SELECT_FUNCIONES_PERMISOS_APODERADO = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " order by ORDEN";
	/**
	 * Same as SELECT_FUNCIONES_PERMISOS_APODERADO plus an exact ESTADO match as the third bind.
	 */
	private String SELECT_FUNCIONES_PERMISOS_APODERADO_ESTADO = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " AND estado=? order by ORDEN";
	/**
	 * Binds the three representation values plus one function id; the method that uses it reads
	 * only the first row.
	 */
	private String SELECT_FUNCION_PERMISO_REPRESENTANTE = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " AND ID_FUNCION=? order by ORDEN";
	/**
	 * Uses the RIGHT JOIN variant and binds the three representation values.
	 */
	private String SELECT_FUNCIONES_PERMISOS_TODAS_REPRESENTANTE = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES_TODAS + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " order by ORDEN";
	/**
	 * History rows for a representative and taxpayer, newest cease date first.
	 */
	private String SELECT_FUNCIONES_PERMISOS_HISTORIAL_APODERADO = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES_HISTORIAL + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " order by FECHA_CESE desc";
	private String SELECT_FUNCIONES_PERMISOS_HISTORIAL_APODERADO_ESTADO = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES_HISTORIAL + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " AND estado=? order by FECHA_CESE desc";
	/**
	 * Callers bind the taxpayer CUIT first and the parent's own CUIT second, then the function id,
	 * so the rows are the assignments of that function that hang from the given permission.
	 */
	private String SELECT_REPRESENTANTES_HIJOS_FUNCION = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE_REPRESENTADO + " AND ID_FUNCION=?";
	/**
	 * Same text as SELECT_FUNCION_PERMISO_REPRESENTANTE; getFuncionEstadoForApoderado reads only
	 * ESTADO from its first row.
	 */
	private String SELECT_FUNCION_REPRESENTANTE = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " AND ID_FUNCION=? order by ORDEN";
	/**
	 * DISTINCT folds the many function rows of a taxpayer into one row per CUIT_CONTRIBUYENTE; the
	 * representative CUIT is the only bind.
	 */
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CUIL;
	/**
	 * Binds the representative CUIT and a comma-joined id list (see
	 * WHERE_CLAUSE_CONTRI_FUNCIONES_ID).
	 */
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_FUNCIONESID = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CONTRI_FUNCIONES_ID;
	/**
	 * One row per taxpayer that granted the representative any function that has a permiso in the
	 * given application.
	 */
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES_APLICACION + " WHERE " + WHERE_CLAUSE_CONTRI_APLICACION_ID;
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_ACEPTADOS = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES_APLICACION + " WHERE " + WHERE_CLAUSE_CONTRI_APLICACION_ID + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO;
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_PENDIENTES = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES_APLICACION + " WHERE " + WHERE_CLAUSE_CONTRI_APLICACION_ID + " AND " + WHERE_CLAUSE_ESTADO_PENDIENTE;
	/**
	 * The cease-date filter is appended to this text at call time, not stored here.
	 */
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_ACEPTADOSoPENDIENTES = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CUIL + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE;
	private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_ACEPTADOSoPENDIENTES = "SELECT DISTINCT(CUIT_CONTRIBUYENTE) FROM " + JOIN_PERMISOS_FUNCIONES_APLICACION + " WHERE " + WHERE_CLAUSE_CONTRI_APLICACION_ID + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE;
	/**
	 * Binds only the taxpayer CUIT and a function id; MULTIPLE=0 limits it to functions that admit
	 * a single representative, and the CUIT column of each row names who currently holds or awaits
	 * that function.
	 */
	private String SELECT_CONTRIBUYENTES_FUNCION_NOMULTIPLE_ACEPTADASoPENDIENTES = "SELECT * FROM " + JOIN_PERMISOS_FUNCIONES + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE_SOLO + " AND ID_FUNCION=?" + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE + " AND MULTIPLE=0";
	
	/**
	 * The ID comes from the sequence, so the six binds are relation id, function id, HABILITADO,
	 * ESTADO, FECHA_DESIGNACION and FECHA_CESE; FECHA_CONFIRMACION is not set on insert.
	 */
	private String INSERT_RELACION_FUNCION = "INSERT INTO BAPODER_RELACION_FUNCIONES(ID, ID_RELACION,ID_FUNCION,HABILITADO,ESTADO,FECHA_DESIGNACION,FECHA_CESE) VALUES(" + SECUENCIA_APODERADOS_RELACIONES_FUNCIONES + ".nextval,?,?,?,?,?,?)";
	/**
	 * The ID comes from the sequence and nine values are bound, ending with the cease date.
	 */
	private String INSERT_RELACION_FUNCION_HISTORIAL = "INSERT INTO BAPODER_REL_FUNCION_HISTORIAL(ID,ID_RELACION,ID_FUNCION,HABILITADO,ESTADO,FECHA_DESIGNACION,FECHA_CONFIRMACION,TIPO_BAJA,MOTIVO_BAJA,FECHA_CESE) VALUES(" + SECUENCIA_APODER_REL_FUNCIONES_HISTORIAL + ".nextval,?,?,?,?,?,?,?,?,?)";
	private String DELETE_RELACION_FUNCION = "DELETE FROM BAPODER_RELACION_FUNCIONES WHERE ID_RELACION=? AND ID_FUNCION=?";
	/**
	 * Re-designating an existing assignment clears FECHA_CONFIRMACION and FECHA_CESE, so it starts
	 * again as a fresh designation with no earlier confirmation or end date.
	 */
	private String UPDATE_RELACION_FUNCION = "UPDATE BAPODER_RELACION_FUNCIONES SET HABILITADO=?,ESTADO=?,FECHA_DESIGNACION=?,FECHA_CONFIRMACION=NULL,FECHA_CESE=NULL WHERE ID_RELACION=? AND ID_FUNCION=?";
	/**
	 * Changes only whether the assignment may be passed on; state and dates are kept.
	 */
	private String UPDATE_RELACION_FUNCION_DELEGABLE = "UPDATE BAPODER_RELACION_FUNCIONES SET HABILITADO=? WHERE ID_RELACION=? AND ID_FUNCION=?";
	private String UPDATE_RELACION_FUNCION_ESTADO = "UPDATE BAPODER_RELACION_FUNCIONES SET ESTADO=? WHERE ID_RELACION=? AND ID_FUNCION=?";
	/**
	 * Used for ACEPTADA and RECHAZADA states, which also stamp the confirmation date.
	 */
	private String UPDATE_RELACION_FUNCION_ESTADO_CONFIRMACION = "UPDATE BAPODER_RELACION_FUNCIONES SET ESTADO=?, FECHA_CONFIRMACION=? WHERE ID_RELACION=? AND ID_FUNCION=?";
	private String UPDATE_RELACION_FUNCION_ESTADO_CESE = "UPDATE BAPODER_RELACION_PERMISOS SET ESTADO=?, TIPO_BAJA=?, MOTIVO_BAJA=?, FECHA_CESE=? WHERE ID_RELACION=? AND ID_FUNCION=?"; 

	/**
	 * Applies three change lists for one representative in a single transaction: delegable flags
	 * first, then new or renewed designations, then revocations. The relation id is read before
	 * the connection opens; if none exists, a relation row is inserted with a new id
	 * (INSERT_REPRESENTANTE, seven binds). Any exception, including the SeguridadException from a
	 * failed check, rolls back every write made so far in the call. For example, if the second of
	 * two designations fails the single-holder check, the first one's insert is undone as well.
	 */
	@Override
	public void guardarDesignacionFuncion(Representante representante, List<Funcion> designarGruposAcciones, List<Funcion> quitarDesignacionGruposAcciones, List<Funcion> actualizarDelegacionGruposAcciones) throws SQLException, Exception{
		// getIdRelacion runs before the connection is opened, so it is not part of this
		// transaction.
		String idRelacion = getIdRelacion(representante);
		
		Connection conexion = null;
		try {
			// The lists are iterated without null checks, so callers pass empty lists for the
			// change kinds they do not use.
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			// Auto-commit is off so the relation insert, flag updates, designations and
			// revocations commit or roll back together.
			conexion.setAutoCommit(false);

			// A null id means the representative has no relation row for this taxpayer yet; it
			// must exist before any function row can reference it.
			if (idRelacion==null){
				idRelacion = getIdRelacionNuevo();
				// es un apoderado nuevo lo guardo
				PreparedStatement preparedStatementRepresentante = conexion.prepareStatement(INSERT_REPRESENTANTE);
				
				preparedStatementRepresentante.setString(1, idRelacion);
				preparedStatementRepresentante.setString(2, representante.getCuit());
				preparedStatementRepresentante.setString(3, representante.getRazonSocial());
				preparedStatementRepresentante.setString(4, representante.getCuitContribuyente());		
				preparedStatementRepresentante.setString(5, representante.getCuilResponsableLegal());
				preparedStatementRepresentante.setString(6, representante.getCuitRepresentadoDirecto());				
				// The relation's registration date is today's date from getCurrentDate.
				preparedStatementRepresentante.setDate(7, getCurrentDate());
				preparedStatementRepresentante.executeUpdate();
			}
			
			// actualizar delegables
			List<RepresentantePermiso> representantesPermisosActualizar = new ArrayList<RepresentantePermiso>();
			// Each entry only rewrites HABILITADO on its existing assignment row; ESTADO and dates
			// stay as they were.
			for(Funcion funcion : actualizarDelegacionGruposAcciones) {
				PreparedStatement psRelacionPermisoDelegable = conexion.prepareStatement(UPDATE_RELACION_FUNCION_DELEGABLE);
				
				psRelacionPermisoDelegable.setBoolean(1, funcion.isDelegable());
				psRelacionPermisoDelegable.setString(2, idRelacion);
				psRelacionPermisoDelegable.setString(3, funcion.getFuncionId());
				
				psRelacionPermisoDelegable.executeUpdate();		
				// Each statement is closed inside the loop, so one is open at a time however long
				// the list is.
				psRelacionPermisoDelegable.close();
				
				// si es no delegable entonces los hijos dejan de ser delegables tambien
				if (!funcion.isDelegable()){
					// Only functions made non-delegable are collected; they are passed on together
					// with the open connection so that any sub-designations are updated inside
					// this same transaction.
					representantesPermisosActualizar.add(getRepresentanteFuncion(representante, funcion));
				}
			
			}
			
			// si hay cambios en los delegables
			if (actualizarDelegacionGruposAcciones.size()>0){
				// se deben actualizar los hijos de estos que recien se actualizaron
				quitarDelegablePermisoEstadoHijos(true, conexion, representantesPermisosActualizar);
			}
			
			// agregar nuevos grupos de acciones
			for(Funcion funcion : designarGruposAcciones) {
				
				// Rejects a designation when the target CUIT is already above the current
				// representative in the chain for this function, which would make the chain loop.
				if (isDesignadoPredecesorPermiso(representante.getCuit(), getRepresentanteFuncion(representante, funcion))){
					throw new SeguridadException("El CUIT/CUIL que intenta designar es un predecesor a su CUIT/CUIL para las función seleccionadas (" + funcion.getFuncionDescripcion() + ")");
				}
				
				// For a single-holder function, fails when another representative already has it
				// accepted or pending for this taxpayer; re-designating to the same CUIT passes.
				if (!isFuncionDesignadaMultipleValida(getRepresentanteFuncion(representante, funcion))){
					throw new SeguridadException("La funcion \"" + funcion.getFuncionDescripcion() + "\" ha sido delegada a otro apoderado. Solo puede ser delegada a uno.");
				}
				
				// These checks and this lookup each open their own connection, so they see only
				// committed rows and not the writes already made earlier in this call.
				Funcion funcionExistente = getFuncionPermisoForApoderado(representante, funcion.getFuncionId());
				// No current assignment leads to an insert; an existing row of any state is
				// updated in place instead, so there is at most one row per relation and function.
				if (funcionExistente==null){
					PreparedStatement psInsertRelacionPermiso = conexion.prepareStatement(INSERT_RELACION_FUNCION);
					
					psInsertRelacionPermiso.setString(1, idRelacion);
					psInsertRelacionPermiso.setString(2, funcion.getFuncionId());
					psInsertRelacionPermiso.setBoolean(3, funcion.isDelegable());
					// Every new designation starts pending, waiting for the representative to
					// accept or reject it.
					psInsertRelacionPermiso.setString(4, Representante.DESIGNACION_PENDIENTE);
					psInsertRelacionPermiso.setDate(5, getCurrentDate());
					// getSqlDate converts the requested cease date; FECHA_DESIGNACION is today.
					psInsertRelacionPermiso.setDate(6, getSqlDate(funcion.getFechaCese()));
					
					psInsertRelacionPermiso.executeUpdate();		
					psInsertRelacionPermiso.close();
				}
				else{
					// el permiso ya habia sido designado entonces se debe actualizar
					PreparedStatement psUpdateRelacionPermiso = conexion.prepareStatement(UPDATE_RELACION_FUNCION);
					
					// The existing row is set back to pending with today's designation date, and
					// the UPDATE text clears its confirmation and cease dates.
					psUpdateRelacionPermiso.setBoolean(1, funcion.isDelegable());					
					psUpdateRelacionPermiso.setString(2, Representante.DESIGNACION_PENDIENTE);	
					psUpdateRelacionPermiso.setDate(3, getCurrentDate());
					psUpdateRelacionPermiso.setString(4, idRelacion);
					psUpdateRelacionPermiso.setString(5, funcion.getFuncionId());

					psUpdateRelacionPermiso.executeUpdate();		
					psUpdateRelacionPermiso.close();
				}
			}
			
			// remover permisos, si se removieron permisos
			List<RepresentantePermiso> representantesPermisosRevocar = new ArrayList<RepresentantePermiso>();
			// Each revoked function becomes a RepresentantePermiso carrying its original
			// designation and confirmation dates, so the history row written downstream keeps
			// them; both state and tipoBaja are set to DESIGNACION_REVOCADO.
			for(Funcion funcion : quitarDesignacionGruposAcciones) {
				RepresentantePermiso representantePermisoRevocar = getRepresentanteFuncion(representante, funcion);
				representantePermisoRevocar.setFechaDesignacion(funcion.getFechaDesignacion());
				representantePermisoRevocar.setFechaConfirmacion(funcion.getFechaConfirmacion());
				representantePermisoRevocar.setDesignacionEstado(Representante.DESIGNACION_REVOCADO);
				representantePermisoRevocar.setTipoBaja(Representante.DESIGNACION_REVOCADO);
				
				representantesPermisosRevocar.add(representantePermisoRevocar);
			}
			// The revocations and their effects on sub-designations run on this connection, only
			// when there is at least one.
			if (representantesPermisosRevocar.size()>0){
				modificarPermisoEstadoActualHijos(true, conexion, representantesPermisosRevocar);
			}		
			
			// Commit runs only after all three phases have succeeded.
			conexion.commit();
		} catch (Exception ex) {
			// The connection is null when getConnectionForApoderados itself failed, and then there
			// is nothing to roll back.
			if (conexion != null){
				conexion.rollback();
			}
			
			// The original exception is rethrown unchanged after the rollback, so callers see the
			// real cause.
			throw ex;
		} finally {
			closeConnection(conexion);
		}

	}

	/**
	 * Updates the state of each given assignment in one transaction; a permission whose relation
	 * cannot be found throws SeguridadException and rolls back the updates already made for
	 * earlier items in the list. For example, [f1 ACEPTADA, f2 with no relation] leaves f1
	 * unchanged.
	 */
	@Override
	public void modificarFuncionesEstados(List<RepresentantePermiso> representantesPermisos)  throws SQLException, Exception{
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			conexion.setAutoCommit(false);
			
			for(RepresentantePermiso representantePermiso : representantesPermisos){
				String idRelacion = getIdRelacion(representantePermiso);
				
				if (idRelacion == null){
					throw new SeguridadException("No se encontró la relación");
				}
				
				PreparedStatement ps = null;
				
				// Accepted and rejected states also record today's date as FECHA_CONFIRMACION; any
				// other state, such as RENUNCIA or REVOCADO, changes ESTADO alone.
				if (!representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_ACEPTADA) && !representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RECHAZADA)){
					ps = conexion.prepareStatement(UPDATE_RELACION_FUNCION_ESTADO);
					
					ps.setString(1, representantePermiso.getDesignacionEstado());	
					ps.setString(2, idRelacion);
					ps.setString(3, representantePermiso.getFuncionId());
				}
				else{
					ps = conexion.prepareStatement(UPDATE_RELACION_FUNCION_ESTADO_CONFIRMACION);
					
					ps.setString(1, representantePermiso.getDesignacionEstado());	
					ps.setDate(2, getCurrentDate());
					ps.setString(3, idRelacion);
					ps.setString(4, representantePermiso.getFuncionId());
				}
				
				ps.executeUpdate();		
				ps.close();
				
			}	
			
			conexion.commit();
		} catch (SQLException sqlex) {
			if (conexion != null){
				conexion.rollback();
			}
			throw sqlex;
		} catch (Exception ex) {
			if (conexion != null){
				conexion.rollback();
			}
			
			throw ex;
		} finally {
			closeConnection(conexion);
		}
	}
	
	
	/**
	 * Obtiene los contribuyentes del representante especificado incluyendo los delegados por otros representantes
	 * @param representante
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Representado> getContribuyentesFunciones(Representante representante)  throws Exception{
		// Returns one Representado per distinct taxpayer that granted this representative at least
		// one function in any state; null if execQuery returns null, and an empty list when there
		// are no rows.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			// The representative's CUIT is the only bind, for the inherited WHERE_CLAUSE_CUIL.
			String[] parametros = new String[]{representante.getCuit()};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				// The taxpayer CUIT fills both CUIT fields, and the business name is left as an
				// empty string rather than looked up.
				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}
	
	/**
	 * Obtiene los contribuyentes del representante especificado incluyendo los delegados por otros representantes
	 * @param representante
	 * @param aplicacionId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Representado> getContribuyentesFunciones(Representante representante, String aplicacionId)  throws Exception{
		// Same mapping as the one-argument overload, limited to functions that have a permiso in
		// the given application.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			// Bind order follows WHERE_CLAUSE_CONTRI_APLICACION_ID: CUIT first, application id
			// second.
			String[] parametros = new String[]{representante.getCuit(), aplicacionId};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}
	
	/**
	 * Obtiene los contribuyentes del representante especificado incluyendo los delegados por otros representantes
	 * @param representante
	 * @param funcionesId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Representado> getContribuyentesFunciones(Representante representante, String[] funcionesId)  throws Exception{
		// Same mapping, limited to the listed function ids.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			// The array is joined into one bind value: {"4","9"} becomes "4,9", which the INSTR
			// test in the query splits back into ids.
			String[] parametros = new String[]{representante.getCuit(), getInClauseParameters(funcionesId)};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_FUNCIONESID;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}

	/**
	 * Obtiene los contribuyentes del representante especificado con al menos un permiso aceptado o pendiente
	 * @param representante
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Representado> getContribuyentesFuncionesAceptadosPendientes(Representante representante) throws Exception {
		// One row per taxpayer with an accepted or pending function that has not yet ceased.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			String[] parametros = new String[]{representante.getCuit()};
			// The cease filter compares dates as YYYYMMDD text, which ignores time of day; because
			// the test is strictly greater, a function whose cease date is today is already left
			// out.
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_ACEPTADOSoPENDIENTES 
					+ " AND (FECHA_CESE IS NULL OR to_char(FECHA_CESE, 'YYYYMMDD') > to_char(SYSDATE, 'YYYYMMDD'))";		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}
	
	/**
	 * Obtiene los contribuyentes del representante especificado con al menos un permiso aceptado en la aplicacion especificada
	 * @param representante
	 * @param aplicacionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Representado> getContribuyentesFuncionesAceptados(Representante representante, String aplicacionId) throws Exception {
		// Accepted functions in the given application, with the same not-yet-ceased test.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			String[] parametros = new String[]{representante.getCuit(), aplicacionId};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_ACEPTADOS 
					+ " AND (FECHA_CESE IS NULL OR to_char(FECHA_CESE, 'YYYYMMDD') > to_char(SYSDATE, 'YYYYMMDD'))";		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}
	
	/**
	 * Obtiene los contribuyentes del representante especificado con al menos un permiso pendiente en la aplicacion especificada
	 * @param representante
	 * @param aplicacionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Representado> getContribuyentesFuncionesPendientes(Representante representante, String aplicacionId) throws Exception {
		// Pending functions in the given application, with no cease-date filter.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			String[] parametros = new String[]{representante.getCuit(), aplicacionId};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_PENDIENTES;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}
	
	/**
	 * Obtiene los contribuyentes del representante especificado con al menos un permiso aceptado o pendiente en la aplicacion especificada
	 * @param representante
	 * @param aplicacionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Representado> getContribuyentesFuncionesAceptadosPendientes(Representante representante, String aplicacionId) throws Exception {
		// Accepted or pending functions in the given application; unlike the one-argument
		// overload, no cease-date filter is appended.
		List<Representado> representados;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			String[] parametros = new String[]{representante.getCuit(), aplicacionId};
			sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACIONID_ACEPTADOSoPENDIENTES;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			if (rs == null){
				return null;
			}
			
			representados = new ArrayList<Representado>();
				
			while (rs.next()){
				Representado contribuyente = new Representado();

				contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
				contribuyente.setRazonSocial("");
				
				representados.add(contribuyente);
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return representados;
	}

	/**
	 * Obtiene la funcion con el codigo especificado
	 * @param funcionId
	 * @return
	 * @throws Exception
	 */
	@Override
	public Funcion getFuncion(String funcionId)  throws Exception{
		// Looks up one catalog entry by id, whether or not it is available, and returns null when
		// execQuery returns null or no row matches.
		Funcion funcion;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{funcionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCION, parametros);
			
			if (rs == null)
				return null;
			
			// Only the first row is read; the id is the catalog's primary key.
			if (!rs.next())
				return null;
			
			funcion = new Funcion();
			
			funcion.setFuncionId(rs.getString("ID"));
			funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
			funcion.setOrden(rs.getInt("ORDEN"));
			// TIPO feeds the presencial property.
			funcion.setPresencial(rs.getString("TIPO"));
			funcion.setMultiple(rs.getBoolean("MULTIPLE"));
				
		} finally {
			closeConnection(conexion);
		}	
		
		return funcion;
	}

	/**
	 * Obtiene todas las funciones disponibles del sistema.
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFunciones() throws Exception{
		// Available functions only, in ORDEN order; an empty list means none are available.
		List<Funcion> funciones;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES, parametros);
			
			if (rs == null)
				return null;
				
			funciones = new ArrayList<Funcion>();
			
			while (rs.next()){
				Funcion funcion = new Funcion();
				
				funcion.setFuncionId(rs.getString("ID"));
				funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
				funcion.setOrden(rs.getInt("ORDEN"));
				funcion.setPresencial(rs.getString("TIPO"));
				funcion.setMultiple(rs.getBoolean("MULTIPLE"));
				
				funciones.add(funcion);
			}
				
		} finally {
			closeConnection(conexion);
		}	
		
		return funciones;
	}
	
	/**
	 * Obtiene todas las funciones del sistema inclusive las no disponibles.
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesTodas() throws Exception{
		// Same mapping as getFunciones but without the DISPONIBLE filter.
		List<Funcion> funciones;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_TODAS, parametros);
			
			if (rs == null)
				return null;
				
			funciones = new ArrayList<Funcion>();
			
			while (rs.next()){
				Funcion funcion = new Funcion();
				
				funcion.setFuncionId(rs.getString("ID"));
				funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
				funcion.setOrden(rs.getInt("ORDEN"));
				
				funcion.setPresencial(rs.getString("TIPO"));
				funcion.setMultiple(rs.getBoolean("MULTIPLE"));
				
				funciones.add(funcion);
			}
				
		} finally {
					closeConnection(conexion);
		}	
		
		return funciones;
	}

	/**
	 * Obtiene una funcion con sus grupos de acciones respectivos
	 * @param funcionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesGruposAcciones(String funcionId) throws Exception{
		// Returns one Funcion per permiso row of the given function, so a function with three
		// permisos yields three entries sharing one function id.
		List<Funcion> funciones;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{funcionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_GRUPOACCIONES, parametros);
			
			if (rs == null)
				return null;
				
			funciones = new ArrayList<Funcion>();
			
			while (rs.next()){
				Funcion funcion = new Funcion();
				
				funcion.setFuncionId(rs.getString("ID"));
				funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
				// PERMISO becomes the entry's nombre and COMENTARIO its descripcion.
				funcion.setNombre(rs.getString("PERMISO"));
				funcion.setAplicacionId(rs.getString("ID_APLICACION"));
				funcion.setDescripcion(rs.getString("COMENTARIO"));
				
				funciones.add(funcion);
			}
			
			return funciones;
				
		} finally {
			closeConnection(conexion);
		}	
	}

	/**
	 * Obtiene todos los grupos de acciones en una aplicación con sus respectivas funciones
	 * @param aplicacionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public Map<String, List<Funcion>> getFuncionesPermisosForAplicacion(String aplicacionId) throws Exception {
		// Groups the application's permiso rows by function id. For rows (F1,P1), (F1,P2), (F2,P3)
		// the result is {F1:[P1,P2], F2:[P3]}.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{aplicacionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOS_PORAPLICACION, parametros);
		
			if (rs == null)
				return null;
			
			// A Hashtable does not keep the query's ID_FUNCION order among keys; each key's list
			// keeps row order.
			Map<String, List<Funcion>> funcionesPermisos = new Hashtable<String, List<Funcion>>();
			
			while (rs.next()){
				String funcionId = rs.getString("ID_FUNCION");
				// The first row seen for a function creates its list, and the rows after it append
				// to that same list.
				if (!funcionesPermisos.containsKey(funcionId)){
					funcionesPermisos.put(funcionId, new ArrayList<Funcion>());
				}
				
				Funcion funcion = new Funcion();
				
				funcion.setFuncionId(rs.getString("ID_FUNCION"));
				funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
				funcion.setNombre(rs.getString("PERMISO"));
				funcion.setAplicacionId(rs.getString("ID_APLICACION"));
				
				List<Funcion> funciones = funcionesPermisos.get(funcionId);
				
				funciones.add(funcion);
			}
			
			return funcionesPermisos;
		
		} finally {
			closeConnection(conexion);
		}	
	}

	/**
	 * Obtiene todos los grupos de acciones de una aplicación que estan aceptados para un apoderado. Y que tienen un estado aceptado.
	 * @param representante
	 * @param aplicacionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesPermisosAceptadosForApoderadoAplicacion(RepresentantePermiso representante, String aplicacionId) throws Exception{
		// Each accepted permiso row becomes a Funcion with only its function id, permiso name and
		// application set.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			// Binds representative CUIT, taxpayer CUIT and application id, matching the query's
			// clause order.
			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), aplicacionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOSACEPTADOS_REPRESENTANTE_PORAPLICACION, parametros);
			
			if (rs == null)
				return null;
			
			List<Funcion> funcionesPermisos = new ArrayList<Funcion>();
			
			while (rs.next()){				
				Funcion funcion = new Funcion();
				
				funcion.setFuncionId(rs.getString("ID_FUNCION"));
				funcion.setNombre(rs.getString("PERMISO"));
				funcion.setAplicacionId(rs.getString("ID_APLICACION"));
				
				funcionesPermisos.add(funcion);
			}
			
			return funcionesPermisos;
		} finally {
					closeConnection(conexion);
		}	
	}
	
	/**
	 * Obtiene las funciones especificadas que estan aceptadas para el apoderado
	 * @param representante
	 * @param funcionesId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesPermisosAceptadasForApoderado(Representante representante, String[] funcionesId) throws Exception {
		// Returns the accepted assignments among the listed function ids for this representative,
		// taxpayer and direct represented party.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			// The ids are joined with commas into one bind value for the INSTR test, for example
			// {"4","9","12"} becomes "4,9,12".
			String inClause = getInClauseParameters(funcionesId);
			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), representante.getCuitRepresentadoDirecto(), inClause};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOSACEPTADOS_REPRESENTANTE_PORFUNCIONESID, parametros);
			
			if (rs == null)
				return null;
			
			List<Funcion> funcionesDelegadas = new ArrayList<Funcion>();
			
			while (rs.next()){				
				Funcion funcion = new Funcion();
				
				fillFuncion(rs, funcion);
				
				funcionesDelegadas.add(funcion);
			}
			
			return funcionesDelegadas;
		} finally {
					closeConnection(conexion);
		}	
	}
	
	/**
	 * Obtiene las funciones disponibles delegadas al apoderado
	 * para el contribuyente del representante.
	 * 
	 * @param representante
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesPermisosForApoderado(Representante representante) throws Exception{
		// Returns every available function delegated to this representative for its taxpayer
		// through its direct represented party, in any state, each marked delegado by fillFuncion.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), representante.getCuitRepresentadoDirecto()};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOS_REPRESENTANTE, parametros);
			
			if (rs == null)
				return null;
			
			List<Funcion> permisosApoderado = new ArrayList<Funcion>();
			
			while (rs.next()){				
				Funcion funcion = new Funcion();
				
				fillFuncion(rs, funcion);
				
				permisosApoderado.add(funcion);
			}
			
			return permisosApoderado;
		} finally {
					closeConnection(conexion);
		}	
	}
	
	/**
	 * Obtiene todas las funciones del apoderado para un contribuyente especifico.
	 * Puede tener un estado especificado o no
	 * @param cuit
	 * @param cuitContribuyente
	 * @param estado
	 * @throws Exception 
	 */
	@Override
	public List<RepresentantePermiso> getFuncionesPermisosForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception{
		// Returns the assignments of this representative and taxpayer across all direct
		// represented parties and all functions, including unavailable ones.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = null;
			String sql = null;
			
			// A null or empty estado means no state filter, and the two-bind query is used.
			if (estado!=null && estado.length()!=0){
				parametros = new String[]{cuit, cuitContribuyente, estado};
				sql = SELECT_FUNCIONES_PERMISOS_APODERADO_ESTADO;				
			}
			else{
				parametros = new String[]{cuit, cuitContribuyente};
				sql = SELECT_FUNCIONES_PERMISOS_APODERADO;
			}
			
			ResultSet rs = execQuery(conexion, sql, parametros);			
			if (rs == null)
				return null;
			
			List<RepresentantePermiso> permisosApoderado = new ArrayList<RepresentantePermiso>();
			
			while (rs.next()){				
				RepresentantePermiso representante = new RepresentantePermiso();				
				fillRepresentanteFuncion(rs, representante);
				permisosApoderado.add(representante);
			}
			
			return permisosApoderado;
		} finally {
			closeConnection(conexion);
		}	
	}

	/**
	 * Obtiene un grupo de acciones delegado a un apoderado
	 * @param representante
	 * @param funcionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public Funcion getFuncionPermisoForApoderado(Representante representante, String funcionId) throws Exception {
		// Returns the single delegation of this function, or null when it is not delegated;
		// guardarDesignacionFuncion uses the null to choose between insert and update.
		Funcion funcion;
		
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), representante.getCuitRepresentadoDirecto(), funcionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCION_PERMISO_REPRESENTANTE, parametros);			
			if (rs == null)
				return null;
			
			if (!rs.next())
				return null;
			
			funcion = new Funcion();
			
			fillFuncion(rs, funcion);
		} finally {
					closeConnection(conexion);
		}	
		
		return funcion;
	}
	
	/**
	 * Merges the catalog of available functions with this representative's delegations: each
	 * catalog entry whose id matches a delegation is replaced by the delegated copy. Catalog
	 * [A,B,C] with delegations [B'] gives [A,B',C]; the result always has the catalog's length and
	 * order. The two lookups each open their own connection, one after the other.
	 */
	@Override
	public List<Funcion> getFuncionesPermisosTodasForApoderado(Representante representante) throws Exception {
		List<Funcion> funciones = getFunciones();
		List<Funcion> funcionesDelegadas = getFuncionesPermisosForApoderado(representante);
		
		ListIterator<Funcion> iterador = funciones.listIterator();
		
		while(iterador.hasNext()){
			Funcion funcion = iterador.next();
			
			for(Funcion funcionDelegada : funcionesDelegadas){
				if (funcion.getFuncionId().equals(funcionDelegada.getFuncionId())){
					// After next(), previousIndex() is the index of the current element; set() is
					// not a structural change, so the iterator stays valid.
					funciones.set(iterador.previousIndex(), funcionDelegada);
				}
			}
		}
		
		return funciones;
	}
	
	/**
	 * Builds the combined list in one query through the RIGHT JOIN instead of merging two lists in
	 * memory.
	 */
	public List<Funcion> getFuncionesPermisosTodasJoinForApoderado(Representante representante) throws Exception {
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), representante.getCuitRepresentadoDirecto()};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOS_TODAS_REPRESENTANTE, parametros);
			if (rs == null)
				return null;
			
			List<Funcion> permisosApoderado = new ArrayList<Funcion>();
			
			while (rs.next()){				
				Funcion funcion = new Funcion();
							
				fillFuncion(rs, funcion);
				
				permisosApoderado.add(funcion);
			}
			
			return permisosApoderado;
		} finally {
			closeConnection(conexion);
		}	
	}

	/**
	 * Obtiene todos los permisos del historial del apoderado para el contribuyente del representante.
	 * @param representante
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Funcion> getFuncionesPermisosHistorialForApoderado(Representante representante) throws Exception{
		// History entries for this representative and taxpayer, newest FECHA_CESE first, mapped
		// into Funcion objects.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente()};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCIONES_PERMISOS_HISTORIAL_APODERADO, parametros);			
			if (rs == null)
				return null;
			
			List<Funcion> permisosApoderado = new ArrayList<Funcion>();
			
			while (rs.next()){				
				Funcion funcion = new Funcion();
							
				fillFuncionHistorial(rs, funcion);
				
				permisosApoderado.add(funcion);
			}
			
			return permisosApoderado;
		} finally {
			closeConnection(conexion);
		}	
	}
	
	/**
	 * Obtiene todos los permisos del historial del apoderado para un contribuyente especifico.
	 * Puede tener un estado especificado o no.
	 * @param cuit
	 * @param cuitContribuyente
	 * @param estado
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<RepresentantePermiso> getFuncionesPermisosHistorialForApoderado(String cuit, String cuitContribuyente, String estado) throws Exception {
		// History as RepresentantePermiso objects, which also carry TIPO_BAJA and MOTIVO_BAJA; a
		// null or empty estado drops the state filter.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = null;
			String sql = null;
			
			if (estado!=null && estado.length()!=0){
				parametros = new String[]{cuit, cuitContribuyente, estado};
				sql = SELECT_FUNCIONES_PERMISOS_HISTORIAL_APODERADO_ESTADO;				
			}
			else{
				parametros = new String[]{cuit, cuitContribuyente};
				sql = SELECT_FUNCIONES_PERMISOS_HISTORIAL_APODERADO;
			}
			
			ResultSet rs = execQuery(conexion, sql, parametros);			
			if (rs == null)
				return null;
			
			List<RepresentantePermiso> permisosApoderado = new ArrayList<RepresentantePermiso>();
			
			while (rs.next()){				
				RepresentantePermiso representante = new RepresentantePermiso();				
				fillRepresentanteFuncionHistorial(rs, representante);
				
				permisosApoderado.add(representante);
			}
			
			return permisosApoderado;
		} finally {
					closeConnection(conexion);
		}	
	}

	/**
	 * Devuelve el estado de un grupo de acciones para un apoderado
	 * @param representante
	 * @param funcionId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public String getFuncionEstadoForApoderado(Representante representante, String funcionId) throws Exception {
		// Returns the ESTADO of the delegation of this function, or null when there is none.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String[] parametros = new String[]{representante.getCuit(), representante.getCuitContribuyente(), representante.getCuitRepresentadoDirecto(), funcionId};
			
			ResultSet rs = execQuery(conexion, SELECT_FUNCION_REPRESENTANTE, parametros);			
			if (rs == null)
				return null;
			
			if (!rs.next())
				return null;
			
			return rs.getString("ESTADO");
		} finally {
					closeConnection(conexion);
		}	
	}
	
	/**
	 * Devuelve un listado de todos los hijos que tienen un permiso especifico que es padre
	 * @param representantePermiso
	 * @return
	 * @throws LocatorException
	 * @throws SQLException
	 */
	@Override
	public List<RepresentantePermiso> getRepresentantesPermisoHijos (RepresentantePermiso representantePermiso) throws LocatorException, SQLException {
		// Lists the assignments of the same function that hang from the given permission, so that
		// changes to it can be passed down to them.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			// Bind order is taxpayer CUIT, then the permission's own CUIT, then the function id.
			String[] parametros = new String[] {representantePermiso.getCuitContribuyente(), representantePermiso.getCuit(), representantePermiso.getFuncionId()};
			
			ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_HIJOS_FUNCION, parametros);			
			if (rs == null)
				return null;
			
			List<RepresentantePermiso> representantesPermisosHijos = new ArrayList<RepresentantePermiso>();
			
			while (rs.next()){				
				RepresentantePermiso representante = new RepresentantePermiso();				
				fillRepresentanteFuncion(rs, representante);
				
				representantesPermisosHijos.add(representante);
			}
			
			return representantesPermisosHijos;
		} finally {
					closeConnection(conexion);
		}	
	}

	/**
	 * Mueve el permiso del apoderado al historial si fue renunciado o revocado
	 * @param conexion
	 * @param representantePermiso
	 * @throws SQLException
	 * @throws Exception
	 */
	@Override
	public void moverPermisoHistorial(Connection conexion, RepresentantePermiso representantePermiso) throws SQLException, Exception {
		// Only RENUNCIA and REVOCADO move anything: the assignment is copied to history and its
		// current row deleted; other states write nothing. A missing relation throws even when the
		// state would not act.
		String idRelacion = getIdRelacion(representantePermiso);
		
		if (idRelacion == null){
			throw new SeguridadException("No se encontró la relación");
		}

		if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA) || representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO)){
			// The history insert runs before the delete so that the row's data is recorded before
			// the current row disappears; both use the caller's connection, which must not be in
			// auto-commit if they are to succeed or fail together.
			PreparedStatement ps = conexion.prepareStatement(INSERT_RELACION_FUNCION_HISTORIAL);
			
			ps.setString(1, idRelacion);
			ps.setString(2, representantePermiso.getFuncionId());
			ps.setBoolean(3, representantePermiso.isHabilitado());
			ps.setString(4, representantePermiso.getDesignacionEstado());
			ps.setDate(5, getSqlDate(representantePermiso.getFechaDesignacion()));
			ps.setDate(6, getSqlDate(representantePermiso.getFechaConfirmacion()));
			ps.setString(7, representantePermiso.getTipoBaja());
			ps.setString(8, representantePermiso.getMotivoBaja());
			// The history cease date is always today, not the permission's own fechaCese.
			ps.setDate(9, getCurrentDate());
			
			ps.executeUpdate();		
			
			PreparedStatement psDeleteRelacionPermiso = conexion.prepareStatement(DELETE_RELACION_FUNCION);
			psDeleteRelacionPermiso.setString(1, idRelacion);
			psDeleteRelacionPermiso.setString(2, representantePermiso.getFuncionId());
			
			psDeleteRelacionPermiso.executeUpdate();		
		}
	}

	
	/**
	 * Inserta el permiso del apoderado en el historial y cambia su estado en el permiso actual,
	 * es decir, para aparecer como "Rechazado", "Renunciado" o "Revocado" en el permiso actual
	 * @param conexion
	 * @param representantePermiso
	 * @throws SQLException
	 * @throws Exception
	 */
	@Override
	public void insertarPermisoHistorialActualizarActual(Connection conexion, RepresentantePermiso representantePermiso) throws SQLException, Exception {
		// For RENUNCIA, REVOCADO or RECHAZADA, writes a history row but keeps the current row,
		// changing only its state; other states write nothing. RECHAZADA also stamps today's
		// confirmation date.
		String idRelacion = getIdRelacion(representantePermiso);
		
		if (idRelacion == null){
			throw new SeguridadException("No se encontró la relación");
		}
		
		if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA) 
			|| representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO) 
			|| representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RECHAZADA)){
			
			PreparedStatement ps = conexion.prepareStatement(INSERT_RELACION_FUNCION_HISTORIAL);
				
			ps.setString(1, idRelacion);
			ps.setString(2, representantePermiso.getFuncionId());
			ps.setBoolean(3, representantePermiso.isHabilitado());
			ps.setString(4, representantePermiso.getDesignacionEstado());
			ps.setDate(5, getSqlDate(representantePermiso.getFechaDesignacion()));
			ps.setDate(6, getSqlDate(representantePermiso.getFechaConfirmacion()));
			ps.setString(7, representantePermiso.getTipoBaja());
			ps.setString(8, representantePermiso.getMotivoBaja());
			ps.setDate(9, getCurrentDate());
			
			ps.executeUpdate();	
			
			// A rejection goes through the confirmation update, so FECHA_CONFIRMACION records when
			// it was rejected; renounced and revoked rows keep their earlier confirmation date.
			if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RECHAZADA)){
				PreparedStatement psModificarRelacionPermiso = conexion.prepareStatement(UPDATE_RELACION_FUNCION_ESTADO_CONFIRMACION);
				
				psModificarRelacionPermiso.setString(1, representantePermiso.getDesignacionEstado());
				psModificarRelacionPermiso.setDate(2, getCurrentDate());
				psModificarRelacionPermiso.setString(3, idRelacion);
				psModificarRelacionPermiso.setString(4, representantePermiso.getFuncionId());
							
				psModificarRelacionPermiso.executeUpdate();
			}
			else{
				PreparedStatement psModificarRelacionPermiso = conexion.prepareStatement(UPDATE_RELACION_FUNCION_ESTADO);
				
				psModificarRelacionPermiso.setString(1, representantePermiso.getDesignacionEstado());
				psModificarRelacionPermiso.setString(2, idRelacion);
				psModificarRelacionPermiso.setString(3, representantePermiso.getFuncionId());
							
				psModificarRelacionPermiso.executeUpdate();
			}
		}
		
	}

	/**
	 * Indica si la funcion no multiple no esta aceptada ni pendiente para otro apoderado del mismo contribuyente
	 * @param representante
	 * @return
	 * @throws Exception
	 */
	public boolean isFuncionDesignadaMultipleValida(RepresentantePermiso representante) throws Exception {
		// Returns false when a single-holder function is already accepted or pending for this
		// taxpayer under a different CUIT. If F has only MULTIPLE=0 rows pending for X,
		// designating Y fails and re-designating X passes. Functions that allow several holders
		// match no rows and always pass.
		Connection conexion = null;
		try {
			conexion = OracleDAOFactory.getConnectionForApoderados();

			String sql = null;				
			String[] parametros = new String[]{representante.getCuitContribuyente(), representante.getFuncionId()};
			sql = SELECT_CONTRIBUYENTES_FUNCION_NOMULTIPLE_ACEPTADASoPENDIENTES;		
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			// A null result from execQuery counts as valid and does not block the designation.
			if (rs == null){
				return true;
			}
			
			String cuitApoderado;
				
			while (rs.next()){
				cuitApoderado = rs.getString("CUIT");
				
				// Rows for the same CUIT are skipped, so an existing assignment to the same
				// representative does not block its renewal.
				if (!cuitApoderado.equals(representante.getCuit())){
					return false;
				}
			}
		} finally {
			closeConnection(conexion);
		}	
		
		return true;
	}
	
	/**
	 * The parent holds the same function for the same taxpayer, and its CUIT is this permission's
	 * direct represented party.
	 */
	@Override
	protected RepresentantePermiso getRepresentantePadre(RepresentantePermiso representante){
		RepresentantePermiso representantePadre = new RepresentantePermiso();
		
		representantePadre.setCuit(representante.getCuitRepresentadoDirecto());
		representantePadre.setCuitContribuyente(representante.getCuitContribuyente());
		representantePadre.setFuncionId(representante.getFuncionId());
		representantePadre.setFuncionDescripcion(representante.getFuncionDescripcion());
		
		return representantePadre;
	}

	/**
	 * Los padres en la cadena de designacion son los representantes que tienen la misma funcion del contribuyente
	 */
	@Override
	protected List<RepresentantePermiso> getRepresentantesPadresForApoderadoPermiso(RepresentantePermiso representante) throws Exception {
		// Gets every assignment of this CUIT for the taxpayer, in any state and across all direct
		// represented parties, then keeps only those of the same function.
		List<RepresentantePermiso> representantesPadres = getFuncionesPermisosForApoderado(representante.getCuit(), representante.getCuitContribuyente(), null);
		representantesPadres.removeIf(padre -> !padre.getFuncionId().equals(representante.getFuncionId()));
		return representantesPadres;
	}
	
	/**
	 * Combines a representative's identity with one function into the RepresentantePermiso shape
	 * that the checks and cascade helpers take.
	 */
	private RepresentantePermiso getRepresentanteFuncion(Representante representante, Funcion funcion){
		RepresentantePermiso representanteNuevo = new RepresentantePermiso();
		
		representanteNuevo.setCuit(representante.getCuit());
		representanteNuevo.setRazonSocial(representante.getRazonSocial());
		representanteNuevo.setCuitContribuyente(representante.getCuitContribuyente());
		representanteNuevo.setCuitRepresentadoDirecto(representante.getCuitRepresentadoDirecto());
		representanteNuevo.setFuncionId(funcion.getFuncionId());
		representanteNuevo.setFuncionDescripcion(funcion.getFuncionDescripcion());
		
		return representanteNuevo;
	}
	
	/**
	 * Maps a joined assignment row into a Funcion; it reads ID_FUNCION rather than the catalog ID,
	 * marks the result as delegated, and takes the delegable flag from HABILITADO.
	 */
	private void fillFuncion(ResultSet rs, Funcion funcion) throws SQLException{
		funcion.setFuncionId(rs.getString("ID_FUNCION"));
		funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
		funcion.setOrden(rs.getInt("ORDEN"));
		funcion.setPresencial(rs.getString("TIPO"));
		funcion.setMultiple(rs.getBoolean("MULTIPLE"));
		funcion.setDelegado(true);
		funcion.setDelegable(rs.getBoolean("HABILITADO"));		
		funcion.setDesignacionEstado(rs.getString("ESTADO"));	
		funcion.setFechaDesignacion(rs.getDate("FECHA_DESIGNACION"));
		funcion.setFechaConfirmacion(rs.getDate("FECHA_CONFIRMACION"));
		funcion.setFechaCese(rs.getDate("FECHA_CESE"));
	}
	
	/**
	 * Same mapping as fillFuncion, applied to rows of the history join.
	 */
	private void fillFuncionHistorial(ResultSet rs, Funcion funcion) throws SQLException{
		funcion.setFuncionId(rs.getString("ID_FUNCION"));
		funcion.setFuncionDescripcion(rs.getString("DESCRIPCION"));
		funcion.setOrden(rs.getInt("ORDEN"));
		funcion.setPresencial(rs.getString("TIPO"));
		funcion.setMultiple(rs.getBoolean("MULTIPLE"));
		funcion.setDelegado(true);
		funcion.setDelegable(rs.getBoolean("HABILITADO"));		
		funcion.setDesignacionEstado(rs.getString("ESTADO"));
		funcion.setFechaDesignacion(rs.getDate("FECHA_DESIGNACION"));
		funcion.setFechaConfirmacion(rs.getDate("FECHA_CONFIRMACION"));
		funcion.setFechaCese(rs.getDate("FECHA_CESE"));
	}
	
	/**
	 * Maps an assignment row into a RepresentantePermiso; CUIT_REPRESENTADO becomes the direct
	 * represented CUIT and TIPO becomes funcionTipo.
	 */
	private void fillRepresentanteFuncion(ResultSet rs, RepresentantePermiso representante) throws SQLException{
		representante.setCuit(rs.getString("CUIT"));
		representante.setRazonSocial(rs.getString("RAZON_SOCIAL"));
		representante.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
		representante.setCuitRepresentadoDirecto(rs.getString("CUIT_REPRESENTADO"));
		representante.setDesignacionEstado(rs.getString("ESTADO"));
		representante.setFuncionTipo(rs.getString("TIPO"));
		representante.setFechaDesignacion(rs.getDate("FECHA_DESIGNACION"));
		representante.setFechaConfirmacion(rs.getDate("FECHA_CONFIRMACION"));
		representante.setFechaCese(rs.getDate("FECHA_CESE"));
		
		representante.setFuncionId(rs.getString("ID_FUNCION"));
		representante.setFuncionDescripcion(rs.getString("DESCRIPCION"));
	}
	
	/**
	 * Adds TIPO_BAJA and MOTIVO_BAJA, which only the history join provides, to the
	 * fillRepresentanteFuncion mapping.
	 */
	private void fillRepresentanteFuncionHistorial(ResultSet rs, RepresentantePermiso representante) throws SQLException{
		representante.setCuit(rs.getString("CUIT"));
		representante.setRazonSocial(rs.getString("RAZON_SOCIAL"));
		representante.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
		representante.setCuitRepresentadoDirecto(rs.getString("CUIT_REPRESENTADO"));
		representante.setDesignacionEstado(rs.getString("ESTADO"));
		representante.setFuncionTipo(rs.getString("TIPO"));
		representante.setFechaDesignacion(rs.getDate("FECHA_DESIGNACION"));
		representante.setFechaConfirmacion(rs.getDate("FECHA_CONFIRMACION"));
		representante.setFechaCese(rs.getDate("FECHA_CESE"));
		representante.setTipoBaja(rs.getString("TIPO_BAJA"));
		representante.setMotivoBaja(rs.getString("MOTIVO_BAJA"));
		
		representante.setFuncionId(rs.getString("ID_FUNCION"));
		representante.setFuncionDescripcion(rs.getString("DESCRIPCION"));
	}
	
	// une los valores separados por coma
	private String getInClauseParameters(String[] parameters){
		// The counter stops the comma after the last item, so {"4","9","12"} becomes "4,9,12" with
		// no trailing separator.
		StringBuffer inClause = new StringBuffer("");
		
		int count = 0;
		for (String funcionId: parameters ){
			inClause.append(funcionId);
			count++;
			if (count < parameters.length){
				inClause.append(",");
			}
		}
		inClause.append("");
		
		return inClause.toString();
	}
	
	/**
	 * True when at least one BAPODER_RELACIONES row has this CUIT in its CUIT column, whatever
	 * functions or states it has; COUNT(*) yields exactly one row, so the loop returns on its
	 * first pass.
	 */
	@Override
	public Boolean hasDelegaciones(String cuit) throws Exception{
		Connection conexion = null;
		try {
			
			conexion = OracleDAOFactory.getConnectionForApoderados();
			
			String sql = null;				
			String[] parametros = new String[]{cuit};
			
			sql = "SELECT COUNT(*) FROM BAPODER_RELACIONES WHERE CUIT = ?";
			
			ResultSet rs = execQuery(conexion, sql, parametros);				
			// A null result from execQuery is reported as false.
			if (rs == null){
				return false;
			}
			
			while (rs.next()){
				return rs.getInt(1) > 0;
			}
			
		} finally {
					closeConnection(conexion);
		}	
		
		return false;
		
	}


}
