/*
 * Mail-directory user: any @domain suffix is dropped from the login, and the bind goes to the
 * directory in the mail configuration, not the one passed to the constructor. Password changes are
 * ignored.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

public class UsuarioLdapMailAplicaciones extends UsuarioLdap implements IUsuarioRepositorio {

	public UsuarioLdapMailAplicaciones(IConfiguracionEstatica configuracion, UsuarioTO usuarioTO) throws UserAuthenticationException, Exception {
		super(configuracion);
		// For example, jperez@correo gives jperez, and a login without @ is used unchanged.
		// setUsuario must run before Iniciar because the bind uses getUsuario.
		String usuarioId = usuarioTO.getId();
		int indexOfAt = usuarioId.indexOf('@');
		if (indexOfAt != -1) {
			usuarioId = usuarioId.substring(0, indexOfAt);
		}
		setUsuario(usuarioId);
	    IConfiguracionEstatica configuracionMail = Contextos.getConfiguracionEstatica(Constantes.MAIL_TIPO);
	    setAmbiente(configuracionMail);
	    Iniciar(usuarioTO);
	}//const
	
	public void modificarPassword(String nuevaPassword) throws Exception {
		//no hago nada
	}

	public void modificarPassword(String viejaPassword, String nuevaPassword) throws Exception {
		//no hago nada
	}
	
}//UsuarioLdapMailAplicaciones
