/*
 * Manages one user's LDAP entry for one application. It builds the entry's DN from configuration
 * and hands directory writes to the inherited admin context. An instance must be created through
 * one of the AdminLdapComun constructors, because every method reads the configuration, user,
 * application and context set up there. Updates remove cn first, while adds insert cn, native id
 * and object classes. Each NamingException is rethrown as an LdapException that carries the
 * directory's explanation.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * Administrador de usuarios del LDAP
 */

public class AdminLdapRacf extends AdminLdapComun {

	/**
	 * Each constructor only forwards its arguments to the matching AdminLdapComun constructor, so
	 * any setup work or failure comes from there.
	 */
	public AdminLdapRacf(IConfiguracionEstatica config, UsuarioTO usuarioTO)
			throws LdapException, Exception {
		super(config, usuarioTO);
	}

	public AdminLdapRacf(IConfiguracionEstatica config, String aplicacion)
			throws LdapException, Exception {
		super(config, aplicacion);
	}

	public AdminLdapRacf(IConfiguracionEstatica config)
			throws LdapException, Exception {
		super(config);
	}

	/**
	 * Actualiza los datos de un usuario
	 */
	public void modificarUsuario(Attributes atributos) throws LdapException {
		try {
			// cn is removed so that an update never rewrites the cn that agregarUsuario sets to
			// the user name. The caller's Attributes object is changed in place.
			if (atributos.get("cn") != null) {
				atributos.remove("cn");
			}
			// The DN is userAttributeId=usuario followed by the application's user base. For
			// example, uid, jperez and ou=usuarios,o=x give uid=jperez,ou=usuarios,o=x. Every
			// method builds the DN the same way, so all of them target the same entry.
			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario)
					.append(",").append(
							configuracion.getDNusuarios(this.aplicacion));
			contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(),
					atributos);
		} catch (NamingException nex) {
			throw new LdapException("Fallo al modificar usuario",
					"Se produjo un fallo al modificar los datos del usuario "
							+ usuario, nex.getExplanation());
		}
	}

	/**
	 * Actualiza los datos un usuario
	 */
	public void modificarUsuario(Attributes atributos, boolean modificarPin)
			throws LdapException {
		if (atributos.get("cn") != null) {
			atributos.remove("cn");
		}
		// When modificarPin is false, userpassword is removed from the caller's set, so the update
		// leaves the stored password unchanged.
		if (!modificarPin) {
			atributos.remove("userpassword");
		}
		try {
			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario)
					.append(",").append(
							configuracion.getDNusuarios(this.aplicacion));
			contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(),
					atributos);
		} catch (NamingException nex) {
			throw new LdapException("Fallo al modificar usuario",
					"Se produjo un fallo al modificar los datos del usuario "
							+ usuario, nex.getExplanation());
		}
	}

	/**
	 * Cambiar la contraseña sin la anterior no esta soportado
	 */
	public void modificarUsuarioPassword(String nuevaPassword)
			throws LdapException {
		// This overload always throws, so a password change without the old value is refused and
		// callers must use the two-argument overload.
		throw new LdapException(
				"Fallo al cambiar la contraseña",
				"No se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia",
				"Aún no se brinda soporte para cambiar la contraseña de un LOGON. Disculpe la molestia");
	}

	/**
	 * Cambia la contraseña del usuario a partir de la anterior
	 */
	public void modificarUsuarioPassword(String viejaPassword,
			String nuevaPassword) throws LdapException {
		try {
			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario).append(
					",").append(configuracion.getDNusuarios(this.aplicacion));
			// Both the old and the new password go to the context for the userpassword attribute.
			contextoAdminLdap.modificarAtributo(dnUsuario.toString(),
					"userpassword", viejaPassword, nuevaPassword);
		} catch (NamingException nex) {
			throw new LdapException(
					"Fallo al modificar la contraseña de usuario",
					"Se produjo un fallo al modificar la contraseña del usuario "
							+ usuario, nex.getExplanation());
		}
	}

	/**
	 * Agrega un usuario al repositorio
	 */
	public void agregarUsuario(Attributes datosPersonales)
			throws EntradaExistenteLdapException, LdapException {
		try {
			Attribute cn = new BasicAttribute("cn");
			cn.add(usuario);

			Attribute nativeId = new BasicAttribute("ibm-nativeId");
			nativeId.add(usuario);

			Attribute objetosClase = new BasicAttribute("objectclass");
			// Every value of OBJECT_CLASSES_RACF goes into one multi-valued objectclass attribute.
			for (int i = 0; i < Constantes.OBJECT_CLASSES_RACF.length; i++) {
				objetosClase.add(Constantes.OBJECT_CLASSES_RACF[i]);
			}

			// put replaces any caller attribute with the same id, so the caller cannot override
			// objectclass, cn or ibm-nativeId.
			datosPersonales.put(objetosClase);
			datosPersonales.put(cn);
			datosPersonales.put(nativeId);

			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario)
					.append(",").append(
							configuracion.getDNusuarios(this.aplicacion));
			contextoAdminLdap.agregarEntrada(dnUsuario.toString(),
					datosPersonales);
		} catch (NamingException nex) {
			// LDAP result code 68 means the entry already exists, so a duplicate add is reported
			// as EntradaExistenteLdapException. Any other naming failure becomes a plain
			// LdapException.
			if (nex.getExplanation().indexOf("[LDAP: error code 68") != -1) {
				throw new EntradaExistenteLdapException("Fallo al agregar Usuario",
						"Se produjo un fallo al intentar agregar al usuario "
								+ usuario + " al repositorio", nex.getExplanation());
			} else {
				throw new LdapException("Fallo al agregar Usuario",
						"Se produjo un fallo al intentar agregar al usuario "
								+ usuario + " al repositorio", nex.getExplanation());
			}
		} catch (Exception ex) {
			// Any other exception, such as a NullPointerException from a null datosPersonales, is
			// reported as missing mandatory attributes, along with its message.
			throw new LdapException("Excepción de atributos",
					"Faltan atributos del uuario obligatorios", ex.getMessage());
		}
	}

}
