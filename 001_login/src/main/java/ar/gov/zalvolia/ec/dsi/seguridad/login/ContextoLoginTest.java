package ar.gov.zalvolia.ec.dsi.seguridad.login;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.configuracion.Config;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Login context for the DESA and TEST environments that accepts a user without credentials. In any
 * other environment every login fails.
 */
public class ContextoLoginTest extends ContextoLoginWeb {
	
	private Logger logger = Logger.getLogger(getClass());

	static {
		// Runs once when the class loads, before any login reads Configuracion.getAmbiente().
		Config.init();
	}

	/**
	 * En los ambientes DESA y TEST se permite un login sin credenciales.
	 * 
	 */
	@Override
	public boolean login() {

		// The comparison is case-insensitive, so "desa" or "Test" also qualifies.
		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")
				|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			// Usuario anonimo
			User newUser = new User();
			newUser.setId("ANONIMO");
			setUser(newUser);
			
			// Environment and id are concatenated with no separator, so TEST and ANONIMO are
			// logged as "TESTANONIMO".
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			
			return true;
		}

		return false;
	}
	
	
	/**
	 * En los ambientes DESA y TEST se permite un login sin credenciales.
	 * 
	 */
	public boolean login(String usuario) throws Exception {

		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")
				|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			User newUser = new User();
			newUser.setId(usuario);
			setUser(newUser);
			
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			return true;
		}

		// Unlike the other overloads, this one throws instead of returning false outside DESA and
		// TEST.
		throw new Exception("El ambiente " + Configuracion.getAmbiente() + " no es válido para este Contexto de Login");
	}
		
	
	/**
	 * En los ambientes DESA y TEST se permite un login sin credenciales.
	 * 
	 */
	public boolean login(String usuario, String nombre, String mail, String telefono) {

		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")
				|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			User newUser = new User();
			
			newUser.setId(usuario);
			newUser.setNombre(nombre);
			newUser.setMail(mail);
			newUser.setTelefono(telefono);
			
			setUser(newUser);
			
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			
			return true;
		}

		return false;
	}
	
	
	/**
	 * Overloads that take a request also store this context in the session under "context_login"
	 * and call setUserContext, matching what ContextoLoginCliente.auth does. Overloads without a
	 * request only set the user.
	 */
	public boolean login(HttpServletRequest req) {

		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			// Usuario anonimo
			User newUser = new User();
			newUser.setId("ANONIMO");
			setUser(newUser);
			
			req.getSession().setAttribute("context_login",this);	// Agregamos el contexto autorizado para el nuevo usuario
			setUserContext(req);		// Agregamos el usuario al req
			
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			
			return true;
		}

		return false;
	}


	public boolean login(String usuario, HttpServletRequest req) {

		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			User newUser = new User();
			
			newUser.setId(usuario);
			setUser(newUser);
			
			req.getSession().setAttribute("context_login",this);	// Agregamos el contexto autorizado para el nuevo usuario
			setUserContext(req);		// Agregamos el usuario al req
			
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			
			return true;
		}

		return false;
	}
	

	public boolean login(String usuario, String nombre, String mail, String telefono, HttpServletRequest req) {

		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			
			User newUser = new User();
			
			newUser.setId(usuario);
			newUser.setNombre(nombre);
			newUser.setMail(mail);
			newUser.setTelefono(telefono);
			setUser(newUser);
			
			req.getSession().setAttribute("context_login",this);	// Agregamos el contexto autorizado para el nuevo usuario
			setUserContext(req);		// Agregamos el usuario al req
			
			logger.info( ContextoLoginTest.class.getName() + " - " + Configuracion.getAmbiente() + newUser.getId());
			
			return true;
		}
		
		return false;
	}
	
	
	@Override
	public void logout() {

	}
	
	
	/**
	 * Si el ambiente es DESA o TEST da de baja la sesion actual
	 * 
	 */
	public void logout(HttpServletRequest req) {
		// Outside DESA and TEST the session is left untouched.
		if (Configuracion.getAmbiente().equalsIgnoreCase("DESA")|| Configuracion.getAmbiente().equalsIgnoreCase("TEST")) {
			HttpSession session = req.getSession();
			session.invalidate();
		}
	}
	
	

	/**
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin#changePassword()
	 */
	@Override
	public void changePassword() {

	}

	/**
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin#changePersonalData()
	 */
	@Override
	public void changePersonalData() {

	}

	
}
