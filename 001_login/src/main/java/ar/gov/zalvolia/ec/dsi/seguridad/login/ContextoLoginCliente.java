/*
 * Authenticates the user of a web request and stores the resulting login context in the HTTP
 * session under "context_login". Request-based login takes credentials either from a multipart
 * body, copying the other fields into request attributes, or from plain parameters. Both paths,
 * and the explicit-credential overload, first reuse a session that is already authorized.
 * Otherwise they call auth, which authenticates through Usuario, copies directory attributes into
 * a User, adds the roles authorized for the request URL, and publishes the context to the session
 * and the request.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login;

import ar.gov.melvania.seguridad.utiles.StringUtil;
import ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions.ParamException;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.MultipartElement;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.MultipartIterator;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.file.FileWrapper;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.IUsuario;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Usuario;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.net.MalformedURLException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ContextoLoginCliente extends ContextoLoginWeb {

	private Logger logger = Logger.getLogger(getClass());

	@SuppressWarnings("unchecked")
	public boolean login(HttpServletRequest req) throws UserAuthenticationException, Exception {

		HttpSession session = null;
		// getSession() creates a session when none exists, so session is never null here.
		session = req.getSession();

		String user = null;
		String password = null;	
		MultipartIterator mi;
		MultipartElement element;

		// Si el request posee un body multipart/form-data...
		if (req.getContentType() != null && req.getContentType().indexOf("multipart/form-data") != -1) {
							
	        mi= new MultipartIterator(req);

	        // Obtengo user / password
	        while( (element = mi.getNextElement()) != null ) {
	        	// "user" always overwrites, while "usuario" overwrites only when it is non-empty,
	        	// so whichever comes last wins. For example, user=a then usuario=b gives b, and
	        	// usuario=b then user=a gives a.
	        	if(element.getName().equalsIgnoreCase("user"))
	        		user = element.getValue();
	        	else if(element.getName().equalsIgnoreCase("usuario") && !"".equals(element.getValue()))
	        		user = element.getValue();
	    		
	    		// Every element except password, including user and usuario, is copied into a
	    		// request attribute under its own name. Files are wrapped together with their file
	    		// name.
	    		if(element.getName().equalsIgnoreCase("password"))
	    			password = element.getValue();
	    		else{
	    			if(element.isFile()){						
	    				req.setAttribute(element.getName(),new FileWrapper(element.getFileName(),element.getFile()));
						logger.debug("Multipart - Content Type: " + element.getContentType() + " - Element Name: " + element.getName() + " - Element Value: " + element.getFileName());						
	    			}else{
	    				req.setAttribute(element.getName(),element.getValue());
						logger.debug("Multipart - Content Type: " + element.getContentType() + " - Element Name: " + element.getName() + " - Element Value: " + element.getValue());
	    			}
	    		}		    		
	        }	        
	        
	        // The session check runs only after the body has been read, so those attributes are
	        // set even when an existing session ends the login early.
	        if (isUserAuthorized(req)){
				logger.log(NivelPersonal.TRACE3,"Usuario ya autenticado. Sesión activa con Login del lado del Cliente");
				setUser(((ContextoLogin) session.getAttribute("context_login")).getUser()); 
				return true;
			}

	        if (user == null || user.equals(""))
				throw new ParamException("Parámetro requerido: user");

			if (password == null || password.equals(""))
				throw new ParamException("Parámetro requerido: password");

		} else {				
			// Si no hay Sesión ya autenticada y los parámetros son correctos, llamamos a los métodos de Auth
			if (isUserAuthorized(req)){
				logger.log(NivelPersonal.TRACE3,"Usuario ya autenticado. Sesión activa con Login del lado del Cliente");
				setUser(((ContextoLogin) session.getAttribute("context_login")).getUser());
				return true;
			}

			// At least one of user or usuario must be non-empty.
			if ((req.getParameter("user") == null || req.getParameter("user").equals("")) 
					&& (req.getParameter("usuario") == null || req.getParameter("usuario").equals("")))
				throw new ParamException("Parámetro requerido: user / usuario");
		
			if(req.getParameter("user") != null)
				user = req.getParameter("user");
			
			// A non-empty usuario overrides user. For example, user=a with usuario=b gives b, and
			// user=a with usuario="" gives a.
			if(req.getParameter("usuario") != null && !req.getParameter("usuario").equals(""))
				user = req.getParameter("usuario");

			if (req.getParameter("password") == null || req.getParameter("password").equals(""))
				throw new ParamException("Parámetro requerido: password");
			
			password = req.getParameter("password");
		}

		return auth(req, user, password);
	}


	/**
	 * Follows the same flow for credentials passed in by the caller, but missing values raise a
	 * plain Exception rather than ParamException.
	 */
	public boolean login(HttpServletRequest req, String user, String password) throws UserAuthenticationException, Exception{

		HttpSession session = req.getSession();
		
		// Si ya existe una Autenticación previa (en una sesión activa), entonces retornamos que ya estamos logueados
		 if (isUserAuthorized(req)){
			logger.log(NivelPersonal.TRACE3,"Usuario ya autenticado. Sesión activa con Login del lado del Cliente");
			setUser(((ContextoLogin)session.getAttribute("context_login")).getUser());
			return true;
	     }

		if (user == null || user.equals(""))
			throw new Exception("Parámetro requerido: user");

		if (password == null || password.equals(""))
			throw new Exception("Parámetro requerido: password");

		return auth(req, user, password);
	}
		

	
	/**
	 * The context is changed only after authentication, attribute copying and role authorization
	 * have all succeeded. On any exception the current user and session stay as they were.
	 */
	public boolean auth(HttpServletRequest req, String user, String password) throws UserAuthorizationException, Exception{
		
		User newUser = null;

		try {
			newUser = new User();

			Usuario usuario = new Usuario(req.getRequestURL().toString(),user);
			usuario.autenticar(password);

			newUser.setId(usuario.getUsuario().getId());
			setUsuarioAtributos(usuario,newUser);
			// Roles come from authorizing against the same request URL that was used to build the
			// Usuario.
			newUser.addRoles(usuario.autorizar(req.getRequestURL().toString()));

			// The context must hold the new user before it is stored as context_login and before
			// setUserContext copies it into the request.
			setUser(newUser); // Seteamos el nuevo usuario en el contexto
			req.getSession().setAttribute("context_login",this); // Agregamos el contexto autorizado para el nuevo usuario
			setUserContext(req);
			logger.info("Autenticacion local! " + req.getRequestURL().toString() + " - Nuevo usuario autenticado: " + newUser.getId());
			return true;

		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
			throw e;
		} catch (ServicioRequeridoException e) {
			// ServicioRequeridoException and LdapException are logged in English and then replaced
			// by a plain Exception carrying only the message, so callers cannot catch them by
			// their original type.
			logger.error(e.getDescripcionIngles());
			throw new Exception(e.getMessage());
		} catch (UserAuthenticationException e) {
			// Logs the attempted user name at info level and rethrows the exception unchanged.
			logger.info("Autenticacion local! " + req.getRequestURL().toString() + " - Intento de autenticación: " + user);
			throw e;
		} catch (LdapException e) {
			logger.error(e.getExplicacionIngles());
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	public void logout(HttpServletRequest req) {
		// getSession() creates a session if there is none, so calling this without a session
		// creates one and immediately invalidates it.
		req.getSession().invalidate();
	}

	
	
	private void setUsuarioAtributos(IUsuario usuario, User user)	throws NamingException {

		String codigoOrganismo;
		String multivaluado;

		NamingEnumeration ne = usuario.getUsuario().getAtributos().getAll();

		while (ne.hasMoreElements()) {

			Attribute property = (Attribute) ne.next();

			// Only attributes whose first value is a String are copied. All others are skipped
			// entirely.
			if (property.get() instanceof String) {
								
				// The ID is matched case-insensitively. Each non-blank value is trimmed and
				// classified by length: 18 characters sets the organism code, 8 or fewer sets the
				// organism id, and other lengths are ignored. If several values qualify, the last
				// one wins.
				if (property.getID().toLowerCase().equals("departmentNumber".toLowerCase())) {

					for (int i = 0; i < property.size(); i++) {

						if (StringUtil.isNullOrEmpty((String) property.get(i))) {
							continue;
						}

						codigoOrganismo = ((String) property.get(i)).trim();

						if (codigoOrganismo.length() == 18) {
							user.addProperty(property.getID().toLowerCase(), codigoOrganismo);
							user.setCodigoOrganismo(codigoOrganismo);
						}

						if (codigoOrganismo.length() <= 8) {
							user.setIdOrganismo(codigoOrganismo);
						}
					}
				}
				
				// Every String attribute, departmentNumber included, is then also stored under its
				// lower-cased ID.
				if (property.size() == 1) {
					user.addProperty(property.getID().toLowerCase(),(String) property.get());
					continue;

				} else {
					// Joins multiple values with '|', so the values a, b, c give "a|b|c".
					multivaluado = "";
					
					// Valores separados por '|'
					for (int i = 0; i < property.size(); i++) {
						multivaluado += (String) property.get(i);
						
						if (i < property.size() - 1) {
							multivaluado += '|';
						}
					}

					user.addProperty(property.getID().toLowerCase(), multivaluado);
				}
			}
		}

		/* Agrego Property EMPLOYEENUMBER */
		user.addProperty("employeeNumber", user.getProperty("employeenumber"));

	}

}
