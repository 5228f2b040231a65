/*
 * Reads and writes the representation tables through JDBC: relations in BAPODER_RELACIONES,
 * per-application permissions in BAPODER_RELACION_PERMISOS, and ceased permissions in
 * BAPODER_REL_PERMISOS_HISTORIAL. Most methods open their own connection from OracleDAOFactory,
 * run SQL assembled from the string fields below through execQuery, copy the rows into
 * Representante, Representado, RepresentantePermiso or GrupoAccion objects, and close the
 * connection in finally. Writes that span several statements turn auto-commit off and roll back on
 * any exception. Revocation and renunciation cascade down the delegation chain recursively and
 * write a history row at each level, while a new designation first walks up the chain to reject a
 * designee who is already a predecessor.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.melvania.seguridad.representacion.Representado;
import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.melvania.seguridad.representacion.RepresentanteEmpresa;
import ar.gov.melvania.seguridad.representacion.RepresentantePermiso;
import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IApoderadosDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Implements IApoderadosDAO for Oracle. The SQL strings are instance fields composed when an
 * instance is built, and execQuery keeps its latest statement in the pstmt field, so that field
 * carries over from one call to the next on the same instance.
 */
public class OracleApoderadosDAO implements IApoderadosDAO {

    private static Logger logger = Logger.getLogger(OracleGestionDAO.class);

    /**
     * Holds the statement last prepared by execQuery; the ResultSet that execQuery returns belongs
     * to this statement.
     */
    private PreparedStatement pstmt = null;

    /**
     * Oracle sequence that getIdRelacionNuevo reads to number new BAPODER_RELACIONES rows.
     */
    protected String SECUENCIA_APODERADOS_RELACIONES = "SEQ_APODER_RELACIONES";

    /**
     * Its nextval is written inline into INSERT_RELACION_PERMISO, so the database assigns
     * permission row ids and Java never sees them.
     */
    protected String SECUENCIA_APODERADOS_RELACIONES_PERMISOS = "SEQ_APODER_RELACION_PERMISOS";

    /**
     * Its nextval is written inline into INSERT_RELACION_PERMISO_HISTORIAL to number history rows.
     */
    protected String SECUENCIA_APODER_REL_PERMISOS_HISTORIAL = "SEQ_APODER_PERMISOS_HISTORIAL";

    /**
     * Reusable WHERE fragments. execQuery binds each ? by position, so the parameter arrays that
     * callers build must follow the column order written in these strings.
     */
    protected String WHERE_CLAUSE_CUIL = "CUIT=?";

    protected String WHERE_CLAUSE_CONTRIBUYENTE = "CUIT=? AND CUIT_CONTRIBUYENTE=?";

    protected String WHERE_CLAUSE_CONTRIBUYENTE_SOLO = "CUIT_CONTRIBUYENTE=?";

    protected String WHERE_CLAUSE_CONTRIBUYENTE_REPRESENTADO = "CUIT_CONTRIBUYENTE=? AND CUIT_REPRESENTADO=?";

    protected String WHERE_CLAUSE_CONTRI_APLICACION = "CUIT=? AND ID_APLICACION=?";

    /**
     * The full identity of a relation is the holder (CUIT), the contributor, and the party who
     * designated the holder (CUIT_REPRESENTADO).
     */
    protected String WHERE_CLAUSE_REPRESENTACION = "CUIT=? AND CUIT_CONTRIBUYENTE=? AND CUIT_REPRESENTADO=?";

    /**
     * The state filters embed the Representante constants as quoted SQL literals instead of bind
     * parameters, so their values are fixed when the instance is built.
     */
    protected String WHERE_CLAUSE_ESTADO_ACEPTADO = "estado='" + Representante.DESIGNACION_ACEPTADA + "'";

    protected String WHERE_CLAUSE_ESTADO_PENDIENTE = "estado='" + Representante.DESIGNACION_PENDIENTE + "'";

    /**
     * Matches accepted or pending designations: representations that are in force or are waiting
     * for confirmation.
     */
    protected String WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE = "estado IN ('" + Representante.DESIGNACION_ACEPTADA
            + "','" + Representante.DESIGNACION_PENDIENTE + "')";

    /**
     * Pairs each relation with its current permission rows. SELECT * on this join returns both
     * relation columns (CUIT, CUIT_REPRESENTADO, RAZON_SOCIAL) and permission columns (ESTADO,
     * PERMISO, dates) in one row, which fillRepresentante relies on.
     */
    private String JOIN_PERMISOS = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_RELACION_PERMISOS permisos ON relaciones.ID=permisos.ID_RELACION";

    /**
     * The same join against the history table, so fillRepresentante can read ceased permissions
     * under the same column names.
     */
    private String JOIN_PERMISOS_HISTORIAL = "BAPODER_RELACIONES relaciones INNER JOIN BAPODER_REL_PERMISOS_HISTORIAL permisos ON relaciones.ID=permisos.ID_RELACION";

    /**
     * Instance initializers run top to bottom, so these queries take the clause values present at
     * construction. Reassigning a clause field afterwards does not change a query that is already
     * composed.
     */
    private String SELECT_REPRESENTADOS_DIRECTOS = "SELECT * FROM BAPODER_RELACIONES WHERE "
            + WHERE_CLAUSE_CONTRIBUYENTE;

    /**
     * Finds the relation for a holder, a contributor and the designating party; getIdRelacion and
     * getRepresentadoDirecto read only its first row.
     */
    private String SELECT_REPRESENTADO_DIRECTO = "SELECT * FROM BAPODER_RELACIONES WHERE " + WHERE_CLAUSE_REPRESENTACION;

    /**
     * Everyone that one party designated for a contributor; the filter is the same as
     * WHERE_CLAUSE_CONTRIBUYENTE_REPRESENTADO.
     */
    private String SELECT_REPRESENTANTES_DIRECTOS_CONTRIBUYENTE = "SELECT * FROM BAPODER_RELACIONES WHERE CUIT_CONTRIBUYENTE=? AND"
            + " CUIT_REPRESENTADO =?";

    /**
     * The second parameter is a LIKE pattern; getRepresentantesDirectos appends the % wildcard to
     * the prefix it receives.
     */
    private String SELECT_REPRESENTANTES_DIRECTOS_CUIL_PREFIJO = "SELECT * FROM BAPODER_RELACIONES WHERE CUIT_REPRESENTADO=? AND"
            + " CUIT like ?";

    /**
     * Parents of a permission: rows where the given CUIT itself holds the same application and
     * permission for the contributor. The CUIT_REPRESENTADO of each row points one level further
     * up the chain.
     */
    private String SELECT_REPRESENTANTES_PADRES_PERMISO = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRIBUYENTE + " AND " + "ID_APLICACION" + "=? AND "
            + "PERMISO" + "=?";

    /**
     * Children of a permission: rows whose CUIT_REPRESENTADO is the given holder, that is, people
     * this holder designated for the same contributor, application and permission.
     */
    private String SELECT_REPRESENTANTES_HIJOS_PERMISO = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRIBUYENTE_REPRESENTADO + " AND " + "ID_APLICACION" + "=? AND "
            + "PERMISO" + "=?";

    /**
     * Every permission a CUIT holds across all contributors, grouped by application order.
     */
    private String SELECT_PERMISOS_CUIL = "SELECT * FROM " + JOIN_PERMISOS + " WHERE " + WHERE_CLAUSE_CUIL
            + " order by " + "ID_APLICACION";

    /**
     * The estado variants add a bound state filter; callers choose them only when they receive a
     * non-empty state.
     */
    private String SELECT_PERMISOS_CUIL_ESTADO = "SELECT * FROM " + JOIN_PERMISOS + " WHERE " + WHERE_CLAUSE_CUIL
            + " AND " + "estado" + "=? order by " + "ID_APLICACION";

    private String SELECT_PERMISOS_APODERADO = "SELECT * FROM " + JOIN_PERMISOS + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE
            + " order by " + "ID_APLICACION";

    private String SELECT_PERMISOS_APODERADO_ESTADO = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRIBUYENTE + " AND " + "estado" + "=? order by "
            + "ID_APLICACION";

