/*
 * Abstract base for a login context that holds the current user and a session timestamp, leaving
 * login, logout, password and personal-data changes, the login server URL and the repository
 * consultant to subclasses. isUserAuthorized checks the HTTP session attribute "context_login",
 * not this instance's own user. resetSessionTimerstamp records the current time, and
 * isTimerOlderThan measures elapsed seconds from that time.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IConsultorRepositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class ContextoLogin {

	protected Logger logger =Logger.getLogger(this.getClass());

	/**
	 * Almacena los datos basicos del usuario
	 */
	protected IUser user;

	private Date sessionTimerstamp;

	public IUser getUser() {
		return user;
	}

	public void setUser(IUser usuario) {
		this.user = usuario;
	}

	public abstract boolean login();

	public abstract void logout();

	public abstract void changePassword();

	public abstract void changePersonalData();

	public abstract String getUrlLoginServer();

	public abstract IConsultorRepositorio getConsultor() throws Exception;
	
	/*
     * Retorna true si en el HttpSession hay un ContextoLogin cargado
     * */
    public boolean isUserAuthorized(HttpServletRequest req){

		// getSession() creates a session when none exists, so a new visitor gets an empty session
		// and the method returns false.
		HttpSession session = req.getSession();

		if (session !=null && session.getAttribute("context_login") !=null){
			ContextoLogin contexto = (ContextoLogin)session.getAttribute("context_login");
			if(contexto == null){
		    	return false;
		    }

		    if(contexto.getUser() == null){
		    	return false;
		    }

		    return true;
		}
		return false;
    }
    
 	
 	/*
  	 * Metodos para soporte de sesion zombie
  	 * la idea es validar si la sesion se renovo despues de un tiempo determinado
  	 * */
  	
  	protected Date getSessionTimerstamp() {
  		return sessionTimerstamp;
  	}
  	
  	protected void resetSessionTimerstamp(){
  		// Sets the reference point that isTimerOlderThan measures against.
  		this.sessionTimerstamp = Calendar.getInstance().getTime();
  	}
    
    public boolean isTimerOlderThan(int segundos){
    	
    	// Until the timestamp is reset at least once, the timer never counts as old.
    	if(this.sessionTimerstamp == null)
    		return false;
    	
    	long diff = Calendar.getInstance().getTimeInMillis() - this.sessionTimerstamp.getTime();
    	// Integer division truncates, so 2999 ms becomes 2 seconds and isTimerOlderThan(2) stays
    	// false until 3000 ms.
    	long diffSeg = diff / 1000L;

		if(diffSeg > segundos)
			return true;
		
    	return false;
    	
    }
			
	

}
