/*
 * Handles GET requests to change personal data by passing the request and response to the login
 * context kept in the session, or to a new ContextoLoginWeb when the session holds none.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.servlet;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWeb;
import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWebExterno;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangePersonalData extends HttpServlet {
	
	public void init(ServletConfig config) throws ServletException {
	}

	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// getSession() creates a session if none exists, so the lookup always has one; an
		// attribute of another type would throw ClassCastException here.
		ContextoLoginWebExterno contextoLogin=(ContextoLoginWebExterno)req.getSession().getAttribute("context_login");
		// The new context is not stored in the session, so each such request gets a separate
		// instance.
		if (contextoLogin==null) contextoLogin=new ContextoLoginWeb();
		contextoLogin.changePersonalData(req, resp);
	}
}
