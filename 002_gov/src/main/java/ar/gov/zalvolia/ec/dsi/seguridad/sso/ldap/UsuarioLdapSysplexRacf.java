/*
 * Keeps the inherited LDAP user behaviour and construction but refuses every password change: both
 * overloads of modificarPassword throw LdapException unconditionally, so callers must handle that
 * failure.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

public class UsuarioLdapSysplexRacf extends UsuarioLdap implements IUsuarioRepositorio {

	/**
	 * Construction is fully delegated to UsuarioLdap with the same configuration and user data,
	 * and any exception it raises propagates unchanged.
	 */
	public UsuarioLdapSysplexRacf(IConfiguracionEstatica configuracion,
			UsuarioTO usuarioTO) throws UserAuthenticationException, Exception {
		super(configuracion, usuarioTO);
	}

	/**
	 * Throws before using nuevaPassword, so no value, including null, is ever applied.
	 */
	public void modificarPassword(String nuevaPassword) throws Exception {
		throw new LdapException("Fallo al cambiar la contraseña",
        		"No se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia",
        		"Aún no se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia");
		
	} //modificarPassword para Sysplex

	
	/**
	 * Same refusal as the one-argument overload, and the old password is not verified either.
	 */
	public void modificarPassword(String viejaPassword, String nuevaPassword) throws Exception {
		throw new LdapException("Fallo al cambiar la contraseña",
				"No se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia",
				"Aún no se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia");
		
	} //modificarPassword para Sysplex
	
}//UsuarioLdapSysplexRacf
