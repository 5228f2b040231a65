/*
 * Internet-user repository: the base constructor binds with the user's credentials. Both password
 * changes write userpassword on the entry built from the ID attribute, the login and the container
 * that accepted the bind. Directory errors become LdapException carrying the server's explanation.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

public class UsuarioLdapInternet extends UsuarioLdap implements IUsuarioRepositorio {

	public UsuarioLdapInternet(IConfiguracionEstatica configuracion, UsuarioTO usuarioTO) throws UserAuthenticationException, Exception {
		super(configuracion, usuarioTO);
	}
	
	public void modificarPassword(String nuevaPassword) throws Exception {
		try{//userPassword
			// DN example: uid with jperez under ou=ext,o=gob gives uid=jperez,ou=ext,o=gob.
			StringBuffer dnUsuario = new StringBuffer(configuracion.getUserAttributeId()).append("=").append(usuario).append(",").append(ldapDNusuarios);
			// Attribute IDs are case-insensitive, so userpassword matches the entry's attribute
			// whatever its case.
			Attributes atributos = new BasicAttributes(true);
			atributos.put("userpassword", nuevaPassword);
			contextoUsuarioLdap.modificarAtributosEntrada(dnUsuario.toString(), atributos);
		}catch (NamingException nex) {
			throw new LdapException("Fallo al modificar contraseña de usuario","Se produjo un fallo al modificar la contraseña del usuario " + usuario, nex.getExplanation());
		}
	} //modificarPassword para Internet

	
	/**
	 * Uses the same DN as the one-argument form, but the change is sent together with the current
	 * password, and a rejection arrives as NamingException.
	 */
	public void modificarPassword(String viejaPassword, String nuevaPassword) throws Exception {
		try{//userPassword
			//a.dn que busco
			StringBuffer dnUsuario = new StringBuffer(configuracion.getUserAttributeId()).append("=").append(usuario).append(",").append(ldapDNusuarios);
			//b.quito la contraseña anterior y agrego la nueva: falla si la anterior no es la del usuario
			contextoUsuarioLdap.modificarAtributo(dnUsuario.toString(), "userpassword", viejaPassword, nuevaPassword);
		}catch (NamingException nex) {
			throw new LdapException("Fallo al modificar contraseña de usuario","Se produjo un fallo al modificar la contraseña del usuario " + usuario, nex.getExplanation());
		}
	} //modificarPassword para Internet
	
}//UsuarioLdapInternet
