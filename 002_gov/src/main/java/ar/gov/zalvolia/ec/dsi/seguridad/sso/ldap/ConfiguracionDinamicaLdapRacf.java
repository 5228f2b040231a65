package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Clase que encapsula todos los comportamientos de la configuracion dinamica.
 * 
 */
public class ConfiguracionDinamicaLdapRacf extends ConfiguracionDinamica
{
	// Logger
	private static Logger logger = Logger.getLogger(ConfiguracionDinamicaLdapRacf.class);
	
	// Nombre del hilo asociado con esta configuracion
	private final String nombre = "Configuracion Dinamica Racf";
	
	// Url servidor LDAP
	private String ldapAddress;
	
	// DN base
	private String ldapBase;
	
	// DN de administradores
	private String ldapDNadministradores;
	
	// DN de aplicaciones
	private String ldapDNaplicaciones;
	
	// Usuario administrador
	private String principal;
	
	// Password del usuario administrador
	private String password;
	
	/**
	 * Conexion LDAP
	 */
	private SeguGrupoLDAP contextoAdminLDAP;
	
	/**
	 * Realiza las inicializaciones de la clase.
	 * @throws Exception Excepcion no informada
	 */
	public void init() throws Exception 
	{
		try
		{	
			//Leo ambiente.
			getAmbiente();
			
			//Log
			logger.debug("DN Administrador: " + ldapDNadministradores);
			logger.debug("Usuario Administrador: " + principal);
			
			//Establezco el contexto con el usuario administrador.
			this.contextoAdminLDAP = new SeguGrupoLDAP();
			this.contextoAdminLDAP.conectarLDAP(this.ldapDNadministradores,this.ldapAddress, this.principal, this.password);
		}
		catch (NamingException nex)
		{
			//Informo.
			logger.error(nex.getMessage());
			throw new LdapException(
			"Error de conexi\u00f3n",
			"Problemas de conexi\u00f3n con el repositorio de usuarios",
			nex.getExplanation());
		}
	}

	/* (non-Javadoc)
	 * @see ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica#obtenerUrlLoginServer()
	 */
	public String obtenerUrlLoginServer() throws
	Exception
	{
		return null;
	}

	/**
	 * @return Devuelve una coleccion de string con las URLs de conexion LDAP.
	 * @throws Exception Excepcion generica.
	 */
	public Collection obtenerURLs()throws
	Exception
	{
		return null;
	}

	/**
	 * Controla la baja de una aplicacion.
	 * @return Devuelve un mapa con el listado de los contextos asociados a la aplicacion.
	 * @throws Exception Excepcion no informada.
	 */
	public Map obtenerContextos()throws
	Exception
	{
		return null;
	}

	/**
	 * Obtiene un mapa con las propiedades de las aplicaciones de baja.
	 * @return Map, mapa con el listado de propiedades de bajas.
	 * @throws LdapException, cualquier excepcion no informada.
	 */
	public Map obtenerAplicacionesPropiedades()throws
	LdapException
	{
		return null;
	}
	
	/**
	 * Obtiene el listado de usuarios dados de baja
	 * @return Set
	 * @throws LdapException, cualquier excepcion no informada.
	 */
	public Set obtenerRdnUsuariosDisponibles()throws LdapException
	{
		return null;
	}
	
	/**
	 * Lee los datos de conexion desde la configuracion estatica.
	 */
	private void getAmbiente() throws
	Exception
	{
		//Obtengo los datos de conexion de la configuracion estatica.
		this.ldapAddress = this.configuracionEstatica.getURL();
		this.ldapDNadministradores = this.configuracionEstatica.getDNadministradores();
		this.principal =this.configuracionEstatica.getAdmin();
		this.password = this.configuracionEstatica.getAdminPWD();
		this.ldapBase = this.configuracionEstatica.getDNbase();
		this.ldapDNaplicaciones = this.configuracionEstatica.getDNaplicaciones();
	}

	/**
	 * Realiza todas las liberaciones necesarias.
	 */
	public void close()
	{
		//Me fijo si esta conectado
		if (this.contextoAdminLDAP != null)
		{
			//Desconecto
			this.contextoAdminLDAP.desconectarLDAP();
		}
	}


	/**
	 * Devuelve el nombre del hilo asociado con esta configuracion
	 * @return String, nombre del hilo.
	 */
	protected String getNombreHilo()
	{
		return this.nombre;
	}

	/**
	 * Metodo que controla los grupos anidados a una aplicacion.
	 * @param aplicacion Nombre de la aplicacion.
	 * @return Devuelve un mapa.
	 */
	protected Map obtenerAplicacionGruposAnidados(String aplicacion)throws
	Exception
	{
		return null;
	}
	
	public void setAplicacionesGruposAnidados() throws Exception {
		
	}

	public void setAplicacionesAllGroups() throws Exception {
		
	}

	public void setGruposDominioReferencias() throws Exception{
	}

	public void setAplicacionesGruposAcciones() throws Exception{
	}


}
