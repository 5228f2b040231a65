package ar.gov.zalvolia.ec.dsi.seguridad.sso.gestion;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.IGestionDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.sql.SQLException;
import java.util.Iterator;

public class Gestion{

	//logger
	private static Logger logger = Logger.getLogger(Gestion.class);
	private String tabla = null;
	private String usuario = null;
	private String aplicacion = null;
	private String accion = null;
	private String estado = null;
	private String comentario = null;
	private String ip = null;
	/**
	 * roles separados por " -"
	 */
	private String grupoacciones = null;
	
	

	/**
	 * Ejecuta el sp correspondiente para guardar
	 * la gestion.
	 */
	public void ejecutarSP(){
		try{
			IGestionDAO gestionDAO = DAOFactory.getDAOFactory().getGestionDAO();
			if (tabla == null)  throw new NullPointerException("tabla no puede ser nulo");
			if (usuario == null)  throw new NullPointerException("usuario no puede ser nulo");
			if (aplicacion == null)  throw new NullPointerException("aplicacion no puede ser nulo");
			if (accion == null)  throw new NullPointerException("accion no puede ser nulo");
			
			String [] parametros ={tabla,
				  usuario,
				  aplicacion,
				  accion,
				  estado,
				  comentario,
				  ip,
				  grupoacciones
						};
			gestionDAO.log(parametros);
		}catch(LocatorException lex){
			//Error al obtener el objeto locator
			//No termina la operacion 
			logger.error(lex.getMessage());			
		}catch(SQLException sqlex){
        	//se produce cuando no se pudo loguear la gestion
        	//en la base.
        	//En este caso no arruino toda la gestion.
        	//No lanzo la excepcion.
        	logger.error(sqlex.getMessage());
        } catch (Throwable t) {
        	//No termina la operacion 
        	logger.error(t.getMessage());
		}
	}

	/**
	 * @param accion The accion to set.
	 */
	public void setAccion(String accion) {
		this.accion = accion;
	}

	/**
	 * @param aplicacion The aplicacion to set.
	 */
	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	/**
	 * @param comentario The comentario to set.
	 */
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	/**
	 * @param estado The estado to set.
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	/**
	 * @param tabla The tabla to set.
	 */
	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	/**
	 * @param usuario The usuario to set.
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	
	/**
	 * @return Devuelve ip.
	 */
	public String getIp() {
		return ip;
	}

	
	/**
	 * @param ip Setea ip.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	
	/**
	 * @return Devuelve grupoacciones.
	 */
	public String getRoles() {
		if (grupoacciones == null){
			return "";
		}
		return grupoacciones;
	}

	
	/**
	 * @param grupoacciones Setea grupoacciones.
	 */
	public void setRoles(String grupoacciones) {
		this.grupoacciones = grupoacciones;
	}

	/**
	 * Setea los roles, cada uno seguido de " -"
	 * @param roles
	 */
	public void setRoles(Iterator roles) {
		String uRoles = "";
		if (roles == null) {
			return;
		}
		while (roles.hasNext()) {
			Rol rol = (Rol)roles.next();
			uRoles += rol.getNombre() + " -";
		}
		
		setRoles(uRoles);
	}
}