    /**
     * The history variants read from JOIN_PERMISOS_HISTORIAL with the same parameters as their
     * current-table counterparts.
     */
    private String SELECT_PERMISOS_APODERADO_HISTORIAL = "SELECT * FROM " + JOIN_PERMISOS_HISTORIAL + " WHERE "
            + WHERE_CLAUSE_CONTRIBUYENTE + " order by " + "ID_APLICACION";

    private String SELECT_PERMISOS_APODERADO_ESTADO_HISTORIAL = "SELECT * FROM " + JOIN_PERMISOS_HISTORIAL
            + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " AND " + "estado" + "=? order by "
            + "ID_APLICACION";

    private String SELECT_PERMISOS_REPRESENTANTE = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_REPRESENTACION + " order by " + "ID_APLICACION";

    /**
     * History listings for a relation are ordered by FECHA_CESE descending, newest cessation
     * first. Current listings are ordered by application or by permission.
     */
    private String SELECT_PERMISOS_REPRESENTANTE_HISTORIAL = "SELECT * FROM " + JOIN_PERMISOS_HISTORIAL + " WHERE "
            + WHERE_CLAUSE_REPRESENTACION + " order by " + "FECHA_CESE" + " desc";

    private String SELECT_PERMISOS_REPRESENTANTE_APLICACION = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_REPRESENTACION + " AND " + "ID_APLICACION" + "=? order by "
            + "PERMISO";

    private String SELECT_PERMISOS_REPRESENTANTE_APLICACION_HISTORIAL = "SELECT * FROM " + JOIN_PERMISOS_HISTORIAL
            + " WHERE " + WHERE_CLAUSE_REPRESENTACION + " AND " + "ID_APLICACION" + "=? order by "
            + "FECHA_CESE" + " desc";

    /**
     * Narrows to one application and one permission, so at most the rows for that single
     * designation come back.
     */
    private String SELECT_PERMISO_REPRESENTANTE_APLICACION = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_REPRESENTACION + " AND " + "ID_APLICACION" + "=? AND "
            + "PERMISO" + "=? order by " + "PERMISO";

    /**
     * Accepted permissions of one relation for one application; the state is a literal, so only
     * four parameters are bound.
     */
    private String SELECT_PERMISOS_ACEPTADOS_REPRESENTANTE_APLICACION = "SELECT * FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_REPRESENTACION + " AND " + "ID_APLICACION" + "=? AND "
            + WHERE_CLAUSE_ESTADO_ACEPTADO + " order by " + "PERMISO";

    /**
     * Unlike the other per-application queries, this one leaves out CUIT_REPRESENTADO. It
     * therefore spans every relation the holder has with the contributor, and it keeps only
     * accepted rows whose HABILITADO is above zero.
     */
    private String SELECT_PERMISOS_HABILITADOSACEPTADOS_REPRESENTANTE_APLICACION = "SELECT * FROM " + JOIN_PERMISOS
            + " WHERE " + WHERE_CLAUSE_CONTRIBUYENTE + " AND " + "ID_APLICACION" + "=? AND "
            + WHERE_CLAUSE_ESTADO_ACEPTADO + " AND " + "HABILITADO" + ">0 order by "
            + "PERMISO";

    /**
     * DISTINCT collapses the many permission rows of a contributor into a single contributor CUIT.
     */
    private String SELECT_CONTRIBUYENTES_REPRESENTANTE = "SELECT DISTINCT(" + "CUIT_CONTRIBUYENTE"
            + ") FROM " + JOIN_PERMISOS + " WHERE " + WHERE_CLAUSE_CUIL;

    private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION = "SELECT DISTINCT("
            + "CUIT_CONTRIBUYENTE" + ") FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRI_APLICACION;

    private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_ACEPTADOS = "SELECT DISTINCT("
            + "CUIT_CONTRIBUYENTE" + ") FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRI_APLICACION + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO;

    private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_PENDIENTES = "SELECT DISTINCT("
            + "CUIT_CONTRIBUYENTE" + ") FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRI_APLICACION + " AND " + WHERE_CLAUSE_ESTADO_PENDIENTE;

    private String SELECT_CONTRIBUYENTES_REPRESENTANTE_ACEPTADOSoPENDIENTES = "SELECT DISTINCT("
            + "CUIT_CONTRIBUYENTE" + ") FROM " + JOIN_PERMISOS + " WHERE " + WHERE_CLAUSE_CUIL
            + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE;

    private String SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_ACEPTADOSoPENDIENTES = "SELECT DISTINCT("
            + "CUIT_CONTRIBUYENTE" + ") FROM " + JOIN_PERMISOS + " WHERE "
            + WHERE_CLAUSE_CONTRI_APLICACION + " AND " + WHERE_CLAUSE_ESTADO_ACEPTADO_PENDIENTE;

    /**
     * Relation insert. Its ID is bound from getIdRelacionNuevo rather than from an inline
     * sequence, because guardarDesignacion needs that id to attach permission rows afterwards.
     */
    protected String INSERT_REPRESENTANTE = "INSERT INTO BAPODER_RELACIONES(ID, CUIT, RAZON_SOCIAL, CUIT_CONTRIBUYENTE, "
            + "CUIL_RESPONSABLE_LEGAL, CUIT_REPRESENTADO, FECHA_CREACION) VALUES(?,?,?,?,?,?,?)";

    /**
     * Seven columns but six placeholders: the sequence fills ID inside the statement, and binding
     * starts at ID_RELACION.
     */
    private String INSERT_RELACION_PERMISO = "INSERT INTO BAPODER_RELACION_PERMISOS(ID, ID_RELACION,"
            + "ID_APLICACION,PERMISO,HABILITADO,ESTADO, FECHA_DESIGNACION) VALUES("
            + SECUENCIA_APODERADOS_RELACIONES_PERMISOS + ".nextval,?,?,?,?,?,?)";

    /**
     * Eleven columns and ten placeholders. The sequence fills ID, and FECHA_CESE is the tenth
     * bound value.
     */
    private String INSERT_RELACION_PERMISO_HISTORIAL = "INSERT INTO BAPODER_REL_PERMISOS_HISTORIAL(ID,"
            + "ID_RELACION,ID_APLICACION,PERMISO,HABILITADO,ESTADO,FECHA_DESIGNACION,FECHA_CONFIRMACION,"
            + "TIPO_BAJA,MOTIVO_BAJA,FECHA_CESE) VALUES(" + SECUENCIA_APODER_REL_PERMISOS_HISTORIAL
            + ".nextval,?,?,?,?,?,?,?,?,?,?)";

    /**
     * moverPermisoHistorial runs this after copying a row to history, so that a ceased permission
     * leaves the current table.
     */
    private String DELETE_RELACION_PERMISO = "DELETE FROM BAPODER_RELACION_PERMISOS WHERE ID_RELACION=? AND "
            + "ID_APLICACION=? AND PERMISO=?";

    /**
     * HABILITADO stores the delegable flag, bound as a boolean.
     */
    private String UPDATE_RELACION_PERMISO_DELEGABLE = "UPDATE BAPODER_RELACION_PERMISOS SET HABILITADO"
            + "=? WHERE ID_RELACION=? AND ID_APLICACION=? AND PERMISO=?";

    private String UPDATE_RELACION_PERMISO_ESTADO = "UPDATE BAPODER_RELACION_PERMISOS SET "
            + "ESTADO=? WHERE ID_RELACION=? AND ID_APLICACION=? AND PERMISO=?";

    /**
     * The cease variant also records the baja type and reason and the cessation date on the
     * current row.
     */
    private String UPDATE_RELACION_PERMISO_ESTADO_CESE = "UPDATE BAPODER_RELACION_PERMISOS SET "
            + "ESTADO=?, TIPO_BAJA=?, MOTIVO_BAJA=?, FECHA_CESE=? WHERE ID_RELACION=? AND "
            + "ID_APLICACION=? AND PERMISO=?";

    /**
     * Stores a new state together with the confirmation date.
     */
    private String UPDATE_RELACION_PERMISO_ESTADO_CONFIRMADO = "UPDATE BAPODER_RELACION_PERMISOS SET "
            + "ESTADO=?, FECHA_CONFIRMACION=? WHERE ID_RELACION=? AND ID_APLICACION"
            + "=? AND PERMISO=?";

