/*
 * Extends the mail administrator with application roles, stored as group entries whose member
 * attribute lists users. Adding or removing a role builds the group DN cn=rol under the
 * application's roles base. It also builds the member value from the user attribute id and
 * usuario, optionally extended to a full DN, and lets obtenerUbicacion decide which entry is
 * modified. User lookups go to a separate mail repository administrator obtained for each call and
 * released afterwards. Because of this class's type, the authorization and role methods of
 * AdminLdapMail run their inherited versions.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.MiembroExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
 * Administrador de roles de aplicaciones para usuarios del repositorio de
 * mail. Los roles son entradas de grupo con el atributo member.
 */
public class AdminLdapMailAplicaciones extends AdminLdapMail {

	/**
	 * Crea el administrador para el usuario indicado, usando la parte de su
	 * identificador anterior a la arroba
	 */
	public AdminLdapMailAplicaciones(IConfiguracionEstatica config,
			UsuarioTO usuarioTO) throws LdapException, Exception {
		// This constructor relies on the no-argument parent constructor and sets state by hand, so
		// the user id can be trimmed before it is stored.
		configuracion = config;
		String usuarioId = usuarioTO.getId();
		// For example, ana@dom becomes ana; an id without an at sign is kept whole.
		int indexOfAt = usuarioId.indexOf('@');
		if (indexOfAt != -1) {
			usuarioId = usuarioId.substring(0, indexOfAt);
		}

		this.setUsuario(usuarioId);
		this.setAplicacion(usuarioTO.getAplicacion());
		this.setUsuarioTipo(usuarioTO.getSeleccion());
		// iniciar runs last, once user, application, type and environment have been set on this
		// instance.
		this.setAmbiente();
		this.iniciar();
	}

	public AdminLdapMailAplicaciones(IConfiguracionEstatica config,
			String aplicacion) throws LdapException, Exception {
		super(config, aplicacion);
	}

	public AdminLdapMailAplicaciones(IConfiguracionEstatica config)
			throws LdapException, Exception {
		super(config);
	}

	public void agregarUsuarioARol(String rol)
			throws MiembroExistenteLdapException, LdapException, Exception {
		try {
			StringBuffer dnGrupo = new StringBuffer("cn").append("=")
					.append(rol).append(",").append(
							configuracion.getDNroles(this.getAplicacion()));

			// The member value is attrId=usuario, such as uid=ana; with fullMemberDN the mail
			// users base is appended, such as uid=ana,ou=people,dc=ex.
			String valorMiembro = new StringBuilder(String.valueOf(configuracion
					.getUserAttributeId())).append("=").append(usuario)
					.toString();
			if (fullMemberDN) {
				StringBuffer rdnUsuario = new StringBuffer(",");
				// The suffix comes from the static configuration registered for the mail type, not
				// from this instance's configuracion.
				rdnUsuario.append(Contextos.getConfiguracionEstatica(
						Constantes.MAIL_TIPO).getDNusuarios(
						aplicacion));
				valorMiembro = new StringBuilder(String
						.valueOf(valorMiembro)).append(rdnUsuario.toString())
						.toString();
			}

			// obtenerUbicacion receives the role and the built group DN and returns the DN that is
			// actually modified.
			contextoAdminLdap.agregarAtributo(obtenerUbicacion(rol, dnGrupo),
					"member", valorMiembro);
		} catch (NamingException nex) {
			// LDAP result code 20 means the value already exists, that is, the user is already a
			// member of the role.
			if (nex.getExplanation().indexOf("[LDAP: error code 20") != -1) {
				throw new MiembroExistenteLdapException(
						"Fallo al agregar usuario a grupo",
						"Se produjo un fallo al intentar agregar al usuario "
								+ usuario + " al rol " + rol, nex
								.getExplanation());
			} else {
				throw new LdapException("Fallo al agregar usuario a grupo",
						"Se produjo un fallo al intentar agregar al usuario "
								+ usuario + " al rol " + rol, nex
								.getExplanation());
			}
		}

	}

	/**
	 * Devuelve los atributos del usuario consultando al administrador del
	 * repositorio de mail
	 */
	public Attributes getUsuarioAtributos() throws UsuarioLdapException,
			LdapException {
		// A separate administrator is obtained on each call; the finally block releases it whether
		// the lookup succeeds or fails, and skips release when obtaining it failed.
		IAdministradorRepositorio adminMail = null;

		try {
			adminMail = Repositorio.getAdministrador(Constantes.MAIL_TIPO);
			adminMail.setUsuario(this.usuario);
			return adminMail.getUsuarioAtributos();
		} catch (Exception ex) {
			// Every failure, including one while obtaining the administrator, is rethrown as
			// LdapException carrying the original message.
			throw new LdapException("Fallo al buscar usuario de mail",
					"Fallo al buscar atributos del usuario de mail" + usuario,
					ex.getMessage());
		} finally {
			if (adminMail != null) {
				adminMail.terminar();
			}
		}
	}

	/**
	 * Verifica si el usuario existe en el repositorio de mail
	 */
	public boolean isUsuario() throws LdapException {
		IAdministradorRepositorio adminMail = null;

		try {
			adminMail = Repositorio.getAdministrador(Constantes.MAIL_TIPO);
			adminMail.setUsuario(this.usuario);
			return adminMail.isUsuario();
		} catch (Exception ex) {
			throw new LdapException("Fallo al chequear usuario de mail",
					"Fallo al chequear si es usuario de mail" + usuario,
					ex.getMessage());
		} finally {
			if (adminMail != null) {
				adminMail.terminar();
			}
		}
	}

	/**
	 * El usuario nunca se considera bloqueado
	 */
	public boolean isUsuarioBloqueado() throws LdapException {
		return false;
	}

	public void removerUsuarioRol(String rol)
			throws MiembroExistenteLdapException, LdapException, Exception {
		// The DN and member value are built outside the try, so errors while reading configuration
		// propagate as they are rather than as LdapException.
		StringBuffer dnRol = new StringBuffer("cn").append("=").append(rol)
				.append(",").append(
						configuracion.getDNroles(this.getAplicacion()));
		String valorMiembro = new StringBuilder(String.valueOf(configuracion
				.getUserAttributeId())).append("=").append(usuario).toString();
		if (fullMemberDN) {
			StringBuffer rdnUsuario = new StringBuffer(",");
			rdnUsuario.append(Contextos.getConfiguracionEstatica(
					Constantes.MAIL_TIPO).getDNusuarios(
					aplicacion));
			valorMiembro = new StringBuilder(String
					.valueOf(valorMiembro)).append(rdnUsuario.toString())
					.toString();
		}

		try {
			// remover atributo member del dnRol
			contextoAdminLdap.borrarAtributoMultivaluado(obtenerUbicacion(rol,
					dnRol), "member", valorMiembro);
		} catch (NamingException nex) {
			// Unlike adding, removal inspects no result code; every naming failure becomes a plain
			// LdapException.
			throw new LdapException(
					"Error al intentar eliminar usuario de rol",
					"Se produjo un error al intentar eliminar al usuario "
							+ usuario + " del rol " + rol, nex
							.getExplanation());
		}
	}
}
