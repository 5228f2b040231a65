/*
 * Administers users, roles and groups in an LDAP directory for one application session, and leaves
 * creating and modifying users to subclasses. The constructors store the configuration,
 * application and user, then call setAmbiente to read connection data and iniciar to bind an
 * administrative connection (contextoAdminLdap). Most methods build a user DN such as
 * "<userAttributeId>=<usuario>,<DNusuarios(aplicacion)>" or a role DN
 * "cn=<rol>,<DNroles(aplicacion)>", then search, read or modify through that connection, turning
 * NamingException into LdapException subtypes. Role lookups combine direct membership,
 * nested-group entries from Contextos.getGruposAnidados, domain groups checked through other
 * administrators from Repositorio, and flag-based "ALL" roles. Callers set usuario and usuarioTipo
 * before user operations and call terminar to close the connection.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.EntradaExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.MiembroExistenteLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthorizationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserNotFoundLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UsuarioLdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.Repositorio;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoPersonas;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.PatternSelector;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;

public abstract class AdminLdapComun implements IAdministradorRepositorio
{
	/**
	 * Application name used by the constructors that receive no application; it is mutable and
	 * shared by every instance.
	 */
	protected static String defaultApplication = "IngresosBrutos";
	/**
	 * RDN constants for the groups, roles and authorized-users containers; isGrupo, isRol and
	 * isUsuariosAutorizados compare against the same literals written inline.
	 */
	public final static String GRUPO = "cn=Grupos";
	public final static String ROL = "cn=Roles";
	public final static String USUARIOS_AUTORIZADOS = "cn=UsuariosAutorizados";
  
	/**
	 * Connection settings copied from the configuration by setAmbiente; address, administrators
	 * DN, principal and password are what iniciar passes to conectarLDAP.
	 */
	private String ldapAddress;
	private String ldapBase;
	private String ldapDNadministradores;
	protected String ldapDNusuarios;
	private String principal;
	private String password;

	// datos de la sesion
	protected String aplicacion;
	/**
	 * RDN value of the user every user operation works on; it is combined with the configured user
	 * attribute id into DNs and member values, so it must be set first.
	 */
	protected String usuario;
	/**
	 * User type from UsuarioTO.getSeleccion; it picks the flag set in getFlagAllUsuarioRoles, the
	 * static configuration used for member values, and which domain groups are consulted.
	 */
	private int usuarioTipo;
	/**
	 * When true, group member values hold the full user DN: search filters end in "*", added or
	 * removed member values get ",<DNusuarios>" appended, and member values read back are cut at
	 * the first comma.
	 */
	protected boolean fullMemberDN = false;

	/**
	 * Administrative connection opened by iniciar and closed by terminar; it also keeps the
	 * results of buscarEntradas, which are then read one entry at a time with
	 * devolverEntradaSiguiente or siguienteEntradaConDN.
	 */
	protected SeguGrupoLDAP contextoAdminLdap;
	protected	IConfiguracionEstatica configuracion;

	protected static final Logger logger = Logger.getLogger(AdminLdapComun.class);

	/** Creates a new instance of AdminLdap */
	public AdminLdapComun(IConfiguracionEstatica config, UsuarioTO usuarioTO) throws LdapException, Exception
	{
		configuracion = config;
		this.setUsuario( usuarioTO.getCn() );
		this.setAplicacion( usuarioTO.getAplicacion() );
		this.setUsuarioTipo( usuarioTO.getSeleccion() );
		this.setAmbiente();
		this.iniciar();
	}

	/**
	 * Same setup order as the user constructor but without a user; usuario stays null until
	 * setUsuario is called.
	 */
	public AdminLdapComun(IConfiguracionEstatica config, String aplicacion) throws LdapException, Exception
	{
		configuracion = config;
		this.setAplicacion(aplicacion);
		this.setAmbiente();
		this.iniciar();
	}

	/**
	 * Uses defaultApplication as the application, then reads settings and connects.
	 */
	public AdminLdapComun(IConfiguracionEstatica config) throws LdapException, Exception
	{
		configuracion = config;
		this.setAplicacion(defaultApplication);
		this.setAmbiente();
		this.iniciar();
	}


	/**
	 * Opens no connection and leaves configuracion null, so anything that reads configuration or
	 * contextoAdminLdap needs a subclass to supply them first.
	 */
	public AdminLdapComun()
	{
		this.setAplicacion(defaultApplication);
	}


	/**
	 * Escapa los caracteres especiales de un valor usado dentro de un filtro LDAP
	 */
	private static String escaparValorFiltro(String valor)
	{
		// A null value is returned unchanged; StringBuffer.append then writes the text "null" into
		// the filter.
		if ( valor == null )
			return null;
		StringBuffer escapado = new StringBuffer();
		// Each character is handled once, so the backslashes inserted for escapes are never
		// escaped again; for example "a*b(" becomes "a\2ab\28".
		for ( int i = 0; i < valor.length(); i++ )
		{
			char c = valor.charAt(i);
			// The five characters that have special meaning in an LDAP search filter are replaced
			// by a backslash and their two-digit hex code; every other character is copied as is.
			switch (c)
			{
				case '\\': escapado.append("\\5c"); break;
				case '*': escapado.append("\\2a"); break;
				case '(': escapado.append("\\28"); break;
				case ')': escapado.append("\\29"); break;
				case '\0': escapado.append("\\00"); break;
				default: escapado.append(c);
			}
		}
		return escapado.toString();
	}


	/**
	 * Realiza las tareas de inicializacion de administrador de usuarios (Conecta con LDAP)
	 * @throws LdapException
	 * @throws Exception
	 */
	protected void iniciar() throws LdapException, Exception
	{
		try
		{
			// Each call creates a new SeguGrupoLDAP, so calling iniciar again replaces the
			// previous connection object without closing it.
			contextoAdminLdap = new SeguGrupoLDAP();
			// hay que setearle el atributo del usuario
			contextoAdminLdap.setAttributeId(this.configuracion.getAdminAttributeId());
			// Binds with the administrative principal and password under the administrators DN
			// taken from configuration.
			contextoAdminLdap.conectarLDAP( ldapDNadministradores, ldapAddress, principal, password);
		}
		catch (NamingException nex)
		{
			// Connection failures become LdapException carrying the naming explanation; any other
			// exception is rethrown unchanged.
			throw new LdapException("Error de conexión",
				                    "Problemas de conexión con el repositorio de usuarios", nex.getExplanation());
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}


	public void setUsuario(String usuario)
	{
		this.usuario = usuario;
	}


	/**
	 * Realiza una consulta para saber si el usuario está autorizado por la aplicación seteada
	 * (Busca sus roles y si no se encuentra ninguno levanta la excepción)
	 * 
	 * @throws UserAuthorizationException
	 * @throws LdapException
	 */
	public void buscarUsuarioAutorizado() throws UserAuthorizationException, LdapException
	{
		try
		{
			// Authorization means at least one role from getUsuarioRoles, which includes roles
			// granted by ALL flags as well as direct and nested membership.
			Collection roles = getUsuarioRoles();
			if ( roles.size() == 0 )
			{
				throw new UserAuthorizationException("Usuario no Autorizado",
				                                     "El usuario no está autorizado para acceder a la aplicación",
				                                     "El usuario " + this.usuario + " no está autorizado para acceder a la aplicación");
			}
		}
		catch (LdapException lex)
		{
			// A repository failure is rethrown as a new LdapException that keeps only the English
			// explanation of the original.
			throw new LdapException("Error de acceso al repositorio",
			                        "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
                                    lex.getExplicacionIngles());
		}
	}



	/**
	 * Indica si el usuario está BLOQUEADO (userState = bloq)
	 * 
	 * @throws LdapException
	 */
	public boolean isUsuarioBloqueado() throws LdapException
	{
		// The DN is built from the raw usuario without escaping, e.g. attribute id "cn", usuario
		// "jperez" and users DN "ou=U,o=X" give "cn=jperez,ou=U,o=X".
		StringBuffer dn = new StringBuffer(this.configuracion.getUserAttributeId());
		dn.append("=");
		dn.append(this.usuario);
		dn.append(",");
		dn.append(this.configuracion.getDNusuarios(this.aplicacion));

		try
		{
			Attributes atributosUsuario = this.contextoAdminLdap.getAtributosDN(dn.toString());
			// A user with no userState attribute is treated as not blocked.
			if ( atributosUsuario.get("userState") == null )
				return false;
			else
			{
				// Only the first value of userState is read, and any value containing "bloq"
				// anywhere counts as blocked.
				String estado = (String) atributosUsuario.get("userState").get();
				if (estado.indexOf("bloq") != -1)
					return true;
				else
					return false;
			}
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
				                    "Se produjo un error de acceso al intentar identificar si el usuario estaba bloqueado",
				                    nex.getExplanation());
		}
	}


	/**
	 * Obtiene para una aplicacion cuál es el DN correspondiente a roles
	 * y lo busca en el repositorio: si existe OK / sino NO
	 * 
	 * @throws UsuarioLdapException
	 * @throws LdapException
	 */
	public boolean isDnRolesExistente() throws UsuarioLdapException, LdapException
	{
		// The search uses object scope on the roles DN itself, so true means that exact entry
		// exists and is a groupOfNames.
		String filter = "(objectclass=groupofNames)";
		String[] atributosBuscados = { "cn" };
		String dnRoles = this.configuracion.getDNroles(this.aplicacion);

		try
		{
			// Only whether the enumeration has at least one result matters; no entry is read.
			NamingEnumeration nenum = this.contextoAdminLdap.buscarEntradasEnum(dnRoles, filter, atributosBuscados, SearchControls.OBJECT_SCOPE);

			if ( nenum.hasMore() )
				return true;
			else
				return false;
		}
		catch (NameNotFoundException nnfex)
		{
			// A missing roles entry is reported as false instead of an error.
			return false;
		}
		catch (NamingException nex)
		{
			// Some servers report a missing base entry with a generic NamingException, so these
			// two message texts are also read as "does not exist"; any other failure becomes
			// LdapException.
			if ( nex.getMessage().endsWith("No Such Object]") || (nex.getMessage().indexOf("not found in the database") != -1) )
				return false;
			else
				throw new LdapException("Error de acceso al repositorio",
						                "Se produjo un error de acceso al intentar buscar la entrada de roles: " + dnRoles,
						                nex.getExplanation());
		}
	}




	/**
	 * Marca a un usuario como bloqueado (userState con valor "bloq")
	 * 
	 * @throws LdapException
	 */
	public void bloquearUsuario() throws LdapException
	{
		StringBuffer dn = new StringBuffer(this.configuracion.getUserAttributeId());
		dn.append("=");
		dn.append(this.usuario);
		dn.append(",");
		dn.append(this.configuracion.getDNusuarios(this.aplicacion));
		try
		{
			// The entry is read before the blocked check so the same attribute set can be reused
			// for the modify in the else branch.
			Attributes atributosUsuario = this.contextoAdminLdap.getAtributosDN(dn.toString());
			// Blocking an already blocked user does nothing.
			if ( !isUsuarioBloqueado() )
			{
				try
				{
					// The usuarioInternetDSI object class is added before userState is written
					// when the entry does not already list it.
					if ( !((atributosUsuario.get("objectclass").contains("usuarioInternetDSI"))) )
					{
						this.contextoAdminLdap.agregarAtributo(dn.toString(),
							                                   "objectclass",
							                                   "usuarioInternetDSI");
					}
				}
				catch (NamingException nex)
				{
					// An error whose explanation contains "[LDAP: error code 20" is ignored here
					// so the block continues; any other failure aborts.
					if (nex.getExplanation().indexOf("[LDAP: error code 20") == -1)
					{
						throw new LdapException("Fallo al intentar bloquear al usuario",
							                    "Se produjo un fallo al intentar bloquear al usuario " + this.usuario,
							                    nex.getExplanation());
					}
				}
				// userState is added when absent and replaced otherwise.
				if ( atributosUsuario.get("userState") == null )
				{
					this.contextoAdminLdap.agregarAtributo(dn.toString(),
		                                                   "userState",
		                                                   "bloq");
				}
				else
				{
					// objectclass, cn and userpassword are removed from the read copy so only the
					// remaining attributes, including the new userState, are sent to
					// modificarAtributosEntrada.
					atributosUsuario.put("userState", "bloq");
					atributosUsuario.remove("objectclass");
					atributosUsuario.remove("cn");
					atributosUsuario.remove("userpassword");
					this.contextoAdminLdap.modificarAtributosEntrada(dn.toString(),
							                                         atributosUsuario);
				}
			}
		}
		catch (NamingException nex)
		{
			// Same code-20 rule as above for failures of the read or the write.
			if ( (nex.getExplanation().indexOf("[LDAP: error code 20") == -1) )
			{
				throw new LdapException("Fallo al intentar bloquear al usuario",
						                "Se produjo un fallo al intentar bloquear al usuario " +
						                this.usuario,
						                nex.getExplanation());
			}

		}
	}


	/**
	 * Desbloquea al usuario (borra su atributo userState)
	 * 
	 * @throws LdapException
	 */
	public void desbloquearUsuario() throws LdapException
	{
		StringBuffer dn = new StringBuffer(this.configuracion.getUserAttributeId());
		dn.append("=");
		dn.append(this.usuario);
		dn.append(",");
		dn.append(this.configuracion.getDNusuarios(this.aplicacion));
		try
		{
			// The attribute is deleted only when isUsuarioBloqueado is true, so a userState value
			// without "bloq" is left in place.
			if ( isUsuarioBloqueado() )
			{
				this.contextoAdminLdap.borrarAtributo(dn.toString(), "userState");
			}
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar desbloquear",
	                                "Se produjo un error al intentar desbloquear al usuario " +
	                                this.usuario,
	                                nex.getExplanation());
		}
	}


	/**
	 * Busca al usuario para devolver la lista de atributos solicitada
	 *
	 * @throws UsuarioLdapException
	 * @throws LdapException
	 */
	public Attributes buscarUsuarioAtributos(String[] atributosBuscados)
	                                                             throws UsuarioLdapException, LdapException
	{
		// Unlike the DN-based methods, the user value is escaped here; for example usuario "a*"
		// with attribute id "cn" gives "(cn=a\2a)".
		StringBuffer filter = new StringBuffer("(");
		filter.append(this.configuracion.getUserAttributeId());
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		filter.append(")");

		try
		{
			// One-level search directly under the application's users DN; only the first entry
			// returned is used.
			this.contextoAdminLdap.buscarEntradas(this.configuracion.getDNusuarios(this.aplicacion),
					                              filter.toString(), atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.devolverEntradaSiguiente();

			// No match is reported as UserNotFoundLdapException rather than a null result.
			if ( atributosDevueltos == null )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
					                                "Usuario " + this.usuario + " no hallado",
					                                "Usuario " + this.usuario + " no hallado");
			}
			return atributosDevueltos;
		}
		catch (NameNotFoundException nnfex)
		{
			// A missing users DN is also reported as the user not being found.
			throw new UserNotFoundLdapException("Usuario no encontrado",
				                                "Usuario " + this.usuario + " no hallado",
				                                "Usuario " + this.usuario + " no hallado");
		}
		catch (NamingException nex)
		{
			// Same message texts as isDnRolesExistente are read as not found; any other naming
			// failure becomes a generic LdapException.
			if ( nex.getMessage().endsWith("No Such Object]") || (nex.getMessage().indexOf("not found in the database") != -1) )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
		                                            "Usuario " + this.usuario + " no hallado",
		                                            "Usuario " + this.usuario + " no hallado");
			}
			throw new LdapException("Error de acceso al repositorio",
				                    "Se produjo un error de acceso al intentar buscar el usuario en el repositorio",
				                    nex.getExplanation());
		}
	}
	
	/**
	 * Busca al usuario para devolver la lista de atributos solicitada
	 * A través del autenticationID solicitado
	 *
	 * @throws UsuarioLdapException
	 * @throws LdapException
	 */
	public Attributes buscarUsuarioAtributos(String autenticacionID, String[] atributosBuscados) 
																							 throws UsuarioLdapException, LdapException
	{ 
		
		// The attribute name comes from the caller while the value searched for is still
		// this.usuario, e.g. ("mail", ...) with usuario "jperez" gives "(mail=jperez)".
		StringBuffer filter = new StringBuffer("(");
		filter.append( autenticacionID );  
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		filter.append(")");
		 
		try
		{
			// Searches the same users DN as the other overload and applies the same not-found
			// rules.
			this.contextoAdminLdap.buscarEntradas(this.configuracion.getDNusuarios(this.getAplicacion()),
					                              filter.toString(), atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.devolverEntradaSiguiente();

			if ( atributosDevueltos == null )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
					                                "Usuario " + this.usuario + " no hallado",
					                                "Usuario " + this.usuario + " no hallado");
			}
			return atributosDevueltos;
		}
		catch (NameNotFoundException nnfex)
		{
			throw new UserNotFoundLdapException("Usuario no encontrado",
				                                "Usuario " + this.usuario + " no hallado",
				                                "Usuario " + this.usuario + " no hallado");
		}
		catch (NamingException nex)
		{
			if ( nex.getMessage().endsWith("No Such Object]") || (nex.getMessage().indexOf("not found in the database") != -1) )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
		                                            "Usuario " + this.usuario + " no hallado",
		                                            "Usuario " + this.usuario + " no hallado");
			}
			throw new LdapException("Error de acceso al repositorio",
				                    "Se produjo un error de acceso al intentar buscar el usuario en el repositorio",
				                    nex.getExplanation());
		}
	}



	/**
	 * Devuelve todos los atributos del usuario
	 * 
	 * @throws UsuarioLdapException
	 * @throws LdapException
	 */
	public Attributes getUsuarioAtributos() throws UsuarioLdapException, LdapException
	{
		// Reads the entry directly by DN instead of searching, so the DN must match the user's
		// exact RDN.
		StringBuffer dn = new StringBuffer(this.configuracion.getUserAttributeId());
		dn.append("=");
		dn.append(this.usuario);
		dn.append(",");
		dn.append(this.configuracion.getDNusuarios(this.aplicacion));
		try
		{
			Attributes atributosDevueltos = this.contextoAdminLdap.getAtributosDN(dn.toString());
			if ( atributosDevueltos == null )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
					                                "Usuario " + this.usuario + " no hallado",
					                                "Usuario " + this.usuario + " no hallado");
			}
			// The password attribute is dropped before the attributes are returned.
			atributosDevueltos.remove("userpassword");
			return atributosDevueltos;
		}
		catch (NameNotFoundException nnfex)
		{
			throw new UserNotFoundLdapException("Usuario no encontrado",
                    							"Usuario " + this.usuario + " no hallado",
                    							"Usuario " + this.usuario + " no hallado");
		}
		catch (NamingException nex)
		{
			if ( nex.getMessage().endsWith("No Such Object]") || (nex.getMessage().indexOf("not found in the database") != -1) )
			{
				throw new UserNotFoundLdapException("Usuario no encontrado",
		                                            "Usuario " + this.usuario + " no hallado",
		                                            "Usuario " + this.usuario + " no hallado");
			}
			throw new LdapException("Error de acceso al repositorio",
	                                "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
	                                nex.getExplanation());
		}
	}



	/**
	 * Desconecta al BindDN de administración
	 */
	public void terminar()
	{
		// Safe to call when no connection was opened, as with the no-argument constructor.
		if ( this.contextoAdminLdap != null )
			this.contextoAdminLdap.desconectarLDAP();
	}



	/**
	 * Devuelve una colección de roles a los cuales pertence el usuario.
	 * ROL = (NOMBRE, DESCRIPCION)
	 * 
	 * @throws LdapException
	 */
	public Collection getUsuarioRoles() throws LdapException
	{
		// Roles found in the directory come first; getFlagAllUsuarioRoles then adds flag-granted
		// roles into the same collection.
		Collection rolCollection = getRepoUsuarioRoles();
		getFlagAllUsuarioRoles( rolCollection );
		return rolCollection;
	} 

	protected void getFlagAllUsuarioRoles( Collection rolCollection ){  
		if( rolCollection == null ) {
			 rolCollection = new ArrayList();	 
		}

 
		// Each user type maps to the flags it accepts; both domain types also accept "ALL_DOMAIN",
		// and a type matching none of these adds nothing.
		if ( usuarioTipo == Constantes.DOMINIO_DSI_TIPO ){ 
			String[] flags =  {"ALL_DOMAIN_DSI", "ALL_DOMAIN"};
			addGroupALLRolsToRolCollecion( aplicacion, rolCollection,flags );
		}	 

		if ( usuarioTipo == Constantes.DOMINIO_ARBA_TIPO ){ 
			String[] flags =  {"ALL_DOMAIN_ARBA", "ALL_DOMAIN"};
			addGroupALLRolsToRolCollecion( aplicacion, rolCollection,flags );
		}

		if ( usuarioTipo == Constantes.RACF_TIPO ){ 
			String[] flags =  {"ALL_RACF"};
			addGroupALLRolsToRolCollecion( aplicacion, rolCollection,flags );
		}

		// Both mail user types share the "ALL_MAIL" flag.
		if ( usuarioTipo == Constantes.MAIL_TIPO || 
				usuarioTipo == Constantes.MAIL_APLICACIONES_TIPO ){ 
			String[] flags =  {"ALL_MAIL"};
			addGroupALLRolsToRolCollecion( aplicacion, rolCollection,flags );	
		}
	}

	protected Collection getRepoUsuarioRoles() throws LdapException
	{
		// Only cn and description are requested, which are all that GrupoAccion is built from.
		String[] atributosBuscados = { "cn", "description" };
		Collection roles = new ArrayList(5);
		// The filter matches the member value; with fullMemberDN and usuario "jperez" it is
		// "(member=cn=jperez*)", which matches "cn=jperez,ou=U,o=X".
		StringBuffer filter = new StringBuffer("(member=");
		filter.append(this.configuracion.getUserAttributeId());
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		if ( this.fullMemberDN )
			filter.append("*)");
		else
			filter.append(")");
		String ldapDNroles = this.configuracion.getDNroles( getAplicacion() );
		// With no roles DN configured for the application the user simply has no directory roles.
		if ( ldapDNroles == null )
			return roles;


		try
		{  
			// Subtree search below the roles DN for every groupOfNames-style entry listing the
			// user.
			this.contextoAdminLdap.buscarEntradas(ldapDNroles, filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE);
			Attributes rolEncontrado = new BasicAttributes(true); 
			// Each directly found entry becomes a GrupoAccion from its cn and optional
			// description.
			while ( (rolEncontrado = this.contextoAdminLdap.devolverEntradaSiguiente()) != null )
			{
				String descripcion = null; 
				if ( rolEncontrado.get("description") != null )
					descripcion = (String) rolEncontrado.get("description").get();
				
				GrupoAccion grupoAccion = new GrupoAccion( (String) rolEncontrado.get("cn").get(), descripcion);
				roles.add(grupoAccion);
				
			}
			// por Grupos Anidados - Por cada rol de la aplicacion, verificamos si no fue encontrado en los roles
			// En caso de no estar en la lista original, es porque está anidado por un grupo.
			Iterator rolesAplicacion = getAplicacionRoles().iterator(); 
			Attribute gruposAnidados = null;
			// Second pass over the application's configured roles: a role not found directly may
			// still apply through a nested group.
			while( rolesAplicacion.hasNext() )
			{
				Rol rolAplicacion = (Rol) rolesAplicacion.next();
				Iterator rolesEncontradosIterator = roles.iterator();
				boolean encontrado = false;
				// Names are compared ignoring case, so "Admin" and "ADMIN" count as the same role.
				while( rolesEncontradosIterator.hasNext() )
				{
					Rol rolYaEncontrado = (Rol) rolesEncontradosIterator.next();
					if ( rolYaEncontrado.getNombre().equalsIgnoreCase( rolAplicacion.getNombre() ))
					{
						encontrado = true;
						break; // sale del while

					}
				}

				if ( !encontrado )
				{
					// Nested-group entries are looked up by role name in the map from Contextos
					// for this application.
					Map gruposAnidadosMap = Contextos.getGruposAnidados(aplicacion);
 
					if( gruposAnidadosMap == null )
					{
						logger.debug("No se pudo obtener los grupos anidados de " + aplicacion);
					}
					else
					{
						gruposAnidados = (Attribute) gruposAnidadosMap.get( rolAplicacion.getNombre() ); 
					}
					
					 if ( gruposAnidados != null ){
						// pregunto si está el usuario en alguno de los grupos anidados
						for ( int i=0; i<gruposAnidados.size(); i++)
						{
							String entrada = (String) gruposAnidados.get(i);
							// The same member filter is run below each nested entry in turn; the
							// first entry that returns a match grants the role.
							this.contextoAdminLdap.buscarEntradas( entrada, filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE);
							rolEncontrado = this.contextoAdminLdap.devolverEntradaSiguiente();
							if(rolEncontrado != null)
								{
									// The role is flagged as granted by reference and records
									// whether the entry sits under cn=Grupos or cn=Roles before
									// being added.
									rolAplicacion.setRef(true);
									try 
									{
										if (isGrupo(entrada) )
											rolAplicacion.setGrupo(entrada);
										
										if (isRol(entrada) )
											rolAplicacion.setReferencia(entrada);
											
										
									}
									catch (Exception ex) 
									{
										logger.error("Fallo al verificar si es un grupo: " + entrada+" - " + ex.getMessage());
									}
									roles.add(rolAplicacion);
									// Stops at the first matching nested entry, so the role is
									// added once per pass.
									break;
								}
								else
								{
									try 
									{
										// With no direct match in a cn=Grupos entry, the domain
										// groups linked to it are checked;
										// isUsuarioEnGruposDominio adds the role itself when the
										// user is found.
										if (isGrupo(entrada) )
										{ // Recorre grupos de dominio
											isUsuarioEnGruposDominio(entrada, rolAplicacion, roles);
										}
									} 
									catch (Exception ex) 
									{
											logger.error("Fallo al buscar en Grupo de Dominio: " + entrada+" - " + ex.getMessage());
									}
								}
							} //FIN Grupos Anidados
						}
					}
				}
			// The result mixes GrupoAccion objects from the directory search with Rol objects
			// taken from getAplicacionRoles.
			return roles;
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
					"Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
					nex.getExplanation());
		}
	}


	public List<GrupoPersonas> getUsuarioGrupos(Collection<GrupoAccion> gruposAcciones) throws LdapException
	{
		String[] atributosBuscados = { "cn", "description" };
		StringBuffer filter = new StringBuffer("(member=");
		// The user attribute id comes from the static configuration for usuarioTipo, not from
		// this.configuracion.
		filter.append( Contextos.getConfiguracionEstatica( this.usuarioTipo )
				.getUserAttributeId() );
		
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		
		if ( this.fullMemberDN )
			filter.append("*)");
		else
			filter.append(")");
		
		// Persons groups are collected in list order without duplicates, using the groups' own
		// equality.
		List<GrupoPersonas> gruposPersonas = new ArrayList();
		Attribute gruposAnidados = null;
		// For each action group, every nested entry is checked in order, and each entry where the
		// user is found yields one persons group.
		for( GrupoAccion grupoAccion : gruposAcciones )
		{
			Map gruposAnidadosMap = Contextos.getGruposAnidados( this.aplicacion );

			if ( gruposAnidadosMap == null )
			{
				logger.debug("No se pudo obtener los grupos anidados de " + this.aplicacion);
			}
			else
			{
				gruposAnidados = (Attribute) gruposAnidadosMap.get( grupoAccion.getNombre() );

			}
			
			if ( gruposAnidados != null )
			{
				for ( int i=0; i<gruposAnidados.size(); i++ )
				{
					try
					{
						// pregunto si está el usuario en alguno de los grupos anidados
						String entrada = (String) gruposAnidados.get(i);
						
						this.contextoAdminLdap.buscarEntradas( entrada, 
								                               filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE );

						Attributes grupoEncontrado = this.contextoAdminLdap.devolverEntradaSiguiente();
						boolean existeEnGrupo = false;
						if ( grupoEncontrado != null )
						{
							// Found directly: the action group is flagged as granted by reference
							// and records the entry as a group or a role reference.
							grupoAccion.setRef(true);
							existeEnGrupo = true;
							try   
							{
								if ( isGrupo(entrada) )
									grupoAccion.setGrupo(entrada);

								if ( isRol(entrada) )
									grupoAccion.setReferencia(entrada);
							}
							catch (Exception ex) 
							{
								logger.error("Fallo al verificar si es un grupo: " + entrada + " - " + ex.getMessage());
							}
						}
						else 
						{
							try
							{
								//buscar en admins de grupos de dominio
								if ( isGrupo(entrada) )
								{
									// Not found directly: for entries under cn=Grupos the domain
									// groups linked to the entry are checked through other
									// administrators.
									if ( isUsuarioEnGruposDominio(entrada, grupoAccion, gruposAcciones) )
									{
										existeEnGrupo = true;
									}
								}
							}
							catch (Exception ex) 
							{
								logger.error("Fallo al buscar en Grupo de Dominio: " + entrada + " - " + ex.getMessage());
							}
						} 

						try
						{
							if ( existeEnGrupo )
							{
								// The persons group is resolved by the name taken from the entry
								// DN together with the action group's application group.
								String nombreGrupoPersonas = Utiles.getGroupNameFromDN( entrada );
								
								GrupoPersonas grupoPersonas = Contextos.getGrupoPersonas( grupoAccion.getGrupoAplicacion(), 
									                                                      nombreGrupoPersonas );
								
								if ( !gruposPersonas.contains( grupoPersonas ) )
								{
									gruposPersonas.add( grupoPersonas );
								}
							}
						}
						catch (Exception ex) {}
					}
					catch (NamingException nex)
					{
						// A directory search failure ends the whole call with LdapException.
						throw new LdapException("Error de acceso al repositorio",
							                    "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
							                    nex.getExplanation());
					}
				}
			}
		}

		return gruposPersonas;
	}


	public List getUsuariosInRol( String rol ) throws LdapException
	{
		// Reads the member attribute of the role entry cn=<rol>,<DNroles>; rol is inserted into
		// the DN as given.
		String filter = "(objectclass=groupofNames)";
		String atributosBuscar[] = { "member" };
		StringBuffer dnRol = new StringBuffer("cn");
		dnRol.append("=");
		dnRol.append(rol);
		dnRol.append(",");
		dnRol.append(this.configuracion.getDNroles( getAplicacion() ));
		List lista = null;
		Set set = new HashSet();
		try
		{
			this.contextoAdminLdap.buscarEntradas( dnRol.toString(), 
				                                   filter, atributosBuscar, SearchControls.SUBTREE_SCOPE );
			Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();

			if ( atributos != null )
			{
				Attribute atributo = atributos.get("member");
				// The placeholder member written by agregarRol is not a user, so it is removed
				// before the values are read.
				atributo.remove("cn=miembroPertenecienteAlGrupo");
				for (int i = 0; i < atributo.size(); i++)
				{ 
					String atributoValue = (String) atributo.get(i);
					// The member name is the text after the first '=', e.g. "cn=jperez,ou=U" gives
					// "jperez,ou=U"; with fullMemberDN it is then cut at the first comma to
					// "jperez".
					String miembro =
					this.fullMemberDN ? atributoValue.substring(atributoValue.indexOf('=') + 1) :
						                atributoValue.substring(atributoValue.indexOf('=') + 1);
					if ( this.fullMemberDN )
					{
						int indexOfUserEnds = miembro.indexOf(",");
						if ( indexOfUserEnds != -1 )
						{
							miembro = miembro.substring(0, indexOfUserEnds);
						}
					}
					// The set removes duplicates, so a user listed twice is returned once.
					set.add( miembro );
				}
				// Members of the role's nested groups and linked domain groups are added to the
				// same set.
				getUsuariosGruposAnidados(this.aplicacion, rol, set);
				lista = new ArrayList(set.size());
				lista.addAll(set);
				return lista;
			}
			// No role entry found is an error, not an empty list.
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString(),
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString());
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
				                    "Se produjo un error al intentar buscar los usuarios del rol " +
				                    dnRol.toString(),
				                    nex.getExplanation());
		}
	}
	
	
	/**
	 * Same as getUsuariosInRol but returns direct members only, without nested groups or domain
	 * groups.
	 */
	public List getUsuariosInRolSinRef( String rol ) throws LdapException
	{
		String filter = "(objectclass=groupofNames)";
		String atributosBuscar[] = { "member" };
		StringBuffer dnRol = new StringBuffer("cn");
		dnRol.append("=");
		dnRol.append(rol);
		dnRol.append(",");
		dnRol.append(this.configuracion.getDNroles( getAplicacion() ));
		List lista = null;
		Set set = new HashSet();
		try
		{
			this.contextoAdminLdap.buscarEntradas( dnRol.toString(), 
				                                   filter, atributosBuscar, SearchControls.SUBTREE_SCOPE );
			Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();

			if ( atributos != null )
			{
				Attribute atributo = atributos.get("member");
				atributo.remove("cn=miembroPertenecienteAlGrupo");
				for (int i = 0; i < atributo.size(); i++)
				{ 
					String atributoValue = (String) atributo.get(i);
					String miembro =
					this.fullMemberDN ? atributoValue.substring(atributoValue.indexOf('=') + 1) :
						                atributoValue.substring(atributoValue.indexOf('=') + 1);
					if ( this.fullMemberDN )
					{
						int indexOfUserEnds = miembro.indexOf(",");
						if ( indexOfUserEnds != -1 )
						{
							miembro = miembro.substring(0, indexOfUserEnds);
						}
					}
					set.add( miembro );
				}
				lista = new ArrayList(set.size());
				lista.addAll(set);
				return lista;
			}
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString(),
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString());
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
				                    "Se produjo un error al intentar buscar los usuarios del rol " +
				                    dnRol.toString(),
				                    nex.getExplanation());
		}
	}

	
	public boolean isUsuarioInRol( String rol ) throws LdapException
	{
		// Uses the full role lookup, so direct, nested, domain and ALL-flag roles all count.
		Collection roles = getUsuarioRoles();
		if ( !roles.isEmpty() )
		{
			Iterator iterator = roles.iterator();
			Rol rolObject;
			// Scans until a role's name equals rol exactly, case-sensitive, returning false when
			// the iterator is exhausted.
			do
			{
				if ( !iterator.hasNext() )
					return false;
				rolObject = (Rol) iterator.next();
			}
			while ( !rolObject.getNombre().equals(rol) );
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Direct members of the role entry, read with the same rules as getUsuariosInRolSinRef;
	 * getUsuariosGrupoDominio calls it on domain administrators.
	 */
	public List getMembersInRol( String rol ) throws LdapException
	{
		String filter = "(objectclass=groupofNames)";
		String atributosBuscar[] = { "member" };
		StringBuffer dnRol = new StringBuffer("cn");
		dnRol.append("=");
		dnRol.append(rol);
		dnRol.append(",");
		dnRol.append(this.configuracion.getDNroles( getAplicacion() ));
		List lista = null;
		Set set = new HashSet();
		try
		{
			this.contextoAdminLdap.buscarEntradas( dnRol.toString(), 
				                                   filter, atributosBuscar, SearchControls.SUBTREE_SCOPE );
			Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();

			if ( atributos != null )
			{
				Attribute atributo = atributos.get("member");
				atributo.remove("cn=miembroPertenecienteAlGrupo");
				for (int i = 0; i < atributo.size(); i++)
				{ 
					String atributoValue = (String) atributo.get(i);
					String miembro =
					this.fullMemberDN ? atributoValue.substring(atributoValue.indexOf('=') + 1) :
						                atributoValue.substring(atributoValue.indexOf('=') + 1);
					if ( this.fullMemberDN )
					{
						int indexOfUserEnds = miembro.indexOf(",");
						if ( indexOfUserEnds != -1 )
						{
							miembro = miembro.substring(0, indexOfUserEnds);
						}
					}
					set.add( miembro );
				}
				lista = new ArrayList(set.size());
				lista.addAll(set);
				return lista;
			}
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString(),
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString());
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
				                    "Se produjo un error al intentar buscar los usuarios del rol " +
				                    dnRol.toString(),
				                    nex.getExplanation());
		}
	}



	/**
	 * Devuelve una colección con todos los roles y descripciones de la aplicación
	 * ROL = (NOMBRE, DESCRIPCION)
	 * 
	 * @throws LdapException
	 */
	public Collection getAplicacionRoles() throws LdapException
	{
		// Application roles come from the configuration cached in Contextos, not from a directory
		// search.
		return Contextos.getGruposAcciones(getAplicacion());
	} 
	

	/**
	 * Agrega un nuevo usuario al ambiente LDAP seteado
	 * 
	 * @throws EntradaExistenteLdapException
	 * @throws LdapException
	 */
	public abstract void agregarUsuario(Attributes attrs) throws EntradaExistenteLdapException, LdapException;



	/**
	 * Elimina un usuario del ambiente LDAP seteado
	 * El DN del usuario se construye con el atributo de usuario y el DN de usuarios de la aplicación
	 * 
	 * @throws LdapException
	 */
	public void eliminarUsuario() throws LdapException
	{
		try
		{
			// A missing user is rejected before any DN is built.
			if ( this.usuario == null )
			{
				throw new LdapException("Fallo al eliminar Usuario",
					                    "Se produjo un fallo al intentar eliminar al usuario " +
					                    this.usuario + " del repositorio",
					                    "Usuario nulo");
			}
			StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId());
			dnUsuario.append("=");
			dnUsuario.append(this.usuario);
			dnUsuario.append(",");
			dnUsuario.append(this.configuracion.getDNusuarios(this.aplicacion));
			// Deletes the whole user entry by DN built from the raw usuario.
			this.contextoAdminLdap.borrarEntrada( dnUsuario.toString() );
		}
		catch (NamingException nex)
		{
			throw new LdapException("Fallo al eliminar Usuario",
                                    "Se produjo un fallo al intentar eliminar al usuario " +
                                    this.usuario + " del repositorio",
                                    nex.getExplanation());
		}
		catch (Exception ex)
		{
			// Any other failure is rewrapped as LdapException with its message.
			throw new LdapException("Fallo al eliminar Usuario",
			                        "Se produjo un fallo al intentar eliminar al usuario " +
			                        this.usuario + " del repositorio",
			                        ex.getMessage());
		}
	}



	/**
	 * Eliminina los atributos seleccionados del usuario
	 * La collection debe contener solo strings
	 * 
	 * @throws LdapException
	 */
	public void eliminarAtributosUsuario(Collection atributos) throws LdapException
	{
		// A null collection is a no-op.
		if ( atributos == null )
			return;

		try
		{
			StringBuffer dnUsuario = new StringBuffer(this.configuracion.getUserAttributeId());
			dnUsuario.append("=");
			dnUsuario.append(this.usuario);
			dnUsuario.append(",");
			dnUsuario.append(this.configuracion.getDNusuarios(this.aplicacion));
			// The current attributes are read first so only attributes the user actually has are
			// deleted; a missing user raises the not-found exception from getUsuarioAtributos.
			Attributes atributosEncontrados = getUsuarioAtributos();

			for ( Iterator iterator = atributos.iterator(); iterator.hasNext();)
			{
				Object atributo = iterator.next();
				// Elements that are not Strings are skipped without error.
				if ( atributo instanceof String )
					if ( atributosEncontrados.get( (String) atributo) != null )
					{
						this.contextoAdminLdap.borrarAtributo( dnUsuario.toString(), (String) atributo);
					}
			}
		}
		catch (NamingException nex)
		{
			throw new LdapException("Fallo al modificar usuario",
				                    "Se produjo un fallo al modificar los datos del usuario " +
				                    this.usuario,
				                    nex.getExplanation());
		}
	}



	/**
	 * Modifica los atributos del usuario
	 * 
	 * @throws LdapException
	 */
	public abstract void modificarUsuario(Attributes attrs) throws LdapException;


	/**
	 * Modifica los atributos del usuario (abstracto)
	 * 
	 * @throws LdapException
	 */
	public abstract void modificarUsuario(Attributes attrs, boolean incluirPassword) throws LdapException;


	/**
	 * Crea o cambia la password a un usuario
	 * 
	 * @throws LdapException
	 */
	public abstract void modificarUsuarioPassword(String nuevaPassword) throws LdapException;



	/**
	 * Agrega el usuario a un grupo en LDAP
	 * 
	 * @throws MiembroExistenteLdapException
	 * @throws LdapException
	 */
	public void agregarMiembroAGrupo( String grupo ) throws MiembroExistenteLdapException, LdapException
	{
		try
		{
			// The group DN is fixed as cn=<grupo>,cn=Grupos,<DNbase>, independent of the
			// application.
			StringBuffer dnGrupo = new StringBuffer("cn");
			dnGrupo.append("=");
			dnGrupo.append(grupo);
			dnGrupo.append(",");
			dnGrupo.append("cn=Grupos");
			dnGrupo.append(",");
			dnGrupo.append(this.configuracion.getDNbase());
			// The member value is "<attribute id>=<usuario>" from the static configuration for the
			// user type, without a full-DN suffix.
			String valorMiembro = Contextos.getConfiguracionEstatica( this.usuarioTipo )
			                               .getUserAttributeId() + "=" + this.usuario;
			
			this.contextoAdminLdap.agregarAtributo( dnGrupo.toString(), "member", valorMiembro);
		}
		catch (NamingException nex)
		{
			// Code 20 in the explanation is reported as MiembroExistenteLdapException; other
			// failures as LdapException.
			if ( nex.getExplanation().indexOf("[LDAP: error code 20") == -1 )
			{
				throw new LdapException("Fallo al agregar usuario a grupo",
						                "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
						                " al grupo " + grupo,
						                nex.getExplanation());
			}
			else
			{
				throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo",
			                                            "Se produjo un fallo al intentar agregar al usuario " +
			                                            this.usuario + " al grupo " + grupo,
			                                            nex.getExplanation());
			}
		}
	}



