package ar.gov.zalvolia.ec.dsi.seguridad.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.Rdn;

public class LdapIDMConnection {

	private static Logger logger = Logger.getLogger(LdapIDMConnection.class);
	
	protected InitialLdapContext ctx;
	protected String ldapSearchBase;
	
	public LdapIDMConnection() throws NamingException {

		String ldapAdServer;

		String ldapUsername;
		String ldapPassword;
		
		// Servidor y credenciales segun el ambiente
		String ambiente = ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion.getAmbiente();
		java.util.ResourceBundle recurso = java.util.ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_idm");
		ldapAdServer = recurso.getString("LDAP_URL_" + ambiente);
		ldapUsername = recurso.getString("LDAP_USER_" + ambiente);
		ldapPassword = recurso.getString("LDAP_PASSWORD_" + ambiente);
		
		ldapSearchBase = "ou=internal,ou=users,o=data";
		
		Hashtable<String, Object> env = new Hashtable<String, Object>();

		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, ldapAdServer);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");

		if (ldapUsername != null) {
			env.put(Context.SECURITY_PRINCIPAL, ldapUsername);
		}
		if (ldapPassword != null) {
			env.put(Context.SECURITY_CREDENTIALS, ldapPassword);
		}

		try {
			// Create the initial directory context
			ctx = new InitialLdapContext(env, null);
		} catch (NamingException e) {
			logger.error("Primer Login: Error al conectarse a ldap: "+ Utiles.getStackTrace(e));
			throw e;
		}
	}

	/**
	 * setea un nuevo passw
	 */
	public void setPasswordEntry(String cuit, String password) throws NamingException {
		try{
			Attribute userPass = null;
			userPass = new BasicAttribute("userpassword", password); // Atributo ldap del pass
			Attributes entry = new BasicAttributes(); //Entrada con los atributos que se grabaran en el .ou del usuario
			entry.put(userPass);
			
			//Path del usuario. Se arma con el CN y el o base de la búsqueda.
			String entrada = "cn=" + Rdn.escapeValue(cuit) + "," + this.ldapSearchBase; 			
			ctx.modifyAttributes(entrada, // Path del usuario logueado
					DirContext.REPLACE_ATTRIBUTE, // se reemplaza el atributo
					entry); // atributos que se grabaran, se pisaran contra el usuario
			logger.info("Primer Login: setea cambio de contraseña a: "+cuit);

		}catch (NamingException e) {
			logger.error("Primer Login: error al setear passw inicial de cuit: " + cuit+ " - " + Utiles.getStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Verifica si se realizo el seteo del passw inicial
	 */
	public boolean getCambioPassword(String cuit) throws Exception {
		boolean passCambiado = true;
		try{
			SearchControls sc = new SearchControls();
			String[] attributeFilter = {"objectClass" };
			sc.setReturningAttributes(attributeFilter); // Atributos ldap q vamos a traer en el resultado
	        sc.setSearchScope(SearchControls.SUBTREE_SCOPE); // Busqueda recursiva x debajo del arbol;
			String filter1 = "cn={0}";
	        NamingEnumeration results1 = ctx.search( ldapSearchBase, filter1, new Object[] {String.valueOf(cuit)}, sc);		
	        
	        //Verifica que exista el cuit en ldap base sino lo tiene lo damos x cambiado.
	        if(results1.hasMore()){
		        String filter = "(&(cn={0})" +
		        		"(objectClass=DirXML-PasswordSyncStatusUser))";
		        NamingEnumeration results = ctx.search( ldapSearchBase, filter, new Object[] {String.valueOf(cuit)}, sc);		
		        if(results.hasMore()) {
		        	passCambiado = true;
		        }else {
		        	passCambiado = false;
		        }
	        }else{
	        	logger.info("Primer Login: CUIT "+cuit+" no encontrado en el meta");
	        }
	        
		}catch (Exception ex) {
			logger.error("Primer Login: error verificar si se realizo el seteo de passw inicial de cuit: "+ cuit+" - " + Utiles.getStackTrace(ex));
			throw ex;
		}finally {
			ctx.close();
		}
		
		return passCambiado;
	}
	
	/**
	 * setea un nuevo mail personal
	 */
	public void setHomeEmailEntry(String cuit, String mail) throws NamingException {
		try{
			Attribute userEmail= null;
			userEmail = new BasicAttribute("homeEmailAddress", mail); // Atributo ldap del mail personal
			Attributes entry = new BasicAttributes(); //Entrada con los atributos que se grabaran en el .ou del usuario
			entry.put(userEmail);
			
			//Path del usuario. Se arma con el CN y el o base de la búsqueda.
			String entrada = "cn=" + Rdn.escapeValue(cuit) + "," + this.ldapSearchBase; 			
			ctx.modifyAttributes(entrada, // Path del usuario logueado
					DirContext.REPLACE_ATTRIBUTE, // se reemplaza el atributo
					entry); // atributos que se grabaran, se pisaran contra el usuario
			logger.info("Primer Login: setea nuevo mail personal: "+mail+" a: "+cuit);
			
		}catch (NamingException e) {			
			logger.error("Primer Login: error al setear mail personal de cuit: "+ cuit+" - " + Utiles.getStackTrace(e));
			throw e;
		}	
	}
	
	/**
	 * Desconecta
	 */
	public void disconnectLDAP() {
		try {
			ctx.close();
		} catch (Exception e) {
		}
	}
}
