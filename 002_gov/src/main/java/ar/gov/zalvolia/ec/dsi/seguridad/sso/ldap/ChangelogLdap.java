/*
 * Reads modify entries from an LDAP changelog and returns them as transfer objects. The
 * constructor takes the directory URL and base DN from static configuration, opens a connection
 * through SeguLDAP, and maps bind naming errors to expired, revoked or general authentication
 * exceptions by matching text in the explanation. getLogEntries runs a subtree search on that
 * connection and drains its results one at a time; terminar closes the connection, so it belongs
 * after the last search.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.ChangeLogTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserExpiredException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserRevokedException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IChangelogRepositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

public class ChangelogLdap implements IChangelogRepositorio {

	protected SeguLDAP contextoAdminLdap;

	protected String usuario;

	protected String ldapAddress;

	protected String ldapBase;

	protected static Logger logger = Logger.getLogger(ChangelogLdap.class);

	protected IConfiguracionEstatica configuracion;

	public ChangelogLdap(IConfiguracionEstatica configuracion) throws UserAuthenticationException, Exception {

		try {

			// getAmbiente has to run first, because the connect call below reads the ldapBase and
			// ldapAddress values it sets.
			this.getAmbiente(configuracion);
			this.contextoAdminLdap = new SeguLDAP();

			logger.debug("#Bind Repositorio:");

			if ((this.usuario == null) || (this.usuario.equals(""))) {
				this.contextoAdminLdap.conectarLDAP(ldapBase, ldapAddress);
			} else {
				this.contextoAdminLdap.conectarLDAP(ldapBase, ldapAddress);
			}

		} catch (NamingException nex) {
			// The cause is chosen by substring match on the server's explanation text; an
			// explanation containing neither phrase falls through to the generic authentication
			// error.
			if (nex.getExplanation().indexOf("password has expired") != -1) {
				throw new UserExpiredException("Contraseña expirada", "La contraseña ha expirado", nex.getExplanation());
			} else if (nex.getExplanation().indexOf("user id has been revoked") != -1) {
				throw new UserRevokedException("Usuario revocado", "El usuario ha sido revocado", nex.getExplanation());
			} else {
				throw new UserAuthenticationException("Error de Autenticación",
				"El usuario ingresado y/o la contraseña (CIT) no son válidos", nex.getExplanation());
			}

		} catch (Exception ex) {
			// Any other exception is rethrown unchanged, so callers see its original type.
			throw ex;
		}

	}

	@Override
	public void terminar() {
		this.contextoAdminLdap.desconectarLDAP();
	}

	private void getAmbiente(IConfiguracionEstatica configuracion) throws Exception {
		this.ldapAddress = configuracion.getURL();
		this.ldapBase = configuracion.getDNbase();
		this.configuracion = configuracion;
	}

	@Override
	public Collection getLogEntries() throws Exception {

		// Builds the filter (&(changetype=MODIFY)(changenumber=*)), so only modify entries that
		// carry a change number match.
		StringBuffer filter = new StringBuffer("(&(");
		filter.append("changetype").append("=MODIFY)(");
		filter.append("changenumber").append("=*)");
		filter.append(")");

		// Only these four attributes are requested, and each ChangeLogTO is filled from the ones
		// the entry returns.
		String[] atributosBuscados = { "ibm-changeinitiatorsname",  "changenumber", "changetype", "targetdn" };
		try {
			this.contextoAdminLdap.buscarEntradas(this.ldapBase, filter.toString(),
					atributosBuscados, SearchControls.SUBTREE_SCOPE);
			Attributes entrada = null;
			Collection logCollection = new ArrayList();

			// Results are pulled from the connection's pending search until it returns null; a
			// search with no matches yields an empty list, not null.
			while ((entrada = this.contextoAdminLdap.devolverEntradaSiguiente()) != null) {
				ChangeLogTO changeLogTO = new ChangeLogTO();
				changeLogTO.setAttributes(entrada);
				logCollection.add(changeLogTO);
			}
			return logCollection;
		} catch (NamingException nex) {
			// Search failures are wrapped in LdapException, keeping the server's explanation as
			// detail.
			throw new LdapException("Error de acceso al repositorio",
					"Se produjo un error de acceso al intentar buscar las entradas de log en el repositorio",
					nex.getExplanation());
		}
	}

}
