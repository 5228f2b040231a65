package ar.gov.zalvolia.ec.dsi.seguridad.sso.temporalidad;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ITemporalidadUsuPropDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LocatorException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.sql.SQLException;

public class TemporalidadUsuProp {
	
	private String rol = null;
    private static Logger logger = Logger.getLogger(TemporalidadUsuProp.class);

	/** @return el tiempo del rol, o -1 ante un error (que queda en el log) */
	public int obtenerTiempo(){
		
		try {
			
			// The DAO is looked up before rol is checked, so a lookup failure is logged even when
			// rol is also null.
			final ITemporalidadUsuPropDAO temporalidadUsuPropDAO = DAOFactory.getDAOFactory().getTemporalidadUsuPropDAO();
			
			/* Se valida que el rol no sea null */
			if(this.rol == null){
				// Thrown on purpose so the generic catch logs it and the method returns -1.
				throw new NullPointerException("rol no puede ser nulo");
			}
			return temporalidadUsuPropDAO.ejecutar(this.rol);
		}
		catch(final LocatorException lex){
			logger.error(lex.getMessage());
		}
		catch(final SQLException sqlex) {
			logger.error(sqlex.getMessage());
		}
		catch(final Throwable t) {
			logger.error(t.getMessage());
		}		
		
		// A DAO that itself returns -1 cannot be told apart from a failure here.
		return -1;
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

	
}
