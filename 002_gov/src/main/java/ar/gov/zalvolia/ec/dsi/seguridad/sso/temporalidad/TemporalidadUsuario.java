package ar.gov.zalvolia.ec.dsi.seguridad.sso.temporalidad;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuarioDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.sql.SQLException;

public class TemporalidadUsuario {

	private String usuario = null;
	private String grupoApli = null;
	private String rol = null;
	private String estado = null;
	private int tiempo = 0;
	
    private static Logger logger = Logger.getLogger(TemporalidadUsuario.class);	
	
	/** @return true si se agrego el rol temporal, false ante un error (que queda en el log) */
	public boolean agregarSP(){
		
		try{
			
			final ITemporalidadUsuarioDAO temporalidadUsuarioDAO = DAOFactory.getDAOFactory().getTemporalidadUsuarioDAO();
			
			/* Se valida que el usuario no sea null */
			if(this.usuario == null){
				throw new NullPointerException("usuario no puede ser nulo");
			}		
			
			/* Se valida que la aplicacion no sea null */
			if(this.grupoApli == null){
				throw new NullPointerException("aplicacion no puede ser nulo");
			}
			
			/* Se valida que el nombre del rol no sea null */
			if(this.rol == null){
				throw new NullPointerException("rol no puede ser nulo");
			}
			
			// The DAO reads these values by position: time, user, application/group, role. The
			// time goes as text, and it is "0" if setTiempo was never called.
			final String[] parametros = {Integer.toString(tiempo),usuario,grupoApli,rol};
			return temporalidadUsuarioDAO.agregar(parametros);
			
		}catch(final LocatorException lex){
			logger.error(lex.getMessage());
		}catch(final SQLException sqlex){
			logger.error(sqlex.getMessage());
		}catch(final Throwable t){
			logger.error(t.getMessage());
		}
		// Reached only after an exception. A false returned by the DAO itself comes back through
		// the return above.
		return false;
	}
	
	/** @return true si se elimino el rol temporal, false ante un error (que queda en el log) */
	public boolean eliminarSP(){
		
		try{
						
			final ITemporalidadUsuarioDAO temporalidadUsuarioDAO = DAOFactory.getDAOFactory().getTemporalidadUsuarioDAO();
			
			/* Se valida que el usuario no sea null */
			if(this.usuario == null){
				throw new NullPointerException("usuario no puede ser nulo");
			}			
			
			/* Se valida que el nombre del rol no sea null */
			if(this.rol == null){
				throw new NullPointerException("rol no puede ser nulo");
			}
			
			// Deleting needs only user and role, so grupoApli is neither checked nor sent. Any
			// other field that is set has no effect here.
			final String[] parametros = {usuario,rol};
			return temporalidadUsuarioDAO.eliminar(parametros);					
		}catch(final LocatorException lex){
			logger.error(lex.getMessage());
		}catch(final SQLException sqlex){
			logger.error(sqlex.getMessage());
		}catch(final Throwable t){
			logger.error(t.getMessage());
		}
		return false;
	}	

	
	/**
	 * Retorna el estado
	 *
	 * @return El estado
	 */
	public String getEstado() {
		return this.estado;
	}

	/**
	 * Setea el estado
	 *
	 * @param estado El estado
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}	
		
	/**
	 * Retorna el nombre de aplicacion/grupo
	 *
	 * @return Nombre de aplicacion/grupo
	 */
	public String getGrupoApli() {
		return this.grupoApli;
	}

	/**
	 * Setea el nombre de aplicacion/grupo
	 *
	 * @param grupoApli Nombre de aplicacion/grupo
	 */
	public void setGrupoApli(String grupoApli) {
		this.grupoApli = grupoApli;
	}

	/**
	 * Retorna el nombre de Rol
	 *
	 * @return Nombre del Rol
	 */
	public String getRol() {
		return this.rol;
	}

	/**
	 * Setea el nombre de Rol
	 *
	 * @param rol Nombre del Rol
	 */
	public void setRol(String rol) {
		this.rol = rol;
	}

	/**
	 * Retorna el nombre de usuario property
	 *
	 * @return Nombre de usuario
	 */
	public String getUsuario() {
		return this.usuario;
	}

	/**
	 * Setea el nombre de usuario property
	 *
	 * @param usuario Nombre de usuario
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Retorna el tiempo
	 *
	 * @return El tiempo
	 */
	public int getTiempo() {
		return this.tiempo;
	}

	/**
	 * Setea el tiempo
	 *
	 * @param tiempo El tiempo
	 */
	public void setTiempo(int tiempo) {
		this.tiempo = tiempo;
	}

}
