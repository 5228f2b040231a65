/*
 * Declares the contract for administering user entries in a JNDI directory. It covers finding,
 * creating, modifying, locking and deleting users; membership in roles, groups and action groups;
 * and queries over applications, roles and DNs. Most operations take no user argument, so they act
 * on the user, user type and application an implementation holds, which the setters are the
 * declared way to supply. terminar is declared to end use of the repository. Failures are reported
 * as LdapException, alongside more specific checked exceptions.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.MiembroExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoPersonas;

import java.util.Collection;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public interface IAdministradorRepositorio {
	
	
	/**
	 * Callers must handle UserAuthorizationException separately from LdapException, since the
	 * signature declares both.
	 */
	public void buscarUsuarioAutorizado() throws UserAuthorizationException, LdapException;
	
	public boolean isUsuarioBloqueado() throws LdapException;
	public void bloquearUsuario() throws LdapException;
	public void desbloquearUsuario() throws LdapException;

	public void setFullMemberDN(boolean fullMemberDN);

	public boolean isFullMemberDN();
	
	/**
	 * Only this overload names the user explicitly. The single-argument overload and
	 * getUsuarioAtributos rely on the user the implementation already holds.
	 */
	public Attributes buscarUsuarioAtributos(String usuario, String[] atributos) throws UsuarioLdapException, LdapException;
	public Attributes buscarUsuarioAtributos(String[] atributos) throws UsuarioLdapException, LdapException;
	public Attributes getUsuarioAtributos() throws  UsuarioLdapException, LdapException;

	/**
	 * The result is a raw NamingEnumeration, so callers iterate it themselves and can close it
	 * when finished.
	 */
	public NamingEnumeration getUsuarios(String filtro, String[] atributos) throws LdapException;
	
	
	/**
	 * No checked exceptions are declared here, so callers can end use without a catch block.
	 */
	public void terminar();
	public void setUsuario(String usuario);
	public void setUsuarioTipo(int usuarioTipo);
	public void setAplicacion(String aplicacion);
	
	public Collection getUsuarioRoles() throws LdapException;
	/**
	 * This lookup is typed: it takes GrupoAccion values and returns GrupoPersonas. The
	 * neighbouring role and member lookups return raw collections whose element type the signature
	 * does not fix.
	 */
	public List<GrupoPersonas> getUsuarioGrupos(Collection<GrupoAccion> acciones) throws LdapException;
	public List getUsuariosInRol(String dn) throws LdapException;	
	public List getUsuariosInRolSinRef(String dn) throws LdapException;
	public List getMembersInRol(String dn) throws LdapException;
	public Collection getAplicacionRoles() throws LdapException;
	public void agregarUsuario(Attributes oAtributos) throws EntradaExistenteLdapException, LdapException;
	public void eliminarUsuario() throws EntradaExistenteLdapException, LdapException;
	public void modificarUsuario(Attributes oAtributos) throws LdapException;
	public void eliminarAtributosUsuario(Collection atributos)throws LdapException;
	/**
	 * The boolean flag is the only difference from the one-argument modificarUsuario.
	 */
	public void modificarUsuario(Attributes oAtributos, boolean bAgregarSiNoExiste) throws LdapException;
	public void modificarUsuarioPassword(String password) throws LdapException;
	/**
	 * This overload also passes the old password; the one-argument overload does not.
	 */
	public void modificarUsuarioPassword(String password, String oldPassword) throws LdapException;
	public void agregarMiembroAGrupo(String userDN) throws MiembroExistenteLdapException, LdapException;
	/**
	 * Several membership methods declare plain Exception, so callers must catch Exception broadly,
	 * not only directory errors.
	 */
	public void agregarUsuarioARol(String rol) throws MiembroExistenteLdapException, LdapException, Exception;
	public void agregarUsuarioAGrupo(String grupo)throws MiembroExistenteLdapException, LdapException;
	public void agregarUsuarioAGrupoAccion(String grupo, String accion) throws MiembroExistenteLdapException, LdapException, Exception;
	public void removerUsuarioRol(String rol) throws LdapException, Exception;
	public void removerUsuarioGrupo(String grupo) throws LdapException, Exception;
	public void removerUsuarioGrupoAccion(String grupo, String accion) throws LdapException, Exception;

	public boolean isUsuario() throws LdapException;
	public boolean isUsuario(String uid) throws LdapException;
	public Attributes getUsuarioAtributosBasicos() throws UsuarioLdapException, LdapException;
	public boolean isUsuarioInRol(String dn) throws LdapException;
	public boolean isUsuarioEnGrupo(String grupo) throws UsuarioLdapException, LdapException;
	public int contarUsuariosAutorizados() throws LdapException;
	/**
	 * This overload restricts the count to a role; getUsuariosAutorizados returns a single
	 * Attribute rather than a list.
	 */
	public int contarUsuariosAutorizados(String rol) throws LdapException;
	public Attribute getUsuariosAutorizados(String rol) throws LdapException;
	
	
	public boolean isUsuarioUnificado();
	public boolean isDnRolesExistente() throws UsuarioLdapException, LdapException;
	public boolean isDnValid(String dn) throws LdapException;
	/**
	 * Takes a base dn, a filter, the attributes to return and an integer scope, and returns the
	 * raw search results.
	 */
	public NamingEnumeration buscarEntradasTodoAmbiente(String dn, String filtro, String[] atributos, int intScope) throws LdapException;
	public List getGrupoAplicacionByRol(String dn) throws LdapException;
	public List getUsuariosInDNSinRef(String dn) throws LdapException;
	

}
