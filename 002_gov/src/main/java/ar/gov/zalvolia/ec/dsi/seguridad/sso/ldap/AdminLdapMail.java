/*
 * Manages user entries in the mail LDAP directory: creating an account, changing its attributes
 * and changing its password. Each operation builds the user's DN from the configured user
 * attribute id, the current usuario and the users base for the current aplicacion. It then passes
 * that DN to the contextoAdminLdap inherited from AdminLdapComun. Create and modify both run the
 * attribute set through buildAccountData, which fills defaults from the uid and forces fixed
 * account values. Creation also assigns the next uidNumber, and the authorization and role lookups
 * run only for the AdminLdapMailAplicaciones subclass.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;

import java.util.Collection;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

public class AdminLdapMail extends AdminLdapComun {

	public AdminLdapMail(IConfiguracionEstatica config, UsuarioTO usuarioTO)
			throws LdapException, Exception {
		super(config, usuarioTO);
	}

	public AdminLdapMail(IConfiguracionEstatica config, String aplicacion)
			throws LdapException, Exception {
		super(config, aplicacion);
	}

	public AdminLdapMail(IConfiguracionEstatica config) throws LdapException,
			Exception {
		super(config);
	}

	/**
	 * Leaves all inherited state unset, so a subclass using it must set configuration and user
	 * itself before calling any operation.
	 */
	public AdminLdapMail() {
	}

	public void buscarUsuarioAutorizado() throws UserAuthorizationException,
			LdapException {
		// The inherited authorization check runs only for the roles subclass; a plain mail
		// administrator returns without checking and so never throws UserAuthorizationException.
		if (this instanceof AdminLdapMailAplicaciones) {
			super.buscarUsuarioAutorizado();
		} else {
			return;
		}
	}

	public void modificarUsuario(Attributes atributos) throws LdapException {
		try {
			// The caller's atributos must carry a uid attribute, because buildAccountData reads
			// it; the defaults and fixed values it adds are sent in the same modification.
			this.buildAccountData(atributos);
			// The DN is attrId=usuario,usersBase; for example, id uid, user ana and base
			// ou=people,dc=ex give uid=ana,ou=people,dc=ex.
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

	public void modificarUsuario(Attributes atributos, boolean modificarPin)
			throws LdapException {
		// Removing userpassword keeps the password out of the modification when the caller does
		// not want to change it; the caller's Attributes object is altered.
		if (!modificarPin) {
			atributos.remove("userpassword");
		}

		try {
			this.buildAccountData(atributos);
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

	public void modificarUsuarioPassword(String nuevaPassword)
			throws LdapException {
		try {
			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario)
					.append(",").append(
							configuracion.getDNusuarios(this.aplicacion));
			// A case-insensitive attribute set holding only the new password, so the modification
			// carries no other attribute.
			Attributes atributos = new BasicAttributes(true);
			atributos.put("userpassword", nuevaPassword);
			contextoAdminLdap.modificarAtributosEntrada(dnUsuario.toString(),
					atributos);
		} catch (NamingException nex) {
			throw new LdapException(
					"Fallo al modificar contraseña de usuario",
					"Se produjo un fallo al modificar la contraseña del usuario "
							+ usuario, nex.getExplanation());
		}
	}

	public void modificarUsuarioPassword(String viejaPassword,
			String nuevaPassword) throws LdapException {
		try {
			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario).append(
					",").append(configuracion.getDNusuarios(this.aplicacion));

			// Both the current and the new password are handed to modificarAtributo rather than a
			// plain replacement set.
			contextoAdminLdap.modificarAtributo(dnUsuario.toString(),
					"userpassword", viejaPassword, nuevaPassword);
		} catch (NamingException nex) {
			throw new LdapException(
					"Fallo al modificar contraseña de usuario",
					"Se produjo un fallo al modificar la contraseña del usuario "
							+ usuario, nex.getExplanation());
		}
	}

	public void agregarUsuario(Attributes datosPersonales)
			throws EntradaExistenteLdapException, LdapException {
		try {
			// The uid value is always this administrator's usuario, replacing any uid the caller
			// supplied in datosPersonales.
			Attribute uid = new BasicAttribute("uid");
			uid.add(usuario);

			Attribute objetosClase = new BasicAttribute("objectclass");
			for (int i = 0; i < Constantes.OBJECT_CLASSES_MAIL.length; i++) {
				objetosClase.add(Constantes.OBJECT_CLASSES_MAIL[i]);
			}

			datosPersonales.put(objetosClase);
			datosPersonales.put(uid);
			// Must run after uid is put, because buildAccountData derives mail, sn and
			// homeDirectory from it.
			this.buildAccountData(datosPersonales);
			datosPersonales.put("uidNumber", this.getLastUidNumber());

			StringBuffer dnUsuario = new StringBuffer(configuracion
					.getUserAttributeId()).append("=").append(usuario)
					.append(",").append(
							configuracion.getDNusuarios(this.aplicacion));
			contextoAdminLdap.agregarEntrada(dnUsuario.toString(),
					datosPersonales);
		} catch (NamingException nex) {
			// LDAP result code 68 means the entry already exists, so a duplicate is reported with
			// its own exception type, apart from other failures.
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
			// Any non-naming failure ends here and is reported as missing mandatory attributes,
			// for example a missing uid or a non-numeric uidNumber.
			throw new LdapException("Excepción de atributos",
					"Faltan atributos del uuario obligatorios", ex.getMessage());
		}
	}

	public Collection getAplicacionRoles() throws LdapException {
		// Only the roles subclass looks up application roles; a plain mail administrator returns
		// null, so callers must handle null.
		if (this instanceof AdminLdapMailAplicaciones) {
			return super.getAplicacionRoles();
		} else {
			return null;
		}
	}

	private void buildAccountData(Attributes datosPersonales)
			throws NamingException {
		// Takes the first uid value and keeps only the part before any at sign, so ana@dom gives
		// ana.
		String cuenta = (String) datosPersonales.get("uid").get();
		if (cuenta.indexOf("@") != -1) {
			cuenta = cuenta.substring(0, cuenta.indexOf("@"));
		}

		// mail, sn and homeDirectory are filled only when absent; for example, ana gives ana at
		// the fixed domain, sn ana and /home/ana.
		if (datosPersonales.get("mail") == null) {
			datosPersonales.put("mail", new StringBuilder(String.valueOf(cuenta))
					.append("@").append("organismo.example").toString());
		}
		if (datosPersonales.get("sn") == null) {
			datosPersonales.put("sn", cuenta);
		}
		if (datosPersonales.get("homeDirectory") == null) {
			datosPersonales.put("homeDirectory", new StringBuilder("/home/")
					.append(cuenta).toString());
		}

		// These fixed values replace any the caller supplied, since Attributes.put overwrites an
		// attribute with the same id.
		datosPersonales.put("gidNumber", "500");
		datosPersonales.put("loginShell", "/bin/false");
		datosPersonales.put("mailbox", "Maildir");
		datosPersonales.put("shadowExpire", "-1");
		datosPersonales.put("shadowFlag", "-1");
		datosPersonales.put("shadowInactive", "-1");
		datosPersonales.put("shadowMax", "-1");
		datosPersonales.put("shadowMin", "0");
		datosPersonales.put("shadowWarning", "-1");
	}

	private String getLastUidNumber() throws Exception {

		try {
			// Reads every entry that has a uidNumber and keeps the largest; 1001, 1005 and 1003
			// give 1006, and no entries give 1.
			String filtro = "(uidNumber=*)";
			String[] atributosRequeridos = { "uidNumber" };
			NamingEnumeration ne = this.getUsuarios(filtro, atributosRequeridos);

			int ultimoUid = 0;
			while (ne.hasMore()) {
				String uidNumber = (String) ((SearchResult) ne.next())
						.getAttributes().get("uidNumber").get();
				// parseInt throws NumberFormatException on a non-numeric value, which aborts the
				// whole computation.
				int uid = Integer.parseInt(uidNumber);
				if (uid > ultimoUid) {
					ultimoUid = uid;
				}
			}
			ultimoUid++;
			return String.valueOf(ultimoUid);
		} catch (LdapException e) {
			throw e;
		}
	} 

}