/**
 * Agrega el usuario a un grupo en LDAP
 *
 * @throws MiembroExistenteLdapException
 * @throws LdapException
 */
public void agregarUsuarioAGrupo(String grupoPersonas )throws MiembroExistenteLdapException,LdapException
{
	try
	{
		// Same DN and member value rules as agregarMiembroAGrupo, with messages that name a
		// persons group.
		StringBuffer dnGrupo = new StringBuffer("cn");
		dnGrupo.append("=");
		dnGrupo.append(grupoPersonas);
		dnGrupo.append(",");
		dnGrupo.append("cn=Grupos");
		dnGrupo.append(",");
		dnGrupo.append(this.configuracion.getDNbase());
		String valorMiembro = Contextos.getConfiguracionEstatica( this.usuarioTipo )
		                               .getUserAttributeId() + "=" + this.usuario;

		this.contextoAdminLdap.agregarAtributo(dnGrupo.toString(), "member", valorMiembro);
	}
		catch (NamingException nex)
		{
			if ( nex.getExplanation().indexOf("[LDAP: error code 20") == -1 )
			{
				throw new LdapException("Fallo al agregar usuario a grupo",
						                "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
						                " al grupo de personas " + grupoPersonas,
						                nex.getExplanation());
			}
			else
			{
				throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo",
			                                            "Se produjo un fallo al intentar agregar al usuario " +
			                                            this.usuario + " al grupo de personas " + grupoPersonas,
			                                            nex.getExplanation());
			}
		}
	}




	/**
	 * Agrega el usuario a un grupo en LDAP
	 * 
	 * @throws MiembroExistenteLdapException
	 * @throws LdapException
	 */
	public void agregarUsuarioAGrupoAccion(String grupoAccion, String grupoPersonas)
	                             throws MiembroExistenteLdapException, LdapException, Exception
	{
		try
		{
			// The action group must be linked to the persons group in the dynamic configuration;
			// otherwise a plain Exception is thrown, which bypasses the NamingException handler.
			if ( !Contextos.getConfiguracionDinamica().isRolTransversal(grupoAccion, grupoPersonas))
				throw new Exception("Grupo de Acciones ("+grupoAccion+") no vinculado al Grupo de Personas ("+grupoPersonas+")");

			// Only the persons group entry is modified; the action group name serves only for the
			// check above and in messages.
			StringBuffer dnGrupo = new StringBuffer("cn");
			dnGrupo.append("=");
			dnGrupo.append(grupoPersonas);
			dnGrupo.append(",");
			dnGrupo.append("cn=Grupos");
			dnGrupo.append(",");
			dnGrupo.append(this.configuracion.getDNbase());
			String valorMiembro = Contextos.getConfiguracionEstatica( this.usuarioTipo )
			                               .getUserAttributeId() + "=" + this.usuario;

			this.contextoAdminLdap.agregarAtributo( dnGrupo.toString(), "member", valorMiembro);
		}
		catch (NamingException nex)
		{
			if ( nex.getExplanation().indexOf("[LDAP: error code 20") == -1 )
			{
				throw new LdapException("Fallo al agregar usuario a grupo de accion -> grupo personas",
						                "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
						                " al grupo de acciones" + grupoAccion + " al grupo de personas" + grupoPersonas,
						                nex.getExplanation());
			}
			else
			{
				throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo de accion -> grupo personas",
			                                            "Se produjo un fallo al intentar agregar al usuario " +
			                                            this.usuario + " al grupo de acciones" + grupoAccion + " al grupo de personas" + grupoPersonas,
			                                            nex.getExplanation());
			}
		}
	}


	/**
	 * Agrega el usuario a un rol en LDAP
	 * 
	 * @throws MiembroExistenteLdapException
	 * @throws LdapException
	 */
	public void agregarUsuarioARol(String rol) throws MiembroExistenteLdapException, LdapException, Exception
	{
		try
		{
			StringBuffer dnRol = new StringBuffer("cn");
			dnRol.append("=");
			dnRol.append(rol);
			dnRol.append(",");
			dnRol.append(this.configuracion.getDNroles( getAplicacion()));
			// Here the member value uses this.configuracion's attribute id, and with fullMemberDN
			// the users DN is appended, e.g. "cn=jperez,ou=U,o=X".
			String valorMiembro = this.configuracion.getUserAttributeId() + "=" + this.usuario;
			if ( this.fullMemberDN )
			{
				StringBuffer rdnUsuario = new StringBuffer(",");
				rdnUsuario.append(this.configuracion.getDNusuarios(aplicacion));
				valorMiembro += rdnUsuario.toString();
			}
 
			// obtenerUbicacion decides whether the member is written to the role entry, a nested
			// group, the authorized-users entry or a default persons group.
			String ubicacion = obtenerUbicacion(rol, dnRol);
			
			// Roles with the data-exploitation prefix are resolved to a domain group: the group
			// name from the location selects a domain-group attribute whose first value is the
			// target.
			if (rol.startsWith(Constantes.PREFIJO_EXPLOTACION_DATOS)){
 
				String nombreGrupoDominio = Utiles.getGroupNameFromDN(ubicacion);
				Attribute attr = Contextos.getGruposDominio(nombreGrupoDominio);
				ubicacion = attr.get().toString();
				
				// A separate administrator is created for this user as a domain user and added to
				// that group; it is always terminated, even when the add fails.
				UsuarioTO user = new UsuarioTO(this.usuario);
				user.setSeleccion(Constantes.DOMINIO_ARBA_TIPO); 
				
				IAdministradorRepositorio admin = Repositorio.getAdministrador(user);				
				try
				{
					admin.agregarUsuarioAGrupo( ubicacion );				
				}
				finally
				{
					admin.terminar();
				}
			}else 
			{
  
				// Any other role gets the member value added to the chosen location on this
				// connection.
				this.contextoAdminLdap.agregarAtributo( ubicacion, 
						                                "member", valorMiembro);
			}
		}
		catch (NamingException nex)
		{
			// Code 20 means the user is already a member and is reported as
			// MiembroExistenteLdapException.
			if ( nex.getExplanation().indexOf("[LDAP: error code 20") == -1 )
			{
				throw new LdapException("Fallo al agregar usuario a grupo",
						                "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
						                " al rol " + rol,
						                nex.getExplanation());
			}
			else
			{
				throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo",
			                                            "Usuario " + this.usuario + " existente en rol " + rol,
			                                            nex.getExplanation());
			}
			
			
		}
	}
	
	/**
	 * Determina la entrada (rol, grupo de personas o usuarios autorizados) donde se registra
	 * la membresia del usuario para el rol indicado
	 */
	protected String obtenerUbicacion(String rol, StringBuffer dnRol) throws MiembroExistenteLdapException, LdapException, Exception{
		try
		{
			// Nested entries for the role come from the application's nested-group map; none means
			// gruposAnidados stays null.
			Attribute gruposAnidados = null;
			if(Contextos.getGruposAnidados(aplicacion) != null){
				gruposAnidados = (Attribute) Contextos.getGruposAnidados(aplicacion).get(rol);
			}
			String ubicacion = "";
			// With exactly one nested entry, three checks run in order and a later match
			// overwrites an earlier one; e.g. "cn=R1,cn=Roles,o=App" for rol "R1" returns that
			// entry, and for rol "R2" returns the role DN.
			if ( gruposAnidados != null && gruposAnidados.size() == 1 )
			{
	 			String entradaGrupoAnidado = (String)gruposAnidados.get(0);
	 			 
				// An entry whose first RDN is cn=UsuariosAutorizados is used as is.
				if(isUsuariosAutorizados(entradaGrupoAnidado))
		   			ubicacion = entradaGrupoAnidado;
	 
	 			
				if(isGrupo(entradaGrupoAnidado))
		   		{
					// A cn=Grupos entry named after the role itself is used directly.
					if((getNombreRol(entradaGrupoAnidado).equals(rol))){
						ubicacion = entradaGrupoAnidado;
					}
					else
					{
					    
						// In action-type applications any single cn=Grupos entry is the target.
						if (Contextos.isGrupoAccionTipo( aplicacion))
						{ ubicacion = entradaGrupoAnidado;
						 
						}
							
						else
		   				{
		   				   // Otherwise the group name must start with the external persons-group
		   				   // prefix plus the role in upper case, e.g. prefix P and rol "ventas"
		   				   // need a name starting "PVENTAS"; if not, the role DN is used.
		   				   String rolGrupoPersonas = Constantes.PREFIJO_GRUPOPERSONAS_EXTERNO + rol.toUpperCase();
			     			   String groupName = Utiles.getGroupNameFromDN(entradaGrupoAnidado);
			     			
			     			   if( groupName.startsWith(rolGrupoPersonas) )
			     		   			ubicacion = entradaGrupoAnidado;
			     			   else
			     			   {
			     				  ubicacion = dnRol.toString();
			     			   }
		   				}
					}
				}
	   			
	   			// A cn=Roles entry is used only when its name equals the role; otherwise the role
	   			// DN is used.
	   			if(isRol(entradaGrupoAnidado))
	   			{
	   				if((getNombreRol(entradaGrupoAnidado).equals(rol)))
	   					ubicacion = entradaGrupoAnidado;
	   				else 
	   					ubicacion = dnRol.toString();
	   			}
			}
			else if ( !Contextos.isGrupoAccionTipo(aplicacion) )
			{
				// With zero or several nested entries in a non-action application, the default
				// persons group of the action group is used when one exists, else the role DN.
				if(gruposAnidados != null)
				{
					GrupoAccion grupoAccion = Contextos.getGrupoAccion(aplicacion, rol);

					GrupoPersonas grupoPersonaDefecto;
					if(grupoAccion != null){
						grupoPersonaDefecto = grupoAccion.getGrupoPersonasDefecto();
						if(grupoAccion.getGrupoPersonasDefecto() != null){
 							ubicacion = grupoPersonaDefecto.getDn();
						}else{
							ubicacion = dnRol.toString();
						}
					}else{
						ubicacion = dnRol.toString();
					}
					
				}
				else
				{
				  //agregar directamente sin tener en cuenta si es rol o grupoPersona en rol o grupoAccion
	    		   ubicacion = dnRol.toString();
				}
			}
			else
			{
				// Action-type applications must have nested entries for the role, otherwise
				// LdapException.
				if ( gruposAnidados == null || gruposAnidados.size() == 0 )
					throw new LdapException("Grupo de Accion sin Grupo de Personas", "Grupo de Accion " + rol + " sin Grupo de Personas");

				// The default persons group of the action group is used; if the action group is
				// not found, the location stays empty.
				GrupoAccion grupoAccion = Contextos.getGrupoAccion(aplicacion, rol);
				if(grupoAccion != null){
					GrupoPersonas grupoPersonaDefecto = grupoAccion.getGrupoPersonasDefecto();
					ubicacion = grupoPersonaDefecto.getDn();
				}
			}
			
			// The result can be the empty string when the single nested entry matches none of the
			// three kinds or no action group is found.
			return ubicacion;
		}
		catch (NamingException nex)
		{
			// Same code-20 rule as the add methods.
			if ( nex.getExplanation().indexOf("[LDAP: error code 20") == -1 )
			{
				throw new LdapException("Fallo al agregar usuario a grupo",
						                "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
						                " al rol " + rol,
						                nex.getExplanation());
			}
			else
			{
				throw new MiembroExistenteLdapException("Fallo al agregar usuario a grupo",
			                                            "Se produjo un fallo al intentar agregar al usuario " + this.usuario +
			                                            " al rol " + rol,
			                                            nex.getExplanation());
			}
		}catch(Exception e){
			// Any remaining exception is rethrown as a plain Exception carrying only its message.
			throw new Exception(e.getMessage());
		}
	}
	
	public static boolean isGrupo(String entrada)throws Exception{
	   try{
		   // Takes the second RDN, between the first and second commas, e.g.
		   // "cn=ventas,cn=Grupos,o=X" gives "cn=Grupos" and returns true.
		   int inicio = entrada.indexOf(",", 0);
		   
		   int fin = entrada.indexOf(",", inicio+1);
		   
		   String valor = entrada.substring(inicio+1, fin).trim();
		   
		   if(!valor.equals("cn=Grupos"))
			   return false;
		   else
			   return true;
	   	}catch(Exception e){
	   			// A DN with fewer than two commas fails in substring and is rethrown as a plain
	   			// Exception.
	   			throw new Exception(e.getMessage());
	   		}
	}
		
		
		
		
		public static boolean isGrupoDominio(String entrada) throws Exception
		{
			// A domain group is recognised by its name starting with one of three configured
			// prefixes.
			String grupoNombre = Utiles.getNameFromDN(entrada);
			if(grupoNombre.startsWith(Constantes.PREFIJO_DOMINIO_GRUPOESTRUCTURAL))
				return true;
			if(grupoNombre.startsWith(Constantes.PREFIJO_DOMINIO_ROLESTRUCTURAL))
				return true;
			if(grupoNombre.startsWith(Constantes.PREFIJO_DOMINIO_ROLFUNCIONAL))
				return true;
			return false;
		}
		
		public boolean isRol(String entrada) throws Exception{
		   try{
			   // Same second-RDN rule as isGrupo, compared with "cn=Roles", exact case.
			   int inicio = entrada.indexOf(",", 0);
			   
			   int fin = entrada.indexOf(",", inicio+1);
			   
			   String valor = entrada.substring(inicio+1, fin).trim();
			   
			   if(!valor.equals("cn=Roles"))
				   return false;
			   else
				   return true;
			   }
			 catch(Exception e){
				 	  throw new Exception(e.getMessage());
			 	  	}
		}
	
		public boolean isUsuariosAutorizados(String entrada) throws Exception{
			   try{
				   // Looks at the first RDN only, e.g. "cn=UsuariosAutorizados,o=App" is true; a
				   // DN without a comma throws.
				   int fin = entrada.indexOf(",", 0);
 
				   String valor = entrada.substring(0, fin).trim();
				   
				   if(!valor.equals("cn=UsuariosAutorizados"))
					   return false;
				   else
					   return true;
			   }catch(Exception e){
			   			throw new Exception(e.getMessage());
			   		}
		}
		
		public String getNombreRol(String rol) throws Exception{
			   try{
				   // Returns the text between the first '=' and the next comma, e.g.
				   // "cn=R1,cn=Roles" gives "R1".
				   int inicio = rol.indexOf("=", 0);
				   
				   int fin = rol.indexOf(",", inicio);
				   
				   return rol.substring(inicio+1, fin).trim();
				   
			   }catch(Exception e){
			   			throw new Exception(e.getMessage());
			   		}
		}
		
		
	/**
	 * Valida si el usuario existe
	 * @return
	 * @throws LdapException
	 */
	public boolean isUsuario() throws LdapException
	{
		// True when a one-level search under the users DN finds an entry with the user's escaped
		// id.
		StringBuffer filter = new StringBuffer("(");
		filter.append(this.configuracion.getUserAttributeId());
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		filter.append(")");
		String[] atributosBuscados = { "cn" };

		try
		{
			this.contextoAdminLdap.buscarEntradas(this.configuracion.getDNusuarios(aplicacion),  filter.toString(), atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.devolverEntradaSiguiente();

			if ( atributosDevueltos == null )
				return false;

			return true;
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
					                "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
				                    nex.getExplanation());
		}

	}


	/**
	 * Valida si el usuario existe atendiendo a un filtro adicional
	 * @return
	 * @throws LdapException
	 */
	public boolean isUsuario(String filtroAdicional) throws LdapException
	{
		StringBuffer filter = new StringBuffer("(");

		// Without an extra filter this matches isUsuario() exactly.
		if(filtroAdicional == null)
		{
			filter.append(this.configuracion.getUserAttributeId());
			filter.append("=");
			filter.append(escaparValorFiltro(this.usuario));
			filter.append(")");
		}
		else
		{
			// The extra filter is appended verbatim and must be a complete parenthesised filter,
			// e.g. "(objectclass=person)" gives "(&(cn=jperez)(objectclass=person))".
			filter.append("&(");
			filter.append(this.configuracion.getUserAttributeId());
			filter.append("=");
			filter.append(escaparValorFiltro(this.usuario));
			filter.append(")");
			filter.append(filtroAdicional);
			filter.append(")");
		}


		String[] atributosBuscados = { "cn" };

		try
		{
			this.contextoAdminLdap.buscarEntradas(this.configuracion.getDNusuarios(aplicacion),
                                                  filter.toString(), atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.devolverEntradaSiguiente();

			if ( atributosDevueltos == null )
				return false;

			return true;
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
					                "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
				                    nex.getExplanation());
		}

	}


	/**
	 * Busca al usuario para devolver la lista de atributos básicos: cn, sn, givenname
	 * 
	 * @throws UsuarioLdapException
	 * @throws LdapException
	 */
	public Attributes getUsuarioAtributosBasicos() throws UsuarioLdapException, LdapException
	{
		// Same search as buscarUsuarioAtributos but limited to cn, sn and givenname.
		StringBuffer filter = new StringBuffer("(");
		filter.append(this.configuracion.getUserAttributeId());
		filter.append("=");
		filter.append(escaparValorFiltro(this.usuario));
		filter.append(")");

		String[] atributosBuscados = { "cn", "sn", "givenname" };

		try
		{
			this.contextoAdminLdap.buscarEntradas(this.configuracion.getDNusuarios(
				this.aplicacion), filter.toString(), atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.devolverEntradaSiguiente();

			// No match raises UsuarioLdapException; a missing users DN falls to the generic
			// LdapException branch here.
			if ( atributosDevueltos == null )
			{
				throw new UsuarioLdapException("Usuario no encontrado",
					                           "Usuario " + this.usuario + " no hallado",
					                           "Usuario " + this.usuario + " no hallado");
			}

			return atributosDevueltos;
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
				                    "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
				                    nex.getExplanation());
		}
	}


	/**
	 * Indica si el usuario se encuentra en el grupo
	 * 
	 * @param grupo
	 * @throws UsuarioLdapException
	 * @throws LdapException 
	 */
	public boolean isUsuarioEnGrupo(String grupo) throws UsuarioLdapException, LdapException
	{
		// atributos devueltos
		String[] atributosBuscados = { "cn" };
		// armado del filtro de búsqueda
		StringBuffer filter =
		new StringBuffer("(member=").append(this.configuracion.getUserAttributeId()).append("=").append(escaparValorFiltro(this.usuario)).append(")");
		// armado del DN del grupo
		StringBuffer dnGrupo = new StringBuffer("cn").append("=").append(grupo).append(",").append(this.configuracion.
			getDNApliBase(this.aplicacion));
		// The group DN is cn=<grupo> under the application base; the filter has no "*" suffix, so
		// with fullMemberDN only an exact member value matches.
		try
		{
    		this.contextoAdminLdap.buscarEntradas(dnGrupo.toString(), filter.toString(), atributosBuscados, SearchControls.SUBTREE_SCOPE);
    		Attributes atributos = this.contextoAdminLdap.devolverEntradaSiguiente(); 

    		if ( atributos != null ) { 
    			return true;
    		} 

		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
				                    "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
				                    nex.getExplanation());
		}
		// Reached when the search returned no entry.
		return false;
	}




	/**
	 * Establece los datos de conexión para el ambiente seleccionado
	 */
	protected void setAmbiente() throws Exception
	{
		// Reads DNusuarios for the current aplicacion, so this must run after setAplicacion; later
		// application changes do not refresh ldapDNusuarios.
		this.ldapAddress = this.configuracion.getURL();
		this.ldapDNusuarios = this.configuracion.getDNusuarios(aplicacion);
		this.ldapDNadministradores = this.configuracion.getDNadministradores();
		this.principal = this.configuracion.getAdmin();
		this.password = this.configuracion.getAdminPWD();
		this.ldapBase = this.configuracion.getDNbase();
	}

	public String getAplicacion()
	{
		return this.aplicacion;
	}


	public void setAplicacion(String string)
	{
		this.aplicacion = string;
	}
	
	
	/**
	 * Agrega un nuevo rol al ambiente LDAP seteado
	 * 
	 * @throws EntradaExistenteLdapException
	 * @throws LdapException
	 */
	public void agregarRol(Rol rol) throws EntradaExistenteLdapException, LdapException
	{
		try
		{
			// The new role entry gets the configured object classes, its cn, and a placeholder
			// member because groupOfNames requires at least one member value.
			Attribute cn = new BasicAttribute("cn");
			cn.add(rol.getNombre());
			Attribute member = new BasicAttribute("member");
			member.add("cn=miembroPertenecienteAlGrupo");
			Attribute objetosClase = new BasicAttribute("objectclass");
			for (int i = 0; i < Constantes.OBJECT_CLASSES_ROL.length; i++)
			{
				objetosClase.add(Constantes.OBJECT_CLASSES_ROL[i]);
			}
			Attributes rolAttributes = new BasicAttributes(true);
			rolAttributes.put(objetosClase);
			rolAttributes.put(cn);
			rolAttributes.put(member);
			// Description is written only when the role has one.
			if ( rol.getDescripcion() != null )
			{
				Attribute description = new BasicAttribute("description");
				description.add(rol.getDescripcion());
				rolAttributes.put(description);
			}

			String dnRol = "cn=" + rol.getNombre() + "," + this.configuracion.getDNroles(aplicacion);
			
			// The entry is created at cn=<nombre>,<DNroles(aplicacion)>.
			this.contextoAdminLdap.agregarEntrada( dnRol, rolAttributes);
		}
		catch (NamingException nex)
		{
			// Code 68 in the explanation becomes EntradaExistenteLdapException; other naming
			// failures become LdapException.
			if (nex.getExplanation().indexOf("[LDAP: error code 68") != -1)
			{
				throw new EntradaExistenteLdapException("Fallo al agregar Usuario",
                                                        "Se produjo un fallo al intentar agregar al usuario " +
                                                        this.usuario + " al repositorio",
                                                        nex.getExplanation());
			}
			throw new LdapException("Fallo al agregar Usuario",
		                            "Se produjo un fallo al intentar agregar al usuario " +
		                            this.usuario + " al repositorio",
		                            nex.getExplanation());
		}
		catch (Exception ex)
		{
			// Non-naming failures are reported as missing mandatory attributes, with the original
			// message.
			throw new LdapException("Excepción de atributos",
				                    "Faltan atributos del uuario obligatorios", ex.getMessage());
		}
	}


	public void removerUsuarioRol( String rol )  throws MiembroExistenteLdapException, LdapException, Exception
	{
		// Builds the role DN and the member value the same way as agregarUsuarioARol, but the
		// attribute id comes from the static configuration for the user type.
		StringBuffer dnRol = new StringBuffer("cn");
		dnRol.append("=");
		dnRol.append(rol);
		dnRol.append(",");
		dnRol.append(this.configuracion.getDNroles( getAplicacion()));
		String valorMiembro = Contextos.getConfiguracionEstatica( this.usuarioTipo )
		                               .getUserAttributeId() + "=" + this.usuario;
		if ( this.fullMemberDN )
		{
			StringBuffer rdnUsuario = new StringBuffer(",");
			rdnUsuario.append(this.configuracion.getDNusuarios(aplicacion));
			valorMiembro += rdnUsuario.toString();
		}
		try
		{
			// The value is removed from whatever entry obtenerUbicacion picks, so adding and
			// removing target the same place.
			this.contextoAdminLdap.borrarAtributoMultivaluado( obtenerUbicacion(rol, dnRol),
                                                               "member", 
                                                               valorMiembro );
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar eliminar usuario de rol",
		                            "Se produjo un error al intentar eliminar al usuario " +
		                            this.usuario + " del rol " + rol,
		                            nex.getExplanation());
		}
	}
	
	
	public void removerUsuarioGrupo(String grupoPersonas)
    													 throws MiembroExistenteLdapException, LdapException, Exception
    	{	
			// The group DN is built under the configured groups DN, while the add methods use
			// cn=Grupos under DNbase.
			StringBuffer dnGrupo = new StringBuffer("cn");
			dnGrupo.append("=");
			dnGrupo.append(grupoPersonas);
			dnGrupo.append(",");
			dnGrupo.append(this.configuracion.getDNgrupos());
			String valorMiembro = Contextos.getConfiguracionEstatica( this.usuarioTipo )
		                               					   .getUserAttributeId() + "=" + this.usuario;
			if ( this.fullMemberDN )
			{
				StringBuffer rdnUsuario = new StringBuffer(",");
				rdnUsuario.append(this.configuracion.getDNusuarios(aplicacion));
				valorMiembro += rdnUsuario.toString();
			}
    		try
    		{
    			// Only this one member value is removed; the group entry stays.
    			this.contextoAdminLdap.borrarAtributoMultivaluado( dnGrupo.toString(), 
    																						 	   "member", valorMiembro );
    		}
    		catch (NamingException nex)
    		{
    			throw new LdapException("Error al intentar eliminar usuario de grupo",
    		                            "Se produjo un error al intentar eliminar al usuario " +
    		                            this.usuario + " del grupo " + grupoPersonas,
    		                            nex.getExplanation());
    		}
    	}
		
	
  public void removerUsuarioGrupoAccion(String grupoAccion, String grupoPersonas)
  																					 throws MiembroExistenteLdapException, LdapException, Exception
  	{
  	}
		
	
	
	/**
	 * Devuelve la cantidad de usuarios autorizados de la aplicación
	 * @throws LdapException 
	 * 
	 */
	public  int contarUsuariosAutorizados() throws LdapException
	{
		// Counts for the session's application.
		return contarUsuariosAutorizados(this.aplicacion);
	}
	
	public int contarUsuariosAutorizados(String aplicacion) throws LdapException 
	{
		IAdministradorRepositorio admin = null;
		try
		{
			// A separate internet-type administrator for the given application performs the count.
			admin = Repositorio.getAdministrador(Constantes.INTERNET_TIPO, aplicacion);
		}
		catch (Exception e)
		{
			throw new LdapException("Error al contar la cantidad de usuarios",
					                "Se produjo un error al intentar contar los usuarios de la aplicacion " +             
					                aplicacion, e.getMessage());
		}
		try
		{
			Attribute usuarios = admin.getUsuariosAutorizados(aplicacion);
			// The count is the number of distinct member names from getUsuariosAutorizados; the
			// administrator is always terminated.
			return usuarios.size();
		}
		finally
		{
			admin.terminar();
		}
	} 
	
	/**
	 * Recorre la estructura de grupos anidados
	 * @param aplicacion
	 * @param rol
	 * @param set
	 * @return
	 * @throws NamingException
	 * @throws LdapException
	 */
	public Set getUsuariosGruposAnidados( String aplicacion, 
			                              String rol, 
			                              Set set) throws NamingException, LdapException
	{
		String[] atributosBuscados = { "member" };
		Attribute gruposAnidados = null;
		// The nested-group map is taken for this.aplicacion; a missing map only logs and leaves
		// the set unchanged.
		Map gruposAnidadosMap = Contextos.getGruposAnidados(this.aplicacion);

		if( gruposAnidadosMap == null )
		{
			logger.debug("No se pudo obtener los grupos anidados de " + this.aplicacion);
		}
		else
		{
			gruposAnidados = (Attribute) gruposAnidadosMap.get(rol);
		}
		 
		if ( gruposAnidados != null )
		{
			for ( int i=0; i<gruposAnidados.size(); i++)
			{
				/* Entrada de Usuario en grupo anidado */
				String entrada = gruposAnidados.get(i).toString();
				
				// The group name is the first RDN value of the nested entry.
				String grupo = getNombreGrupo(entrada);
			 
				// Finds the groupOfNames entry with that cn below the nested entry, e.g.
				// "(&(objectclass=groupofNames)(cn=ventas))".
				StringBuffer filter = new StringBuffer("(&(objectclass=groupofNames)(");
				filter.append("cn");
				filter.append("=");
				filter.append(grupo);
				filter.append("))");

				this.contextoAdminLdap.buscarEntradas( (String) gruposAnidados.get(i), 
						                               filter.toString(), atributosBuscados, 
						                               SearchControls.SUBTREE_SCOPE);
				
				Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();
				
				// Drops the placeholder member, then adds each member's first RDN value, e.g.
				// "cn=jperez,ou=U" gives "jperez", whatever fullMemberDN says.
				atributos.get("member").remove("cn=miembroPertenecienteAlGrupo");
				for ( int j=0; j<atributos.get("member").size(); j++)
				{
					String atributoValue = (String) atributos.get("member").get(j);
					
					String miembro = atributoValue.substring(atributoValue.indexOf('=') + 1);
					
					int indexOfUserEnds = miembro.indexOf(",");
					if ( indexOfUserEnds != -1 )
					{
						miembro = miembro.substring(0, indexOfUserEnds);
					}
					
					set.add( miembro );
				}
				try
				{
					// For entries under cn=Grupos, every linked DN that is a domain group has its
					// members added through a domain administrator; failures are logged and the
					// next entry is processed.
					if (isGrupo(entrada) )
					{// es una entrada del grupo de dominio
						NamingEnumeration dominiosRefIte = Contextos.getGruposDominio(Utiles.getNameFromDN(entrada)).getAll();
						while ( dominiosRefIte.hasMoreElements() )
						{
							String dnGrupoDominio = (String) dominiosRefIte.next();
						 
							if ( isGrupoDominio( dnGrupoDominio ) )
							{
								set.addAll( getUsuariosGrupoDominio( dnGrupoDominio ) );
							}
						}		 								   
					 
					}
				}
				catch (Exception ex) 
				{
					logger.error("Fallo al buscar en Grupo de Dominio: " + entrada+" - " + ex.getMessage());
				}
			}
			return set;
		}
		return set;
	}


	/**
	 * Devuelve el nombre del grupo
	 * 
	 * @param cadena
	 * @return
	 */
	public String getNombreGrupo(String cadena)
	{
		// Value of the first RDN, e.g. "cn=ventas,cn=Grupos,o=X" gives "ventas"; a string with no
		// comma after the '=' makes substring throw.
		int inicio = cadena.indexOf("=", 0);
		 
		int fin = cadena.indexOf(",", inicio + 1);
		
		return cadena.substring(inicio + 1, fin).trim();
	}





	/**
	 * Devuelve una lista de usuarios autorizados para una aplicación dada.
	 * 
	 * @throws LdapException
	 */
	public Attribute getUsuariosAutorizados(String aplicacion) throws LdapException
	{
		// Roles come from the application configuration; for each one the matching groupOfNames
		// under the application base is read.
		Collection roles = getAplicacionRoles();
		String atributosBuscar[] = { "member" };
		Iterator iter = roles.iterator();
		String rol = "";
		Set set = new HashSet();
		Attribute atributoMiembro = new BasicAttribute("member");
		try
		{
			int i = 0;
			while ( iter.hasNext() )
			{
				rol = ( (Rol) iter.next() ).getNombre();
				
				StringBuffer filter = new StringBuffer("(&(objectclass=groupofNames)(");
				filter.append("cn");
				filter.append("=");
				filter.append(rol);
				filter.append("))");
			 
				this.contextoAdminLdap.buscarEntradas( this.configuracion.getDNApliBase(getAplicacion()), 
						                               filter.toString(), atributosBuscar, SearchControls.SUBTREE_SCOPE);
				
				Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();
				// Member values are reduced to the text after the first '=' and collected in a
				// set, so each user is counted once across all roles.
				atributos.get("member").remove("cn=miembroPertenecienteAlGrupo");
				for ( int j=0; j<atributos.get("member").size(); j++)
				{
					String atributoValue = (String) atributos.get("member").get(j);
					String miembro = atributoValue.substring(atributoValue.indexOf('=') + 1);
					set.add( miembro );
				}
				// Nested and domain-group members of the same role are added to the set as well.
				getUsuariosGruposAnidados(aplicacion, rol, set);
				i++;
			}
			Iterator iterator = set.iterator();
			int j = 0;
			while ( iterator.hasNext() )
			{
				// The set is copied into a "member" attribute that callers read as the list of
				// users.
				atributoMiembro.add( iterator.next() );
				j++;
			}
			return atributoMiembro;
		}
		catch (NamingException nex)
		{
			throw new LdapException("Fallo al obtener los usuarios autorizados",
				                    "Se produjo un fallo al obtener los usuarios autorizados de la aplicacion " +
				                    aplicacion, nex.getExplanation());
		}
	}


	/**
	 * Devuelve un enumerado con los usuarios que cumplen con la restriccion impuesta del filtro de búsqueda
	 * @param filtro
	 * @return
	 * @throws LdapException 
	 */
	public NamingEnumeration getUsuarios(String filtro, String[] atributosBuscados) throws LdapException 
	{
		try
		{
			// The caller's filter is used as given, with a subtree search under the users DN; the
			// enumeration is returned unread.
			return (this.contextoAdminLdap.buscarEntradasEnum(this.configuracion.getDNusuarios(aplicacion), filtro, atributosBuscados, SearchControls.SUBTREE_SCOPE ));
		}
		catch (NamingException nex)
		{
			throw new LdapException( "Error al intentar obtener usuarios",
					                 "Se produjo un error al intentar obtener los usuarios",
					                 nex.getExplanation() );
		}
		
	}

	/**
	 * Indica si el RDN de usuarios de la aplicación corresponde al de los usuarios unificados
	 * @return
	 */
	public boolean isUsuarioUnificado()
	{
		// Whitespace is removed and case ignored, so "cn=Usuarios, ou=Usuarios" also matches.
		String rdnUsuariosSinBlancos = Utiles.quitarBlancosCadena(Contextos.getRdnUsuarios(aplicacion));
		if ( rdnUsuariosSinBlancos.equalsIgnoreCase("cn=Usuarios,ou=Usuarios"))
			return true;

		return false;
	}


	/**
	 * Devuelve verdadero en caso de que el usuario pertenezca a un grupo
	 * de dominio especificado
	 * 
	 * @param dnGrupo DN del grupo de dominio
	 * @return boolean
	 * @throws Exception
	 */
	public boolean isUsuarioEnGruposDominio(String dnGrupo) throws Exception
	{
		// Passes a throwaway Rol and list so only the boolean result matters.
		return isUsuarioEnGruposDominio( dnGrupo, new Rol(), new ArrayList() );
	}
	
	
	
	private boolean isUsuarioEnGruposDominio(String dnGrupo, Rol rolAplicacion, Collection roles) throws Exception
	{
		// One administrator per domain type is created on first use and reused for further groups
		// of that type.
		Map adminsDom = new HashMap();
		try
		{
			// Linked domain groups are found by the group name taken from dnGrupo; none means
			// false.
			Attribute gruposDominio = Contextos.getGruposDominio(Utiles.getNameFromDN(dnGrupo));

			if ( gruposDominio == null)
				return false;
			
			// por cada entrada
			NamingEnumeration dominiosRefIte = gruposDominio.getAll();
			while ( dominiosRefIte.hasMoreElements() )
			{ 
				// obtener entrada de grupo de dominio
				String dnGrupoDominio = (String) dominiosRefIte.next();
				          
				// Values that are not domain groups by name prefix are skipped.
				if ( isGrupoDominio(dnGrupoDominio) )  // Para separar los grupos estructurales de los dominios
				{
					// Only domain groups whose type matches the user's type are checked; for
					// others the user cannot be a member.
					int type = PatternSelector.getDomainType(dnGrupoDominio);
					
					// solo se consultan los grupos del mismo tipo de dominio que el usuario
					if (type == usuarioTipo)
					{
						String typeString = Integer.toString(type);
						IAdministradorRepositorio admin = (IAdministradorRepositorio) adminsDom.get(typeString);
						if ( admin == null )
						{
							admin = Repositorio.getAdministrador(type);
							admin.setUsuario(usuario);
							adminsDom.put(typeString, admin);
						}

						// On a match the role is flagged as granted by reference, records dnGrupo
						// when it is under cn=Grupos, is added to roles when absent, and true is
						// returned.
						if ( admin.isUsuarioEnGrupo(dnGrupoDominio) )
						{
							rolAplicacion.setRef(true);
							
							try
							{
								if (isGrupo(dnGrupo) )
									rolAplicacion.setGrupo(dnGrupo);
							}
							catch (Exception ex) 
							{
								logger.error("Fallo al verificar si es un grupo: " + dnGrupo + " - " + ex.getMessage());
							}
							if ( !roles.contains(rolAplicacion) )
								roles.add(rolAplicacion);
							return true;
						} 
					}
				} 
			}
		}
		finally
		{
			// Every administrator opened here is terminated on all exit paths, including the early
			// return.
			Iterator adminIte = adminsDom.values().iterator();
			while ( adminIte.hasNext() )
			{
				IAdministradorRepositorio admin = (IAdministradorRepositorio) adminIte.next();
				admin.terminar();
			}
		}

		return false;

	}

	public List getUsuariosGrupoDominio(String dnGrupoDominio) throws Exception
	{
		IAdministradorRepositorio admin = null;
	    try
	    {
			// The administrator is chosen by the domain type of the group DN and is terminated
			// even when the lookup fails.
			admin = Repositorio.getAdministrador(PatternSelector.getDomainType(dnGrupoDominio));
			return admin.getMembersInRol(dnGrupoDominio);
		}
	    finally
	 	{
	    	if ( admin != null )
	    	{
	    		admin.terminar();
	    	}
	    }
  }

	public boolean isDnValid(String rdn) throws LdapException
	{

			try
	        {
				// The rdn is taken relative to the directory base, e.g. "cn=Roles,o=App" plus base
				// "o=X".
				String dn = rdn + "," + this.configuracion.getDNbase();
				return this.contextoAdminLdap.esEntradaExistente(dn);

	        }
	        catch (NamingException nex)
	        {
	            throw new LdapException("Error al buscar la entrada",
	                                    "Se produjo un error al buscar la entrada",
	                                    nex.getExplanation());
	        }
	}


    /**
     * Busca entradas bajo el rdn indicado, relativo a la base del ambiente
     */
    public NamingEnumeration buscarEntradasTodoAmbiente(String rdn, String filtro, String[] atributos, int alcanceBusqueda) throws LdapException
    {
   
    	try
        {
			// Same relative-to-base rule as isDnValid; failures report getMessage rather than the
			// explanation.
			String dnFull = rdn + "," + this.configuracion.getDNbase();
	      
			return this.contextoAdminLdap.buscarEntradasEnum(dnFull, filtro, atributos, alcanceBusqueda);
        }
         catch (NamingException nex)
        {
        	throw new LdapException("Error al buscar entradas en ambiente",
        			                "Error al buscar entradas en ambiente",
        			                nex.getMessage());
       }
    }

    protected void addGroupALLRolsToRolCollecion( String aplicacion, Collection rolCollection, String []  flags ){
		// Maps each Rol to an attribute listing its flags; a missing map adds nothing.
		Map rolesGruposALL = Contextos.getGruposALL( aplicacion );

		// No contiene nada
		if ( rolesGruposALL == null ){
			return;
		}

		// obtener las llaves,  en este caso es GrupoALL
		Iterator keyIterator = rolesGruposALL.keySet().iterator();
		while ( keyIterator.hasNext() ){
			Rol rol = (Rol) keyIterator.next();

			// A role already in the collection is skipped; otherwise it is added for each
			// requested flag its attribute contains.
			if(!rolCollection.contains(rol)){
				// atributo del gruposALL
				Attribute ouAttribute = (Attribute)rolesGruposALL.get( rol );
				for (int i=0; i<flags.length;i++){
					if ( ouAttribute.contains(flags[i]) ){
						rolCollection.add( rol );
					}
				}
			}
		}
	}	

	/* (non-Javadoc)
     * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio#isFullMemberDN()
     */
    public boolean isFullMemberDN()
    {
        return this.fullMemberDN;
    }

    /* (non-Javadoc)
     * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IAdministradorRepositorio#setFullMemberDN(boolean)
     */
    public void setFullMemberDN(boolean b)
    {
         this.fullMemberDN = b;
    }

	/**
	 * @return Returns the usuarioTipo.
	 */
	public int getUsuarioTipo() {
		return usuarioTipo;
	}
	/**
	 * @param usuarioTipo The usuarioTipo to set.
	 */
	public void setUsuarioTipo(int usuarioTipo) {
		this.usuarioTipo = usuarioTipo;
	}
	
	/**
	 * Busca bajo las aplicaciones las entradas que coinciden con el rol y devuelve el ultimo
	 * componente del primer DN que contiene "Roles"
	 * @throws LdapException 
	 */
	public List getGrupoAplicacionByRol(String rol) throws LdapException{
		
		// The filter uses the user attribute id with the role value as given, and searches the
		// whole applications subtree.
		StringBuffer filter = new StringBuffer("(");
		boolean	encontro = false;
		filter.append(this.configuracion.getUserAttributeId());
		filter.append("=");
		filter.append(rol);
		filter.append(")");
		String atributosBuscados[] =  {"dn" } ;
		List lista = new ArrayList();

		try
		{		
			this.contextoAdminLdap.buscarEntradas( this.configuracion.getDNaplicaciones(), 
					                          filter.toString(), atributosBuscados, 
					                          SearchControls.SUBTREE_SCOPE);
			Attributes atributosDevueltos = this.contextoAdminLdap.siguienteEntradaConDN();
			
			while( atributosDevueltos != null)
			{
				Attribute atributo = atributosDevueltos.get("dn"); 
				for (int i = 0; i < atributo.size(); i++)
				{
					String atributoValue = (String) atributo.get(i);
					// For a "dn" value containing "Roles", the text after the last '=' is kept,
					// e.g. "cn=R1,cn=Roles,o=App" gives "App".
					if (atributoValue.contains("Roles"))
					{ 
						String [] result = atributoValue.split("=");
						int ultimo = result.length; 
	 
						lista.add(result[ultimo-1]); 
						encontro = true; 
					     
					}
				}
				// Reading stops after the first entry that yields a value, so the list holds
				// values from that one entry only.
				if(!encontro){
					atributosDevueltos=this.contextoAdminLdap.siguienteEntradaConDN();
				}else{
					atributosDevueltos=null;
				}
			} 
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio",
                                    "Se produjo un error de acceso al intentar buscar sus datos en el repositorio",
                                    nex.getExplanation());
		} 
		return lista;	
	}
			
	/**
	 * Same member extraction as getMembersInRol, but on a DN the caller gives in full instead of
	 * one built from a role name.
	 */
	public List getUsuariosInDNSinRef( String dn ) throws LdapException
	{
		String filter = "(objectclass=groupofNames)";
		String atributosBuscar[] = { "member" };
		StringBuffer dnRol = new StringBuffer(dn);
 		List lista = null;
		Set set = new HashSet();
		try
		{
			this.contextoAdminLdap.buscarEntradas( dnRol.toString(), 
				                                   filter, atributosBuscar, SearchControls.SUBTREE_SCOPE );
			Attributes atributos = this.contextoAdminLdap.siguienteEntradaConDN();

			if ( atributos != null )
			{
				Attribute atributo = atributos.get("member");
				atributo.remove("cn=miembroPertenecienteAlGrupo");
				for (int i = 0; i < atributo.size(); i++)
				{ 
					String atributoValue = (String) atributo.get(i);
					String miembro =
					this.fullMemberDN ? atributoValue.substring(atributoValue.indexOf('=') + 1) :
						                atributoValue.substring(atributoValue.indexOf('=') + 1);
					
					if ( this.fullMemberDN )
					{
						int indexOfUserEnds = miembro.indexOf(",");
						if ( indexOfUserEnds != -1 )
						{
							miembro = miembro.substring(0, indexOfUserEnds);
						}
					}
					set.add( miembro );
				}
				lista = new ArrayList(set.size());
				lista.addAll(set);
				return lista;
			}
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString(),
                                    "Se produjo un error al intentar buscar los usuarios del rol " +
                                    dnRol.toString());
		}
		catch (NamingException nex)
		{
			throw new LdapException("Error al intentar buscar los usuarios de un rol",
				                    "Se produjo un error al intentar buscar los usuarios del rol " +
				                    dnRol.toString(),
				                    nex.getExplanation());
		}
	}
}