    /**
     * Company representatives are stored in a separate table, keyed only by the contributor.
     */
    private String SELECT_REPRESENTANTES_EMPRESA = "SELECT * FROM BAPODER_REPRESENTANTE_EMPRESA "
            + "WHERE CUIT_CONTRIBUYENTE=?";

    /**
     * Applies one designation change as a single transaction. It creates the relation when needed,
     * updates delegable flags and revokes everything below a permission that stopped being
     * delegable, inserts new pending permissions after checking that the designee is not a
     * predecessor, and then revokes removed permissions along with their whole chain. Any
     * exception, including the predecessor SeguridadException, rolls back every step before it is
     * rethrown. All three lists must be non-null because each one is iterated directly.
     */
    @Override
    public void guardarDesignacion(Representante representante, List<GrupoAccion> designarGruposAcciones,
            List<GrupoAccion> quitarDesignacionGruposAcciones,
            List<GrupoAccion> actualizarDelegacionGruposAcciones) throws SQLException, Exception {

        // This lookup runs on a separate connection that getIdRelacion opens and closes, outside
        // the transaction started below.
        String idRelacion = getIdRelacion(representante);

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            // With auto-commit off, the relation insert, flag updates, permission inserts and
            // revocations commit or roll back together.
            conexion.setAutoCommit(false);

            // No relation exists yet for this holder, contributor and designating party. A new one
            // is created first so the permission rows below have an ID_RELACION to point to.
            if (idRelacion == null) {

                // Crea la información general del representante
                idRelacion = getIdRelacionNuevo();

                // CUIL_RESPONSABLE_LEGAL and CUIT_REPRESENTADO are taken from the Representante,
                // and FECHA_CREACION is set to today.
                PreparedStatement preparedStatementRepresentante = conexion
                        .prepareStatement(INSERT_REPRESENTANTE);

                preparedStatementRepresentante.setString(1, idRelacion);
                preparedStatementRepresentante.setString(2, representante.getCuit());
                preparedStatementRepresentante.setString(3, representante.getRazonSocial());
                preparedStatementRepresentante.setString(4, representante.getCuitContribuyente());
                preparedStatementRepresentante.setString(5, representante.getCuilResponsableLegal());
                preparedStatementRepresentante.setString(6, representante.getCuitRepresentadoDirecto());
                preparedStatementRepresentante.setDate(7, getCurrentDate());

                preparedStatementRepresentante.executeUpdate();

            }

            // Actualiza si los permisos son delegables
            List<RepresentantePermiso> representantesPermisosActualizar = new ArrayList<RepresentantePermiso>();

            // Every listed action is updated, whether it becomes delegable or not; only the ones
            // that turn non-delegable are collected for the cascade.
            for (GrupoAccion accion : actualizarDelegacionGruposAcciones) {

                PreparedStatement psRelacionPermisoDelegable = conexion.prepareStatement(
                        UPDATE_RELACION_PERMISO_DELEGABLE);
                psRelacionPermisoDelegable.setBoolean(1, accion.isDelegable());

                psRelacionPermisoDelegable.setString(2, idRelacion);

                psRelacionPermisoDelegable.setString(3, accion.getAplicacionId());
                psRelacionPermisoDelegable.setString(4, accion.getNombre());

                psRelacionPermisoDelegable.executeUpdate();

                // A permission that can no longer be delegated must not keep sub-delegations, so
                // it is queued for quitarDelegablePermisoEstadoHijos.
                if (!accion.isDelegable()) {
                    representantesPermisosActualizar.add(getRepresentantePermiso(representante, accion));
                }

            }

            // Runs whenever any flag was updated, even if nothing was queued; an empty queue
            // simply loops over nothing. With padre true, the non-delegable permission stays
            // current and only the permissions below it are revoked.
            if (actualizarDelegacionGruposAcciones.size() > 0) {

                quitarDelegablePermisoEstadoHijos(true, conexion, representantesPermisosActualizar);

            }

            // Da de alta los nuevos permisos

            for (GrupoAccion accion : designarGruposAcciones) {

                // Example: contributor C designated A, and A designated B. If B now tries to
                // designate A, the walk up the chain finds A as a predecessor, this throws, and
                // the catch below undoes the earlier steps.
                if (isDesignadoPredecesorPermiso(representante.getCuit(), getRepresentantePermiso(representante,
                        accion))) {
                    throw new SeguridadException("El CUIT/CUIL que intenta designar es un predecesor a su "
                            + "CUIT/CUIL para la aplicación y permisos seleccionados (" + accion.getAplicacion() + ": "
                            + accion.getDescripcion() + ")");
                }

                // New permission rows always start as pending, with today as the designation date.
                // confirmarPermisoEstado sets the confirmation date later.
                PreparedStatement psInsertRelacionPermiso = conexion.prepareStatement(INSERT_RELACION_PERMISO);

                psInsertRelacionPermiso.setString(1, idRelacion);

                psInsertRelacionPermiso.setString(2, accion.getAplicacionId());
                psInsertRelacionPermiso.setString(3, accion.getNombre());
                psInsertRelacionPermiso.setBoolean(4, accion.isDelegable());

                psInsertRelacionPermiso.setString(5, Representante.DESIGNACION_PENDIENTE);

                psInsertRelacionPermiso.setDate(6, getCurrentDate());

                psInsertRelacionPermiso.executeUpdate();

            }

            // Quita la designación de los permisos

            List<RepresentantePermiso> representantesPermisosRevocar = new ArrayList<RepresentantePermiso>();

            // Revocations are built in memory from the representative and the action, with both
            // state and baja type set to revoked. The cascade locates the current row again
            // through getIdRelacion.
            for (GrupoAccion accion : quitarDesignacionGruposAcciones) {

                RepresentantePermiso representantePermisoRevocar = getRepresentantePermiso(representante, accion);
                representantePermisoRevocar.setDesignacionEstado(Representante.DESIGNACION_REVOCADO);
                representantePermisoRevocar.setTipoBaja(Representante.DESIGNACION_REVOCADO);

                representantesPermisosRevocar.add(representantePermisoRevocar);

            }

            if (representantesPermisosRevocar.size() > 0) {

                // Each listed permission gets a history row and has its current state set to
                // revoked, and then every descendant is revoked in the same way on this
                // connection.
                modificarPermisoEstadoActualHijos(true, conexion, representantesPermisosRevocar);

            }

            // Commits only after all three phases have succeeded.
            conexion.commit();

        } catch (Exception ex) {

            if (conexion != null) {
                // Rollback covers only work done on this connection. Sequence values already
                // drawn, such as a new relation id, are not given back by a rollback.
                conexion.rollback();
            }

            throw ex;

        } finally {
            // Runs on every path, after the commit or after the rollback.
            closeConnection(conexion);
        }

