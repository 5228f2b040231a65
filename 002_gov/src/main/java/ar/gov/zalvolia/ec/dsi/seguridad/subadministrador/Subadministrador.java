/*
 * Decides whether a user is sub-administrator for an organism code by delegating to one
 * EsSubadministrador created per instance. It also finds an organism's first sub-administrator by
 * scanning person entries from the RACF repository and checking each through that same delegate.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.subadministrador;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.dsi.seguridad.subadministrador.entirex.EsSubadministrador;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.BrokerException;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

public class Subadministrador {

	private EsSubadministrador esSubadmin = null;
	private static final Logger logger = Logger.getLogger(Subadministrador.class);
	
	public Subadministrador() {
		esSubadmin = new EsSubadministrador();
	}

	/**
	 * Broker and any other failures are logged with both inputs and the stack trace and then
	 * reported as false, so a failed check looks the same as a negative one.
	 */
	public boolean esAdministrador(String subadmin, String codigoOrganismoUsuario) {
		try {
			return esSubadmin.verificar(subadmin, codigoOrganismoUsuario);
		} catch (BrokerException e) {
			logger.error(new StringBuilder("Subadmin: ").append(subadmin).append(" - Codigo Organismo: ").append(codigoOrganismoUsuario).toString());
			logger.error(Utiles.getStackTrace(e));
			return false;
		} catch (Exception e) {
			logger.error(new StringBuilder("Subadmin: ").append(subadmin).append(" - Codigo Organismo: ").append(codigoOrganismoUsuario).toString());
			logger.error(Utiles.getStackTrace(e));
			return false;
		}
	}
	
	public IUser getSubadminForOrg(String codigoOrganismo) throws Exception {
		// Matches person entries whose cn starts with "ADM", requesting only cn and sn.
		String filtro = "(&(objectclass=person)(cn=ADM*))";
		String[] atributosBuscados = new String[] { "cn", "sn" };
    	IAdministradorRepositorio admin = Repositorio.getAdministrador(Constantes.RACF_TIPO);
    	NamingEnumeration nenum = admin.getUsuarios(filtro, atributosBuscados);
    	
    	// Entries are checked one at a time in directory order, each with its own remote call; the
    	// first match wins, null means none matched, and exceptions propagate to the caller.
    	while(nenum.hasMoreElements()) {
    		SearchResult sr = (SearchResult) nenum.next();
    		Attributes usuarioAtributos = sr.getAttributes();
    		String cn = (String) usuarioAtributos.get("cn").get();
    		
    		if (esSubadmin.verificar(cn, codigoOrganismo)) {
    			User user = new User();
    			user.setId(cn);
    			user.setNombre((String) usuarioAtributos.get("sn").get());
    			return user;
    		}
    	}
    	return null;
	}

}
