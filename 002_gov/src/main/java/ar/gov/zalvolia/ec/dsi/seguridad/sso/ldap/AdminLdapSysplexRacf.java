/*
 * Sysplex counterpart of AdminLdapRacf that keeps the same three constructors, which pass straight
 * to AdminLdapComun, but supports no writes. Each of its five update, password and add methods
 * only throws LdapException, so callers must expect a failure on any modification.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;

import javax.naming.directory.Attributes;

public class AdminLdapSysplexRacf extends AdminLdapComun {

	public AdminLdapSysplexRacf(IConfiguracionEstatica config,
			UsuarioTO usuarioTO) throws LdapException, Exception {
		super(config, usuarioTO);
	}

	public AdminLdapSysplexRacf(IConfiguracionEstatica config,
			String aplicacion) throws LdapException, Exception {
		super(config, aplicacion);
	}

	public AdminLdapSysplexRacf(IConfiguracionEstatica config)
			throws LdapException, Exception {
		super(config);
	}

	/**
	 * Both modificarUsuario overloads throw before reading atributos, so nothing reaches the
	 * directory and a null argument is never touched.
	 */
	public void modificarUsuario(Attributes atributos) throws LdapException {
		throw new LdapException("No se brinda soporte", "No se brinda soporte",
				"Aún no se brinda soporte. Disculpe la molestia");
	}

	public void modificarUsuario(Attributes atributos, boolean modificarPin)
			throws LdapException {
		throw new LdapException("No se brinda soporte",
				"No se brinda soporte. Disculpe la molestia",
				"No se brinda soporte. Disculpe la molestia");
	}

	/**
	 * Password changes fail with the same messages whether or not the old password is supplied.
	 */
	public void modificarUsuarioPassword(String nuevaPassword)
			throws LdapException {
		throw new LdapException(
				"Fallo al cambiar la contraseña",
				"No se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia",
				"Aún no se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia");
	}

	public void modificarUsuarioPassword(String viejaPassword,
			String nuevaPassword) throws LdapException {
		throw new LdapException(
				"Fallo al cambiar la contraseña",
				"No se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia",
				"Aún no se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia");
	}

	/**
	 * Adding a user is refused as well, and unlike in AdminLdapRacf, datosPersonales is left
	 * unchanged.
	 */
	public void agregarUsuario(Attributes datosPersonales)
			throws EntradaExistenteLdapException, LdapException {
		throw new LdapException("No se brinda soporte", "No se brinda soporte",
				"No se brinda soporte. Disculpe la molestia");
	}
}