        return;
    }

    public void guardarRepresentantesEmpresa(List<RepresentanteEmpresa> representantes) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            conexion.setAutoCommit(false);

            for (RepresentanteEmpresa empresa : representantes) {

            }

            conexion.commit();

        } catch (Exception ex) {

            if (conexion != null) {
                conexion.rollback();
            }

            throw ex;

        } finally {
            closeConnection(conexion);
        }

        return;
    }

    /**
     * Lists the company representatives stored for a contributor. CUIT_CONTRIBUYENTE is filled
     * from the argument rather than from the row, and OBLIGATORIO is read as a boolean.
     */
    @Override
    public List<RepresentanteEmpresa> getRepresentantesEmpresa(String cuitContribuyente) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { cuitContribuyente };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_EMPRESA, parametros);

            // execQuery returns null only when the statement produced no result set. Callers pass
            // that on as a null list, which is distinct from the empty list returned when no rows
            // match.
            if (rs == null) {
                return null;
            }

            List<RepresentanteEmpresa> representantesEmpresa = new ArrayList<RepresentanteEmpresa>();

            while (rs.next()) {

                RepresentanteEmpresa representante = new RepresentanteEmpresa();

                representante.setCuit(rs.getString("CUIT"));
                representante.setCuitContribuyente(cuitContribuyente);
                representante.setDocumento(rs.getString("DOCUMENTO"));
                representante.setApellidos(rs.getString("APELLIDO"));
                representante.setNombres(rs.getString("NOMBRE"));
                representante.setDomicilio(rs.getString("DIRECCION"));
                representante.setTelefono(rs.getString("TELEFONO"));
                representante.setObligatorio(rs.getBoolean("OBLIGATORIO"));
                representante.setCargoSocial(rs.getString("CARGO"));
                representante.setMail(rs.getString("CORREO_ELECTRONICO"));

                representantesEmpresa.add(representante);

            }

            return representantesEmpresa;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Builds the lookup key for the party who designated the representative. Its CUIT is the
     * representative's directly represented CUIT, with the same contributor, and the application
     * and permission of the action.
     */
    private RepresentantePermiso getRepresentantePadre(Representante representante, GrupoAccion accion) {

        RepresentantePermiso representantePadre = new RepresentantePermiso();

        representantePadre.setCuit(representante.getCuitRepresentadoDirecto());
        representantePadre.setCuitContribuyente(representante.getCuitContribuyente());
        representantePadre.setAplicacionId(accion.getAplicacionId());
        representantePadre.setPermiso(accion.getNombre());

        return representantePadre;

    }

    /**
     * Builds the same key from a RepresentantePermiso; isDesignadoPredecesorPermiso uses it to
     * move one step up the chain.
     */
    protected RepresentantePermiso getRepresentantePadre(RepresentantePermiso representante) {

        RepresentantePermiso representantePadre = new RepresentantePermiso();

        representantePadre.setCuit(representante.getCuitRepresentadoDirecto());
        representantePadre.setCuitContribuyente(representante.getCuitContribuyente());
        representantePadre.setAplicacionId(representante.getAplicacionId());
        representantePadre.setPermiso(representante.getPermiso());

        return representantePadre;

    }

    /**
     * Copies the relation identity from the representative and the application and permission from
     * the action. It sets no state or dates, so callers add those where they need them.
     */
    private RepresentantePermiso getRepresentantePermiso(Representante representante, GrupoAccion accion) {

        RepresentantePermiso representanteNuevo = new RepresentantePermiso();

        representanteNuevo.setCuit(representante.getCuit());

        representanteNuevo.setRazonSocial(representante.getRazonSocial());
        representanteNuevo.setCuitContribuyente(representante.getCuitContribuyente());
        representanteNuevo.setCuitRepresentadoDirecto(representante.getCuitRepresentadoDirecto());
        representanteNuevo.setAplicacionId(accion.getAplicacionId());
        representanteNuevo.setPermiso(accion.getNombre());

        return representanteNuevo;

    }

    /**
     * Returns the permissions that the given holder delegated onward, one per designated person.
     * Each is filled from the joined row so that it can be cascaded in turn. This method opens its
     * own connection instead of using the caller's.
     */
    public List<RepresentantePermiso> getRepresentantesPermisoHijos(RepresentantePermiso representantePermiso)
            throws LocatorException, SQLException {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            // The order follows WHERE_CLAUSE_CONTRIBUYENTE_REPRESENTADO and then application and
            // permission, so the holder's CUIT is bound to CUIT_REPRESENTADO.
            String[] parametros = { representantePermiso.getCuitContribuyente(), representantePermiso.getCuit(),
                    representantePermiso.getAplicacionId(), representantePermiso.getPermiso() };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_HIJOS_PERMISO, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> representantesPermisosHijos = new ArrayList<RepresentantePermiso>();
            RepresentantePermiso representante = null;

            while (rs.next()) {

                representante = new RepresentantePermiso();

                fillRepresentante(rs, representante);

                representantesPermisosHijos.add(representante);

            }

            return representantesPermisosHijos;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Updates the state of one permission on a fresh connection. Renunciation and revocation also
     * store the baja type, the reason and today's cease date; any other state replaces only
     * ESTADO. Children are left alone; the cascade lives in modificarPermisoEstadoActualHijos.
     */
    @Override
    public void modificarPermisoEstado(RepresentantePermiso representantePermiso) throws SQLException,
            Exception {

        Connection conexion = null;
        try {

            // Throws SeguridadException before any update when no relation matches the holder, the
            // contributor and the designating party.
            String idRelacion = getIdRelacion(representantePermiso);

            conexion = OracleDAOFactory.getConnectionForApoderados();

            if (idRelacion == null) {
                throw new SeguridadException("No se encontró la relación");
            }

            PreparedStatement ps;

            // getDesignacionEstado must be non-null, because equals is called on it.
            if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA)
                    || representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO)) {

                ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO_CESE);

                ps.setString(1, representantePermiso.getDesignacionEstado());

                ps.setString(2, representantePermiso.getTipoBaja());
                ps.setString(3, representantePermiso.getMotivoBaja());
                ps.setDate(4, getCurrentDate());

                ps.setString(5, idRelacion);
                ps.setString(6, representantePermiso.getAplicacionId());
                ps.setString(7, representantePermiso.getPermiso());

                ps.executeUpdate();

            } else {

                ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO);

                ps.setString(1, representantePermiso.getDesignacionEstado());

                ps.setString(2, idRelacion);
                ps.setString(3, representantePermiso.getAplicacionId());
                ps.setString(4, representantePermiso.getPermiso());

                ps.executeUpdate();

            }

        } catch (SQLException sqlex) {
            throw sqlex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeConnection(conexion);
        }

        return;
    }

    /**
     * Runs the same update as above on the caller's connection and leaves commit or rollback to
     * the caller, so it can be part of a larger transaction.
     */
    public void modificarPermisoEstado(Connection conexion, RepresentantePermiso representantePermiso)
            throws SQLException, Exception {

        String idRelacion = getIdRelacion(representantePermiso);

        if (idRelacion == null) {
            throw new SeguridadException("No se encontró la relación");
        }

        PreparedStatement ps;

        if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA)
                || representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO)) {

            ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO_CESE);

            ps.setString(1, representantePermiso.getDesignacionEstado());
            ps.setString(2, representantePermiso.getTipoBaja());
            ps.setString(3, representantePermiso.getMotivoBaja());
            ps.setDate(4, getCurrentDate());

            ps.setString(5, idRelacion);
            ps.setString(6, representantePermiso.getAplicacionId());
            ps.setString(7, representantePermiso.getPermiso());

            ps.executeUpdate();

        } else {

            ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO);

            ps.setString(1, representantePermiso.getDesignacionEstado());

            ps.setString(2, idRelacion);
            ps.setString(3, representantePermiso.getAplicacionId());
            ps.setString(4, representantePermiso.getPermiso());

            ps.executeUpdate();

        }

        return;
    }

    /**
     * For a renounced or revoked permission, copies it to the history table with today as the
     * cease date and then deletes it from the current table, both on the caller's connection.
     * Other states write nothing. It is called from quitarDelegablePermisoEstadoHijos when padre
     * is false.
     */
    public void moverPermisoHistorial(Connection conexion, RepresentantePermiso representantePermiso)
            throws SQLException, Exception {

        String idRelacion = getIdRelacion(representantePermiso);

        if (idRelacion == null) {
            throw new SeguridadException("No se encontró la relación");
        }

        PreparedStatement ps;

        if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA)
                || representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO)) {

            ps = conexion.prepareStatement(INSERT_RELACION_PERMISO_HISTORIAL);

            ps.setString(1, idRelacion);
            ps.setString(2, representantePermiso.getAplicacionId());
            ps.setString(3, representantePermiso.getPermiso());
            ps.setBoolean(4, representantePermiso.isHabilitado());
            ps.setString(5, representantePermiso.getDesignacionEstado());
            // The designation and confirmation dates come from the object; getSqlDate passes null
            // through unchanged.
            ps.setDate(6, getSqlDate(representantePermiso.getFechaDesignacion()));
            ps.setDate(7, getSqlDate(representantePermiso.getFechaConfirmacion()));
            ps.setString(8, representantePermiso.getTipoBaja());
            ps.setString(9, representantePermiso.getMotivoBaja());
            ps.setDate(10, getCurrentDate());

            ps.executeUpdate();

            // Luego debe eliminar el permiso de la tabla actual

            PreparedStatement psDeleteRelacionPermiso = conexion.prepareStatement(DELETE_RELACION_PERMISO);

            psDeleteRelacionPermiso.setString(1, idRelacion);
            psDeleteRelacionPermiso.setString(2, representantePermiso.getAplicacionId());
            psDeleteRelacionPermiso.setString(3, representantePermiso.getPermiso());

            psDeleteRelacionPermiso.executeUpdate();

        }

        return;
    }

    /**
     * Unlike moverPermisoHistorial, this keeps the current row. It inserts a history snapshot and
     * then sets the current row's ESTADO to the same state, leaving its cease columns untouched.
     * Other states write nothing, which is how children that are not ceasing pass through the
     * cascade unchanged.
     */
    public void insertarPermisoHistorialActualizarActual(Connection conexion, RepresentantePermiso representantePermiso)
            throws SQLException, Exception {

        String idRelacion = getIdRelacion(representantePermiso);

        if (idRelacion == null) {
            throw new SeguridadException("No se encontró la relación");
        }

        PreparedStatement ps;

        if (representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_RENUNCIA)
                || representantePermiso.getDesignacionEstado().equals(Representante.DESIGNACION_REVOCADO)) {

            ps = conexion.prepareStatement(INSERT_RELACION_PERMISO_HISTORIAL);

            ps.setString(1, idRelacion);
            ps.setString(2, representantePermiso.getAplicacionId());
            ps.setString(3, representantePermiso.getPermiso());
            ps.setBoolean(4, representantePermiso.isHabilitado());
            ps.setString(5, representantePermiso.getDesignacionEstado());
            ps.setDate(6, getSqlDate(representantePermiso.getFechaDesignacion()));
            ps.setDate(7, getSqlDate(representantePermiso.getFechaConfirmacion()));
            ps.setString(8, representantePermiso.getTipoBaja());
            ps.setString(9, representantePermiso.getMotivoBaja());
            ps.setDate(10, getCurrentDate());

            ps.executeUpdate();

            // Luego actualiza el estado del permiso en la tabla actual

            PreparedStatement psUpdateRelacionPermiso = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO);

            psUpdateRelacionPermiso.setString(1, representantePermiso.getDesignacionEstado());

            psUpdateRelacionPermiso.setString(2, idRelacion);
            psUpdateRelacionPermiso.setString(3, representantePermiso.getAplicacionId());
            psUpdateRelacionPermiso.setString(4, representantePermiso.getPermiso());

            psUpdateRelacionPermiso.executeUpdate();

        }

        return;
    }

    /**
     * Public entry point for the cascade. It uses one connection with auto-commit off, commits at
     * the end, and rolls back and rethrows on any failure, so a partial cascade is never kept.
     */
    @Override
    public void modificarPermisoEstadoActualHijos(List<RepresentantePermiso> representantesPermiso) throws Exception {

        Connection conexion = null;
        try {

            if (conexion == null) {
                conexion = OracleDAOFactory.getConnectionForApoderados();
                conexion.setAutoCommit(false);
            }

            modificarPermisoEstadoActualHijos(true, conexion, representantesPermiso);

            conexion.commit();

        } catch (Exception ex) {

            if (conexion != null) {
                conexion.rollback();
            }

            throw ex;

        } finally {
            closeConnection(conexion);
        }

        return;
    }

    /**
     * Wraps one permission in a list so that it gets the same transactional cascade.
     */
    @Override
    public void modificarPermisoEstadoActualHijos(RepresentantePermiso representantePermiso) throws Exception {

        List<RepresentantePermiso> representantesPermiso = new ArrayList<RepresentantePermiso>();
        representantesPermiso.add(representantePermiso);

        modificarPermisoEstadoActualHijos(representantesPermiso);

        return;
    }

    /**
     * For each permission that stopped being delegable: when padre is false, the permission itself
     * is moved to history and deleted, otherwise it stays. Then its direct children are marked
     * revoked with baja type revoked and passed to modificarPermisoEstadoActualHijos, which
     * records them and cascades further down. guardarDesignacion calls this with padre true.
     */
    protected void quitarDelegablePermisoEstadoHijos(boolean padre, Connection conexion,
            List<RepresentantePermiso> representantesPermiso) throws Exception {

        for (RepresentantePermiso representantePermiso : representantesPermiso) {

            if (!padre) {

                // moverPermisoHistorial acts only on renounced or revoked states, so a permission
                // carrying any other state passes through here untouched.
                moverPermisoHistorial(conexion, representantePermiso);

            }

            List<RepresentantePermiso> representantesPermisoHijos = this.getRepresentantesPermisoHijos(
                    representantePermiso);

            for (
                    RepresentantePermiso representantePermisoHijo : representantesPermisoHijos) {

                // Children are revoked whatever state they were stored with, because the parent no
                // longer allows delegation.
                representantePermisoHijo.setDesignacionEstado(Representante.DESIGNACION_REVOCADO);
                representantePermisoHijo.setTipoBaja(Representante.DESIGNACION_REVOCADO);

            }

            this.modificarPermisoEstadoActualHijos(
                    false, conexion, representantesPermisoHijos);

        }

    }

    /**
     * Depth-first cascade. For each permission it writes history and sets the current state (only
     * for renounced or revoked states), loads the children, restates them from the parent's state,
     * and processes them the same way. Example: A renounces, and A had designated B, who
     * designated D. A is recorded as renounced; B becomes revoked with baja type renunciation; D,
     * as the child of a revoked B, becomes revoked with baja type revoked.
     */
    protected void modificarPermisoEstadoActualHijos(boolean padre, Connection conexion,
            List<RepresentantePermiso> representantesPermiso) throws Exception {

        for (RepresentantePermiso representantePermiso : representantesPermiso) {

            // Writes on the caller's connection. An exception propagates out, so the outer
            // transaction is rolled back.
            insertarPermisoHistorialActualizarActual(conexion, representantePermiso);

            // Children are fetched on a separate connection. The child query filters only on
            // identity columns, never on state.
            List<RepresentantePermiso> representantesPermisoHijos = this.getRepresentantesPermisoHijos(
                    representantePermiso);

            for (
                    RepresentantePermiso representantePermisoHijo : representantesPermisoHijos) {

                // en todos los niveles, los hijos de un permiso revocado o renunciado quedan revocados
                if (representantePermiso.getDesignacionEstado().equals(
                        Representante.DESIGNACION_RENUNCIA)) {
                    representantePermisoHijo.setDesignacionEstado(Representante.DESIGNACION_REVOCADO);
                    representantePermisoHijo.setTipoBaja(Representante.DESIGNACION_RENUNCIA);
                }

                // Children of a permission in any other state keep the state they were loaded
                // with, so they are written only if they were already renounced or revoked.
                if (representantePermiso.getDesignacionEstado().equals(
                        Representante.DESIGNACION_REVOCADO)) {
                    representantePermisoHijo.setDesignacionEstado(Representante.DESIGNACION_REVOCADO);
                    representantePermisoHijo.setTipoBaja(Representante.DESIGNACION_REVOCADO);
                }

            }

            // Recurses on the children; an empty list ends this branch.
            this.modificarPermisoEstadoActualHijos(
                    false, conexion, representantesPermisoHijos);

        }

    }

    /**
     * Stores the state carried by the object and stamps FECHA_CONFIRMACION with today, on a fresh
     * connection. Children are not touched.
     */
    @Override
    public void confirmarPermisoEstado(RepresentantePermiso representantePermiso) throws SQLException,
            Exception {

        Connection conexion = null;
        try {

            String idRelacion = getIdRelacion(representantePermiso);

            conexion = OracleDAOFactory.getConnectionForApoderados();

            if (idRelacion == null) {
                throw new SeguridadException("No se encontró la relación");
            }

            PreparedStatement ps;

            ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO_CONFIRMADO);

            ps.setString(1, representantePermiso.getDesignacionEstado());

            ps.setDate(2, getCurrentDate());
            ps.setString(3, idRelacion);
            ps.setString(4, representantePermiso.getAplicacionId());
            ps.setString(5, representantePermiso.getPermiso());

            ps.executeUpdate();

        } catch (SQLException sqlex) {
            throw sqlex;
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeConnection(conexion);
        }

        return;
    }

    /**
     * Changes many states in one transaction. Each permission's relation is resolved first, and a
     * missing one raises SeguridadException, which rolls back the rows already updated. Only
     * ESTADO is written, even for renounced or revoked states, and no history or cascade is
     * produced.
     */
    @Override
    public void modificarPermisosEstados(List<RepresentantePermiso> representantesPermisos)
            throws SQLException, Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            conexion.setAutoCommit(false);

            for (RepresentantePermiso representantePermiso : representantesPermisos) {

                // Each item's relation lookup uses its own connection, outside this transaction.
                String idRelacion = getIdRelacion(representantePermiso);

                if (idRelacion == null) {
                    throw new SeguridadException("No se encontró la relación");
                }

                PreparedStatement ps;

                ps = conexion.prepareStatement(UPDATE_RELACION_PERMISO_ESTADO);

                ps.setString(1, representantePermiso.getDesignacionEstado());

                ps.setString(2, idRelacion);
                ps.setString(3, representantePermiso.getAplicacionId());
                ps.setString(4, representantePermiso.getPermiso());

                ps.executeUpdate();

            }

            conexion.commit();

        } catch (SQLException sqlex) {

            if (conexion != null) {
                conexion.rollback();
            }

            throw sqlex;

        } catch (Exception ex) {

            if (conexion != null) {
                conexion.rollback();
            }

            throw ex;

        } finally {
            closeConnection(conexion);
        }

        return;
    }

    @Override
    public Representado getContribuyente() {
        return null;
    }

    /**
     * Contributors for which the holder has any permission row, in any state; allApp drops the
     * application filter. The contributor CUIT fills both cuit and cuitContribuyente, and
     * razonSocial stays empty because the query returns only the CUIT.
     */
    @Override
    public List<Representado> getContribuyentes(RepresentantePermiso representante, boolean allApp) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = null;
            String sql = null;

            if (allApp) {
                parametros = new String[] { representante.getCuit() };
                sql = SELECT_CONTRIBUYENTES_REPRESENTANTE;
            } else {
                parametros = new String[] { representante.getCuit(), representante.getAplicacionId() };
                sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION;
            }

            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<Representado> representados = new ArrayList<Representado>();

            while (rs.next()) {

                Representado contribuyente = new Representado();

                contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setRazonSocial("");

                representados.add(contribuyente);

            }

            return representados;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Keeps only accepted or pending rows. A row with a cease date is kept only while that date is
     * later than the database's SYSDATE.
     */
    @Override
    public List<Representado> getContribuyentesAceptadosPendientes(RepresentantePermiso representante, boolean allApp)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = null;
            String sql = null;

            if (allApp) {
                parametros = new String[] { representante.getCuit() };
                // FECHA_CESE comes from the permissions table through the join. The condition is
                // appended after the composed query's state filter and binds no parameter.
                sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_ACEPTADOSoPENDIENTES + " AND (FECHA_CESE IS NULL OR FECHA_CESE > SYSDATE)";
            } else {
                parametros = new String[] { representante.getCuit(), representante.getAplicacionId() };
                sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_ACEPTADOSoPENDIENTES + " AND (FECHA_CESE IS NULL OR FECHA_CESE > SYSDATE)";
            }

            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<Representado> representados = new ArrayList<Representado>();

            while (rs.next()) {

                Representado contribuyente = new Representado();

                contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setRazonSocial("");

                representados.add(contribuyente);

            }

            return representados;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Accepted contributors that have not ceased, for an application passed separately from the
     * representative object.
     */
    @Override
    public List<Representado> getContribuyentesAceptados(RepresentantePermiso representante, String aplicacionId)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), aplicacionId };

            String sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_ACEPTADOS
                    + " AND (FECHA_CESE IS NULL OR FECHA_CESE > SYSDATE)";

            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<Representado> representados = new ArrayList<Representado>();

            while (rs.next()) {

                Representado contribuyente = new Representado();

                contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setRazonSocial("");

                representados.add(contribuyente);

            }

            return representados;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Pending contributors for one application; no cease-date filter is applied here.
     */
    @Override
    public List<Representado> getContribuyentesPendientes(RepresentantePermiso representante, String aplicacionId)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), aplicacionId };

            String sql = SELECT_CONTRIBUYENTES_REPRESENTANTE_APLICACION_PENDIENTES;

            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<Representado> representados = new ArrayList<Representado>();

            while (rs.next()) {

                Representado contribuyente = new Representado();

                contribuyente.setCuit(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
                contribuyente.setRazonSocial("");

                representados.add(contribuyente);

            }

            return representados;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Every permission row held by this CUIT across contributors, ordered by application and
     * optionally filtered by state.
     */
    @Override
    public List<RepresentantePermiso> getPermisosForApoderado(String cuil, String estado) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = null;
            String sql = null;

            // A null or empty estado means no state filter, and a different query is chosen so
            // that no extra parameter is bound.
            if (estado == null || estado.length() == 0) {
                parametros = new String[] { cuil };
                sql = SELECT_PERMISOS_CUIL;
            } else {
                parametros = new String[] { cuil, estado };
                sql = SELECT_PERMISOS_CUIL_ESTADO;
            }

            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> permisosApoderado = new ArrayList<RepresentantePermiso>();

            while (rs.next()) {

                RepresentantePermiso representante = new RepresentantePermiso();

                this.fillRepresentante(rs, representante);

                permisosApoderado.add(representante);

            }

            return permisosApoderado;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Same as above, restricted to one contributor.
     */
    @Override
    public List<RepresentantePermiso> getPermisosForApoderado(String cuit, String cuitContribuyente, String estado)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = null;
            String sql = null;

            if (estado == null || estado.length() == 0) {
                parametros = new String[] { cuit, cuitContribuyente };
                sql = SELECT_PERMISOS_APODERADO;

            } else {
                parametros = new String[] { cuit, cuitContribuyente, estado };
                sql = SELECT_PERMISOS_APODERADO_ESTADO;

            }
            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> permisosApoderado = new ArrayList<RepresentantePermiso>();

            while (rs.next()) {

                RepresentantePermiso representante = new RepresentantePermiso();

                this.fillRepresentante(rs, representante);

                permisosApoderado.add(representante);

            }

            return permisosApoderado;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * The same lookup against the history table, which holds permissions that have ceased.
     */
    @Override
    public List<RepresentantePermiso> getPermisosHistorialForApoderado(String cuit, String cuitContribuyente,
            String estado)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = null;
            String sql = null;

            if (estado == null || estado.length() == 0) {
                parametros = new String[] { cuit, cuitContribuyente };
                sql = SELECT_PERMISOS_APODERADO_HISTORIAL;
            } else {
                parametros = new String[] { cuit, cuitContribuyente, estado };
                sql = SELECT_PERMISOS_APODERADO_ESTADO_HISTORIAL;
            }
            ResultSet rs = execQuery(conexion, sql, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> permisosApoderado = new ArrayList<RepresentantePermiso>();

            while (rs.next()) {

                RepresentantePermiso representante = new RepresentantePermiso();

                this.fillRepresentante(rs, representante);

                permisosApoderado.add(representante);

            }

            return permisosApoderado;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Groups the holder's current permissions on one relation by application id, and each list
     * keeps query order. Every GrupoAccion is flagged as delegated, takes its delegable flag from
     * HABILITADO, and takes its group name from the Contextos map keyed by application id.
     */
    @Override
    public Map<String, List<GrupoAccion>> getPermisosForApoderado(Representante representante) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto() };
            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_REPRESENTANTE, parametros);

            if (rs == null) {
                return null;
            }

            Map<String, List<GrupoAccion>> permisosApoderado = new Hashtable<String, List<GrupoAccion>>();

            while (rs.next()) {

                String aplicacion = rs.getString("ID_APLICACION");

                // The first row of an application creates its list, and later rows append to it.
                if (!permisosApoderado.containsKey(aplicacion)) {
                    permisosApoderado.put(aplicacion, new ArrayList<GrupoAccion>());
                }

                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                List<GrupoAccion> gruposAcciones = permisosApoderado.get(aplicacion);
                gruposAcciones.add(grupoAccion);
            }

            return permisosApoderado;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Rows are ordered by FECHA_CESE descending, so each application's list starts with its most
     * recent cessation.
     */
    @Override
    public Map<String, List<GrupoAccion>> getPermisosHistorialForApoderado(Representante representante)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto() };
            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_REPRESENTANTE_HISTORIAL, parametros);

            if (rs == null) {
                return null;
            }

            Map<String, List<GrupoAccion>> permisosApoderado = new Hashtable<String, List<GrupoAccion>>();

            while (rs.next()) {

                String aplicacion = rs.getString("ID_APLICACION");

                if (!permisosApoderado.containsKey(aplicacion)) {
                    permisosApoderado.put(aplicacion, new ArrayList<GrupoAccion>());
                }

                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                List<GrupoAccion> gruposAcciones = permisosApoderado.get(aplicacion);
                gruposAcciones.add(grupoAccion);

            }

            return permisosApoderado;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Ordered by permission name. The group name is looked up with the argument, which matches
     * every row because the query filters on that same application.
     */
    @Override
    public List<GrupoAccion> getPermisosForApoderado(Representante representante, String aplicacion)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto(), aplicacion };

            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_REPRESENTANTE_APLICACION, parametros);

            if (rs == null) {
                return null;
            }

            List<GrupoAccion> gruposAcciones = new ArrayList<GrupoAccion>();

            while (rs.next()) {

                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                gruposAcciones.add(grupoAccion);

            }

            return gruposAcciones;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Returns full RepresentantePermiso objects rather than GrupoAccion, so callers also get
     * dates, baja type and reason, newest cessation first.
     */
    @Override
    public List<RepresentantePermiso> getPermisosHistorialForApoderado(Representante representante, String aplicacion)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto(), aplicacion };

            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_REPRESENTANTE_APLICACION_HISTORIAL, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> representantes = new ArrayList<RepresentantePermiso>();

            while (rs.next()) {

                RepresentantePermiso representanteNuevo = new RepresentantePermiso();

                this.fillRepresentante(rs, representanteNuevo);

                representantes.add(representanteNuevo);

            }

            return representantes;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Same shape as getPermisosForApoderado for one application, limited to accepted designations.
     */
    @Override
    public List<GrupoAccion> getPermisosAceptadosForApoderado(Representante representante, String aplicacion)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto(), aplicacion };

            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_ACEPTADOS_REPRESENTANTE_APLICACION, parametros);

            if (rs == null) {
                return null;
            }

            List<GrupoAccion> gruposAcciones = new ArrayList<GrupoAccion>();

            while (rs.next()) {

                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                gruposAcciones.add(grupoAccion);
            }

            return gruposAcciones;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Accepted, delegable permissions of the holder for one application, taken over every relation
     * with the contributor; getCuitRepresentadoDirecto is not used.
     */
    @Override
    public List<GrupoAccion> getPermisosHabilitadosForApoderado(Representante representante, String aplicacion)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(), aplicacion };

            ResultSet rs = execQuery(conexion, SELECT_PERMISOS_HABILITADOSACEPTADOS_REPRESENTANTE_APLICACION,
                    parametros);

            if (rs == null) {
                return null;
            }

            List<GrupoAccion> gruposAcciones = new ArrayList<GrupoAccion>();

            while (rs.next()) {

                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                gruposAcciones.add(grupoAccion);

            }

            return gruposAcciones;

        } finally {
            closeConnection(conexion);
        }

    }

    @Override
    public List<GrupoAccion> getPermisosForContribuyentes(Representante representante, Representado contribuyente,
            String aplicacion) {
        return null;
    }

    @Override
    public Map<String, GrupoAccion[]> getPermisosForContribuyentes(Representante representante,
            Representado contribuyente) {
        return null;
    }

    /**
     * Returns the first matching row as a GrupoAccion, or null when this relation has no such
     * designation.
     */
    @Override
    public GrupoAccion getPermisoForApoderado(Representante representante, String aplicacion, String permiso)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto(), aplicacion, permiso };

            ResultSet rs = execQuery(conexion, SELECT_PERMISO_REPRESENTANTE_APLICACION, parametros);

            if (rs == null) {
                return null;
            }

            if (rs.next()) {
                GrupoAccion grupoAccion = new GrupoAccion();

                grupoAccion.setNombre(rs.getString("PERMISO"));
                grupoAccion.setGrupoAplicacion((String) Contextos.getContextos().get(aplicacion));
                grupoAccion.setAplicacionId(rs.getString("ID_APLICACION"));
                grupoAccion.setDelegado(true);
                grupoAccion.setDelegable(rs.getBoolean("HABILITADO"));
                grupoAccion.setDesignacionEstado(rs.getString("ESTADO"));

                return grupoAccion;
            }

            return null;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Reads only the ESTADO column of the same lookup; null means there is no such designation.
     */
    @Override
    public String getEstadoPermisoForApoderado(Representante representante, String aplicacion, String permiso)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto(), aplicacion, permiso };

            ResultSet rs = execQuery(conexion, SELECT_PERMISO_REPRESENTANTE_APLICACION, parametros);

            if (rs == null) {
                return null;
            }

            if (rs.next())
                return rs.getString("ESTADO");

            return null;

        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Walks up the delegation chain of a permission and returns true when cuitDesignar appears
     * anywhere above the representative. At each step it compares against the designating party,
     * stops with false once that party is the contributor itself, and otherwise continues from
     * that party's own relation for the same permission. Example: C designated A, and B is being
     * designated by A. The predecessor is A, which differs from B; C is not A, so A's rows are
     * read and give a row designated by C. At that row the predecessor is C, the contributor, so
     * the result is false.
     */
    public boolean isDesignadoPredecesorPermiso(String cuitDesignar, RepresentantePermiso representante)
            throws Exception {

        RepresentantePermiso representantePrecesedor = getRepresentantePadre(representante);

        if (cuitDesignar.equals(representantePrecesedor.getCuit())) {
            return true;
        }

        // The representative was designated directly by the contributor, so there is nothing
        // higher to check.
        if (representante.getCuitContribuyente().equals(representante.getCuitRepresentadoDirecto())) {
            return false;
        }

        // Rows where the predecessor holds the same permission for this contributor; each row
        // names who designated the predecessor.
        List<RepresentantePermiso> representantesPadres = this.getRepresentantesPadresForApoderadoPermiso(representantePrecesedor);

        // Solo se sigue el camino del primer padre encontrado
        for (RepresentantePermiso representantePadre : representantesPadres) {

            return isDesignadoPredecesorPermiso(cuitDesignar, representantePadre);

        }

        // Reached when the predecessor holds no such permission row, which ends the walk with
        // false.
        return false;
    }

    /**
     * Builds an in-memory graph above a permission and writes nothing to the database. For each
     * row the parents query returns, it first recurses on that row and then links the row and the
     * representative through their hijos and padres lists. It stops at once when the contributor
     * designated the representative directly.
     */
    public void getPermisoCaminoForApoderado(RepresentantePermiso representante) throws Exception {

        if (representante.getCuitContribuyente().equals(representante.getCuitRepresentadoDirecto())) {
            return;
        }

        List<RepresentantePermiso> representantesPadres = this.getRepresentantesPadresForApoderadoPermiso(representante);

        for (RepresentantePermiso representantePadre : representantesPadres) {

            this.getPermisoCaminoForApoderado(representantePadre);

            // The contains check, which relies on RepresentantePermiso's equals, keeps a
            // representative reached along several paths from being added twice to the same
            // parent.
            if (!representantePadre.getRepresentantesHijos().contains(representante)) {
                representantePadre.getRepresentantesHijos().add(representante);
            }

            // Padres get no such check, so this list gains one entry per returned row.
            representante.getRepresentantesPadres().add(representantePadre);

        }

        return;
    }

    /**
     * Runs the parents query for a permission. A null application or permission is rejected with
     * SeguridadException; the connection is already open by then and is still closed by the
     * finally block.
     */
    protected List<RepresentantePermiso> getRepresentantesPadresForApoderadoPermiso(RepresentantePermiso representante)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            if (representante.getAplicacionId() == null) {
                throw new SeguridadException("Aplicacion nula");
            }

            if (representante.getPermiso() == null) {
                throw new SeguridadException("Permiso nulo");
            }

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getAplicacionId(), representante.getPermiso() };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_PADRES_PERMISO, parametros);

            if (rs == null) {
                return null;
            }

            List<RepresentantePermiso> representantesPadres = new ArrayList<RepresentantePermiso>();
            RepresentantePermiso representanteNuevo = null;

            while (rs.next()) {

                representanteNuevo = new RepresentantePermiso();

                fillRepresentante(rs, representanteNuevo);

                representantesPadres.add(representanteNuevo);

            }

            return representantesPadres;

        } finally {
            closeConnection(conexion);
        }
    }

    /**
     * Returns the ID of the first relation matching holder, contributor and designating party, or
     * null. Every write path above resolves its target relation through this method.
     */
    public String getIdRelacion(Representante representante) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { representante.getCuit(), representante.getCuitContribuyente(),
                    representante.getCuitRepresentadoDirecto() };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTADO_DIRECTO, parametros);

            if (rs == null) {
                return null;
            }

            if (rs.next()) {
                return rs.getString("ID");
            }

            return null;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Draws the next relation id from the Oracle sequence on a separate connection. The value is
     * returned as a string because the ID column is bound with setString.
     */
    protected String getIdRelacionNuevo() throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String sql = "SELECT " + SECUENCIA_APODERADOS_RELACIONES + ".nextval as VALOR FROM DUAL";

            PreparedStatement ps = conexion.prepareStatement(sql);

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString("VALOR");
            }

            return null;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * The first relation for the three CUITs, seen from the represented side: cuit is the
     * designating party and cuitRepresentante is the holder. Returns null when none matches.
     */
    @Override
    public Representado getRepresentadoDirecto(String cuil, String cuitContribuyente, String cuitRepresentado)
            throws Exception {
        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { cuil, cuitContribuyente, cuitRepresentado };
            ResultSet rs = execQuery(conexion, SELECT_REPRESENTADO_DIRECTO, parametros);

            if (rs == null) {
                return null;
            }

            Representado representado = null;

            if (rs.next()) {
                representado = new Representado();
                representado.setCuit(rs.getString("CUIT_REPRESENTADO"));
                representado.setCuitRepresentante(rs.getString("CUIT"));
                representado.setRazonSocial(rs.getString("RAZON_SOCIAL"));
                representado.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
            }

            return representado;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * People designated by cuilRepresentado whose CUIT starts with the prefix. Example: the prefix
     * 20 becomes the pattern 20%, which matches any holder CUIT beginning with those two digits.
     * cuitRepresentadoDirecto is filled from the argument because every row shares it.
     */
    @Override
    public List<Representante> getRepresentantesDirectos(String cuilRepresentado, String cuilPrefijo) throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { cuilRepresentado, cuilPrefijo + "%" };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_DIRECTOS_CUIL_PREFIJO, parametros);

            if (rs == null) {
                return null;
            }

            List<Representante> representantesDirectos = new ArrayList<Representante>();
            Representante representante = null;

            while (rs.next()) {

                representante = new Representante();

                representante.setCuit(rs.getString("CUIT"));
                representante.setCuitRepresentadoDirecto(cuilRepresentado);
                representante.setRazonSocial(rs.getString("RAZON_SOCIAL"));
                representante.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));

                representantesDirectos.add(representante);

            }

            return representantesDirectos;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Everyone cuitRepresentado designated for this contributor, with no prefix filter.
     */
    @Override
    public List<Representante> getRepresentantesDirectosContribuyente(String cuitContribuyente, String cuitRepresentado)
            throws Exception {

        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { cuitContribuyente, cuitRepresentado };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTANTES_DIRECTOS_CONTRIBUYENTE, parametros);

            if (rs == null) {
                return null;
            }

            List<Representante> representantesDirectos = new ArrayList<Representante>();
            Representante representante = null;

            while (rs.next()) {

                representante = new Representante();

                representante.setCuit(rs.getString("CUIT"));
                representante.setCuitRepresentadoDirecto(cuitRepresentado);
                representante.setRazonSocial(rs.getString("RAZON_SOCIAL"));
                representante.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));

                representantesDirectos.add(representante);

            }

            return representantesDirectos;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * The holder's relations with one contributor, giving one Representado per designating party.
     */
    @Override
    public List<Representado> getRepresentadosDirectos(String cuil, String cuitContribuyente) throws Exception {
        Connection conexion = null;
        try {

            conexion = OracleDAOFactory.getConnectionForApoderados();

            String[] parametros = { cuil, cuitContribuyente };

            ResultSet rs = execQuery(conexion, SELECT_REPRESENTADOS_DIRECTOS, parametros);

            if (rs == null) {
                return null;
            }

            List<Representado> representadosDirectos = new ArrayList<Representado>();
            Representado representado = null;

            while (rs.next()) {

                representado = new Representado();

                representado.setCuit(rs.getString("CUIT_REPRESENTADO"));
                representado.setCuitRepresentante(rs.getString("CUIT"));
                representado.setRazonSocial(rs.getString("RAZON_SOCIAL"));
                representado.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));

                representadosDirectos.add(representado);

            }

            return representadosDirectos;
        } finally {
            closeConnection(conexion);
        }

    }

    /**
     * Prepares sql on the given connection, binds each parameter as a string at positions 1 to n
     * in array order, and returns the open ResultSet; a null parametros binds nothing. The
     * ResultSet depends on the statement and the connection, so callers read it fully before their
     * finally block runs closeConnection. When execute reports no result set, the statement is
     * closed and null is returned.
     */
    public ResultSet execQuery(Connection conexion, String sql, String[] parametros)
            throws LocatorException, SQLException {

        logger.log(NivelPersonal.TRACE2, "Apoderados - Conexion obtenida");

        try {
            pstmt = conexion.prepareStatement(sql);

            if (parametros != null) {
                for (int i = 0; i < parametros.length; i++) {
                    pstmt.setString(i + 1, parametros[i]);
                }
            }

            if (pstmt.execute()) {
                return pstmt.getResultSet();
            }

            pstmt.close();
            return null;

        } catch (SQLException sqlex) {
            throw sqlex;
        }

    }

    /**
     * Close helper used in every finally block, and it accepts null. A failure while closing is
     * logged and swallowed, so it cannot replace the caller's result or the exception already in
     * flight.
     */
    protected void closeConnection(Connection conexion) {

        if (conexion != null) {
            try {
                conexion.close();
                logger.log(NivelPersonal.TRACE2, "Apoderados - Conexion liberada");
            } catch (Exception e1) {
                logger.log(NivelPersonal.TRACE2, "Apoderados de conexion - " + e1.getMessage());
            }
        }

    }

    public Representado getRepresentadoDirecto(String cuil, String cuitContribuyente) throws Exception {
        return null;
    }

    /**
     * Wraps the current time as a java.sql.Date for setDate. It stamps creation, designation,
     * confirmation and cease dates.
     */
    protected static Date getCurrentDate() {

        Calendar ahora = Calendar.getInstance();
        return new Date(ahora.getTimeInMillis());

    }

    /**
     * Converts a java.util.Date for setDate and passes null through, so an unset designation or
     * confirmation date reaches the statement as null.
     */
    protected static Date getSqlDate(java.util.Date date) {

        if (date == null) {
            return null;
        }

        return new Date(date.getTime());

    }

    /**
     * Copies one joined row into a RepresentantePermiso. It needs both relation and permission
     * columns, so it works only on rows from JOIN_PERMISOS or JOIN_PERMISOS_HISTORIAL queries. The
     * CUIT_REPRESENTADO read here is the value getRepresentantePadre later uses to step up the
     * chain.
     */
    private void fillRepresentante(ResultSet rs, RepresentantePermiso representante) throws SQLException {

        representante.setCuit(rs.getString("CUIT"));
        representante.setRazonSocial(rs.getString("RAZON_SOCIAL"));
        representante.setCuitContribuyente(rs.getString("CUIT_CONTRIBUYENTE"));
        representante.setCuitRepresentadoDirecto(rs.getString("CUIT_REPRESENTADO"));
        representante.setAplicacionId(rs.getString("ID_APLICACION"));
        representante.setPermiso(rs.getString("PERMISO"));
        representante.setDesignacionEstado(rs.getString("ESTADO"));
        representante.setFechaDesignacion(rs.getDate("FECHA_DESIGNACION"));
        representante.setFechaConfirmacion(rs.getDate("FECHA_CONFIRMACION"));
        representante.setFechaCese(rs.getDate("FECHA_CESE"));
        representante.setTipoBaja(rs.getString("TIPO_BAJA"));
        representante.setMotivoBaja(rs.getString("MOTIVO_BAJA"));
    }

}
