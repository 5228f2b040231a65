/*
 * Authenticates a user against an LDAP directory by binding with the user's own credentials, then
 * serves that user's entry attributes through the IUsuarioRepositorio contract. Constructors call
 * setAmbiente first, which copies the directory URL and keeps the configuration, and then Iniciar,
 * which tries each user container DN in turn. The container that accepted the bind stays in
 * ldapDNusuarios, and the open SeguLDAP connection stays in contextoUsuarioLdap. getAtributos
 * builds the user's DN from those two, and terminar closes the connection, so both need a
 * successful Iniciar first.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserExpiredException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserRevokedException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio.IUsuarioRepositorio;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public abstract class UsuarioLdap implements IUsuarioRepositorio {

	/**
	 * Connection created in Iniciar; it is null until Iniciar runs, so getAtributos and terminar
	 * depend on a completed bind.
	 */
	protected SeguLDAP contextoUsuarioLdap;
	/**
	 * usuario is the login used both for the bind and as the value of the ID attribute in the
	 * user's DN; dominio is only filled by the domain subclasses that split a prefix off the
	 * login.
	 */
	protected String usuario, dominio;
	/**
	 * Container DN of the last bind attempt in Iniciar: the one that accepted the credentials, or
	 * the last one tried when every attempt failed.
	 */
	protected String ldapDNusuarios;
	protected String ldapAddress;
	protected String ldapBase;
	protected static Logger logger = Logger.getLogger(UsuarioLdap.class);
	protected IConfiguracionEstatica configuracion;

	
	/**
	 * setAmbiente must run before Iniciar because Iniciar reads the URL and candidate DNs from the
	 * configuration, and setUsuario must run before it because the bind uses getUsuario.
	 */
	public UsuarioLdap(IConfiguracionEstatica configuracion, UsuarioTO usuarioTO) throws UserAuthenticationException, Exception{
		setAmbiente(configuracion);
		setUsuario(usuarioTO.getCn());
		Iniciar(usuarioTO);
	}

	/**
	 * Leaves the object unbound; a subclass using this constructor has to call setUsuario,
	 * setAmbiente as needed, and Iniciar itself before reading attributes.
	 */
	public UsuarioLdap(IConfiguracionEstatica configuracion) throws Exception{
		setAmbiente(configuracion);
	}
	
	
	protected void Iniciar(UsuarioTO usuarioTO) throws   UserAuthenticationException, Exception {
		String [] dnUsuarios;
		try {
		    //una contraseña vacia hace un bind anonimo que el repositorio acepta sin controlarla
		    if (usuarioTO.getPassword().length() == 0)
		    	throw new UserAuthenticationException("Error de Autenticación", "El usuario ingresado y/o la contraseña no son válidos", "Contraseña vacía");
		    // Candidate containers depend on the application, so one login can be tried against
		    // several branches; for example, two DNs give up to two bind attempts. An empty array
		    // skips the loop and returns without a bind or an error.
		    dnUsuarios= configuracion.getDNsUsuarios(usuarioTO.getAplicacion());
		    logger.debug("#Bind Repositorio:");
		    logger.debug("Tipo de Usuario: "+ usuarioTO.getSeleccion());
		    logger.debug("Tipo de Atributo ID: "+ configuracion.getUserAttributeId());
		    logger.debug("Usuario: "+ getUsuario());
			contextoUsuarioLdap = new SeguLDAP();
			contextoUsuarioLdap.setAttributeId(configuracion.getUserAttributeId());
		    contextoUsuarioLdap.setPrincipalDN(configuracion.isPrincipalDN());
		    for (int i=0;i<dnUsuarios.length;i++) {
		    	ldapDNusuarios = dnUsuarios[i];
		    	logger.debug("DN usuarios: "+ ldapDNusuarios);
			    try {
			    	contextoUsuarioLdap.conectarLDAP(ldapDNusuarios, ldapAddress , getUsuario(), usuarioTO.getPassword());
			    	break;
			    	//Si no puedo conectarme significa que algun dato de acceso esta incorrecto, entonces lanzo la excepcion
			    } catch (NamingException nex) {
			    	// The directory's error text decides the outcome: a match on the expired or
			    	// revoked message throws at once, without trying the remaining containers.
			    	if (nex.getExplanation().indexOf("password has expired")!=-1) {//condicion para verificar error de password expirada
			    		throw new UserExpiredException("Contraseña expirada", "La contraseña ha expirado",nex.getExplanation());
			    	}
			      if (nex.getExplanation().indexOf("user id has been revoked")!=-1) {//condicion para verificar error de usuario revocado
			    		throw new UserRevokedException("Usuario revocado", "El usuario ha sido revocado",nex.getExplanation());
			    	}
			    	//Si no es revocada significa que el usuario y/o contraseña estan 
			    	// mal en cuyo caso seguimos probando o tiramos la excepcion, antes probamos
			    	// todos los dn sino tiramos una excepcion general
			        if (i==dnUsuarios.length-1)
						throw new UserAuthenticationException("Error de Autenticación", "El usuario ingresado y/o la contraseña no son válidos",nex.getExplanation());
			    }
		    }
		}catch (UserAuthenticationException uaex) {
			throw uaex;
		}catch (Exception ex){
			throw ex;
		}
	}//Inicializar

	public Attributes getAtributos() throws LdapException, Exception {
			// Reads the entry at idAttr=usuario,container; for example, uid with jperez and
			// container ou=personas,o=gob gives uid=jperez,ou=personas,o=gob.
			try {	StringBuffer dn = new StringBuffer(configuracion.getUserAttributeId()).append("=");
					dn.append(getUsuario()).append(",").append(ldapDNusuarios);
					Attributes atributos = contextoUsuarioLdap.getAtributosDN(dn.toString());
					//puede venir atributo nulo porque no existe el usuario.. entonces
					//lanzamos excepcion de atributos no encontrados
					if (atributos!=null) {//Verificar multiserie
					    // An entry holding two or more values of the ID attribute is rejected with
					    // LdapException instead of being returned.
					    if (atributos.get(configuracion.getUserAttributeId()).size()>1) {
					        throw new LdapException(configuracion.getUserAttributeId()+" múltiple",
					        						"El usuario tiene más de 1 atributo "+configuracion.getUserAttributeId(),
					        						"El usuario " + usuario + "tiene más de 1 atributo "+configuracion.getUserAttributeId());
					    }//if
					}else{
						throw new LdapException("Atributos no Encontrados", 
								                "Atributos de usuario no encontrados", 
								                "Atributos de usuario no encontrados");
					}
					//remover atributo userpassword
					atributos.remove("userpassword");
					return atributos;
	        } catch (NamingException nex) {
			    	// Directory read failures are wrapped with the NamingException explanation as
			    	// detail; other exceptions are rethrown as they are.
			    	throw new LdapException("Error de acceso al repositorio", 
			    			                "Se produjo un error de acceso al intentar traer los datos del usuario del repositorio",
			    			                nex.getExplanation());
	        } catch (Exception ex) {
					throw ex;
			}
	}//getAtributos

	
	/**
	 * Requires a completed Iniciar; before that, contextoUsuarioLdap is null.
	 */
	public void terminar() { contextoUsuarioLdap.desconectarLDAP();	}

	public abstract void modificarPassword(String nuevaPassword) throws Exception ;

	/**
	 * Subclasses call this again with another configuration, which replaces the URL, the base DN
	 * and the configuration used by every later call.
	 */
	protected void setAmbiente(IConfiguracionEstatica configuracion) throws Exception{
		ldapAddress = configuracion.getURL();
		ldapBase = configuracion.getDNbase();
		this.configuracion = configuracion;
	}

	public String getUsuario() { return usuario;}
	protected void setUsuario(String nuevoUsuario) {usuario = nuevoUsuario;}
	protected void setLdapAddress(String direccion) {ldapAddress = direccion;}
}
