package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;

/**
 * A user of the ARBA domain directory. The id may carry a domain prefix and a backslash.
 */
public class UsuarioLdapDominioARBA extends UsuarioLdapDominio {

	protected String dn;
	
	public UsuarioLdapDominioARBA(IConfiguracionEstatica configuracion, UsuarioTO usuarioTO) throws UserAuthenticationException, Exception {
		super(configuracion);
		//guardo el identificador (id) del usuario
		setUsuario(usuarioTO.getId());
		//	obtengo configuracion de la base del LDAP para ARBA
		IConfiguracionEstatica configuracionDominio = Contextos.getConfiguracionEstatica(Constantes.DOMINIO_ARBA_TIPO);
		// This changes the object Contextos returns, before it becomes the active configuration.
		configuracionDominio.setPrincipalDN(false);
		setAmbiente(configuracionDominio);
		// me conecto al LDAP del dominio con las credenciales del usuario
		Iniciar(usuarioTO);
		//guardo el dominio y el usuario si existiera dominio
		String usuarioId = usuarioTO.getId();
		// The bind above used the full id. Only afterwards is it split, so DOM\jperez gives
		// dominio DOM and usuario jperez for the search.
		int indexOfBarra = usuarioId.indexOf('\\');
		if (indexOfBarra != -1) {
			dominio = usuarioId.substring(0, indexOfBarra);
			usuarioId = usuarioId.substring(indexOfBarra + 1);
		}
		setUsuario(usuarioId);

	}//constructor

}//UsuarioLdapDominioARBA
