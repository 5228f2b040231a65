/*
 * Reads single-sign-on configuration from an LDAP directory. It covers the login server URL, the
 * authorized URLs, the map from contexts to applications, per-application properties, the
 * available user RDNs, three kinds of per-application role data and references to domain groups.
 * init() loads connection settings from the inherited configuracionEstatica and opens the admin
 * connection kept in contextoAdminLDAP, which every query method shares, so it must run before any
 * of them. The three setAplicaciones* methods call init() themselves, walk the keys of the
 * inherited aplicacionesPropiedades map, fill inherited result maps and always close the
 * connection at the end.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguGrupoLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.LdapException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoPersonas;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Hash;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class ConfiguracionDinamicaLdapInternet extends ConfiguracionDinamica {

    /**
     * Name returned by getNombreHilo.
     */
    private static final String nombre = "Configuracion Dinamica Internet";
    
    /**
     * Subtree filter for the nested-groups query: matches any entry that has at least one
     * ibm-memberGroup value.
     */
    private static final String filterNestedGroups = "(ibm-memberGroup=*)";

    /**
     * One-level filter for the action-groups query: only groupOfNames entries are read as action
     * groups.
     */
    private static final String filterGroupOfNames = "(objectclass=groupOfNames)";

    /**
     * Subtree filter for the all-groups query: matches any entry that has an ou attribute.
     */
    private static final String filterAllGroups = "(ou=*)";
    
    /**
     * Same filter text as filterNestedGroups, but applied under the domain-groups DN by
     * setGruposDominioReferencias.
     */
    private static final String filterDomainRef = "(ibm-memberGroup=*)";

    /**
     * Directory URL; this field and the next five are copied from configuracionEstatica by
     * setAmbiente during init.
     */
    private String ldapAddress;

    private String ldapBase;

    private String ldapDNadministradores;

    /**
     * DN under which each application is a container entry; every application query searches one
     * level below it.
     */
    private String ldapDNaplicaciones;

    private String principal;

    private String password;
    
    /**
     * Admin connection shared by all query methods; null until the first init, and replaced by
     * each later init.
     */
    private SeguGrupoLDAP contextoAdminLDAP;
    
    private static Logger logger = Logger.getLogger(ConfiguracionDinamicaLdapInternet.class);
    
    public ConfiguracionDinamicaLdapInternet()
    {
        super();
    }
    
	/**
	 * setAmbiente must run first because getLdapContext connects with the fields it fills. The log
	 * line shows address, admin DN and user, but not the password.
	 */
	public void init() throws LdapException, Exception
	{
	    setAmbiente();
	    logger.debug("LDAP: " + ldapAddress + " - DN Administrador: " + ldapDNadministradores + 
	            " - Usuario Administrador: " + principal);
    	contextoAdminLDAP = getLdapContext();
	}
	
	/**
	 * Connects as the admin user and returns the open connection. A NamingException whose
	 * explanation contains "Request: 1 cancelled" makes the loop try again at once, with no limit
	 * and no delay. Any other NamingException ends the loop and becomes an LdapException that
	 * carries the explanation as both detail arguments. Other exceptions pass through unchanged.
	 */
	protected SeguGrupoLDAP getLdapContext() throws LdapException, Exception
	{
		try
		{
			SeguGrupoLDAP contextoLdap = new SeguGrupoLDAP();
			boolean conecto = false;
			do
			{
			    try
			    {
			        contextoLdap.conectarLDAP(ldapDNadministradores, ldapAddress, principal, password);
			        conecto = true;
			    }
			    catch (NamingException naex)
			    {
			        // Only the cancelled-request case is retried; any other naming error leaves
			        // the loop through the outer catch.
			        if (naex.getExplanation().indexOf("Request: 1 cancelled") == -1)
			        { 
			            throw naex;
			        }
			    }
			} while (!conecto);
			return contextoLdap;
		}
		catch(NamingException nex)
		{
			throw new LdapException("Error de conexión",nex.getExplanation(),nex.getExplanation());
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
    /**
     * Returns the single urlLoginServer value stored on the base entry. A missing attribute or one
     * with two or more values raises a plain Exception, which is not a NamingException and so
     * passes through unwrapped. Only directory access errors become LdapException.
     */
    public String obtenerUrlLoginServer() throws Exception
    {
        try
        {
	        Attributes urlLoginServer=contextoAdminLDAP.getAtributosDN(ldapBase);
			// Catches a missing attribute before size() is called on it.
			if (urlLoginServer.get("urlLoginServer")==null)
			{
				//hubo error
				throw new Exception("Atributo: UrlLoginServer Nulo - No se definió el servidor de Login");
			}
			if (urlLoginServer.get("urlLoginServer").size()>1)
			{
				//hubo error
				throw new Exception("Atributo: UrlLoginServer - Solo puede estar definido un servidor de Login");
			}
			logger.log(NivelPersonal.TRACE2, (String)urlLoginServer.get("urlLoginServer").get());
			return (String)urlLoginServer.get("urlLoginServer").get();
        }
        catch(NamingException nex)
        {
            throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso cuando se intentar obtener Url Login Server", 
                    nex.getExplanation());
        }
    }

	/**
	 * Returns every value of the multi-valued url attribute on the base entry, in the order the
	 * attribute gives them. For example, three values with one malformed give a collection of
	 * three and one error log line. A missing attribute leaves cantidad at 0, so it fails the same
	 * way as an empty one.
	 */
	public Collection obtenerURLs() throws Exception
	{
		int cantidad=0;
		Collection urls= new ArrayList();
		
		try
		{
		    Attributes urlsEncontradas=contextoAdminLDAP.getAtributosDN(ldapBase);

			if (urlsEncontradas.get("url") != null)
			{
				cantidad = urlsEncontradas.get("url").size();
			}
			// An empty result is an error, so callers never receive an empty collection.
			if (cantidad==0)
			{
				throw new Exception("Atributo: Url - No se hallaron urls autorizadas");	
			}
			else
			{
				for (int i = 0; i < cantidad; i++)
				{
				    // Solo valida el formato; la url se agrega igual
				    try
				    {
				        // The URL object is built only so that MalformedURLException can flag a
				        // bad value, and it is then discarded.
				        new URL((String)urlsEncontradas.get("url").get(i));
				    }
				    catch(MalformedURLException muex)
				    {
				        logger.error(muex.getMessage());
				    }
					urls.add(urlsEncontradas.get("url").get(i));
				}
			}
			logger.log(NivelPersonal.TRACE, "URLs habilitadas: " + urls.toString());
			return urls;
		}
        catch(NamingException nex)
        {
            throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso cuando se intentar obtener URLs autorizadas", 
                    nex.getExplanation());
        }		
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	/**
	 * Maps each context value to the cn of the application that declares it, reading container
	 * entries one level below ldapDNaplicaciones. For example, application "A" with contexto
	 * values "/a" and "/b" gives {"/a"="A", "/b"="A"}. If two applications declare the same
	 * context, the entry read later overwrites the earlier one. Entries without contexto are
	 * skipped.
	 */
	public Map obtenerContextos() throws Exception
	{
		Map contextosAplicacion=new HashMap(10);
		Attributes aplicacion;
		int cantidad;
		int i;
		String filter = "(objectclass=container)";
		String[] atributosBuscados = new String[] {"cn","contexto"};
		
		try
		{
		    // buscarEntradas starts a search whose results are kept inside contextoAdminLDAP;
		    // siguienteEntradaConDN then hands them out one by one and returns null when none
		    // remain.
		    contextoAdminLDAP.buscarEntradas(ldapDNaplicaciones, filter, atributosBuscados, SearchControls.ONELEVEL_SCOPE);
		    aplicacion = new BasicAttributes(true);
			while ((aplicacion = contextoAdminLDAP.siguienteEntradaConDN()) != null)
			{
				if (aplicacion.get("contexto")!=null)
				{
					cantidad = aplicacion.get("contexto").size();
					// The attribute is present but has no values; this aborts the whole method,
					// not just this application.
					if (cantidad==0)
					{
						//hubo error
						throw new Exception("Atributo: Contexto - No se hallaron contextos autorizados / válidos");
					}
					else
					{
						for (i = 0; i < cantidad; i++)
						{
							// Key is the context value and value is the first cn of the entry.
							contextosAplicacion.put(aplicacion.get("contexto").get(i),aplicacion.get("cn").get());
						}
					}
				}//fin if
			}//fin while
			logger.log(NivelPersonal.TRACE2, contextosAplicacion.toString());	
			return contextosAplicacion;
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	/**
	 * Copies the six connection and DN settings from the static configuration. Later changes to
	 * that configuration take effect only on the next init.
	 */
	private void setAmbiente() throws Exception
	{
	    ldapAddress = configuracionEstatica.getURL();
        ldapDNadministradores = configuracionEstatica.getDNadministradores();
        principal = configuracionEstatica.getAdmin();
        password = configuracionEstatica.getAdminPWD();
        ldapBase = configuracionEstatica.getDNbase();
        ldapDNaplicaciones = configuracionEstatica.getDNaplicaciones();
	}
	
	/**
	 * Builds a map from application cn to a map of six properties, each taken from the first value
	 * of its attribute or from a default. The defaults are "dn" for reqIdentifierName, "" for
	 * description, the static default RDN for rdnUsuarios, and null for appl and url. Every
	 * failure, directory or other, is reported as LdapException: with the naming explanation in
	 * the first case and the exception message in the second.
	 */
	public Map obtenerAplicacionesPropiedades() throws LdapException
	{
	    Map aplicaciones = new HashMap(10);
		Attributes aplicacionAtributos;
		String filter = "(objectclass=container)";
		Map aplicacionMapa;
        String[] atributosBuscados = new String[] {"cn","reqIdentifierName","description","rdnUsuarios","appl","url"};  
		
		try
		{
		    contextoAdminLDAP.buscarEntradas(ldapDNaplicaciones, filter, atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			aplicacionAtributos = new BasicAttributes(true);
			aplicacionMapa = null;
			while ((aplicacionAtributos = contextoAdminLDAP.siguienteEntradaConDN()) != null)
			{
				aplicacionMapa = new HashMap(4);
				
				if (aplicacionAtributos.get("reqIdentifierName")==null)
				{
					aplicacionMapa.put("reqIdentifierName", "dn");
				}
				else
				{
					aplicacionMapa.put("reqIdentifierName", aplicacionAtributos.get("reqIdentifierName").get());
				}
				if (aplicacionAtributos.get("description")==null)
				{
					aplicacionMapa.put("description", "");
				}
				else
				{
					aplicacionMapa.put("description", aplicacionAtributos.get("description").get());
				}
				// Whichever branch runs, hashRdnUsuarios is always the Hash.hashString of the
				// rdnUsuarios value stored beside it, so the two stay consistent.
				if (aplicacionAtributos.get("rdnUsuarios")==null)
				{
					aplicacionMapa.put("rdnUsuarios", configuracionEstatica.getRdnUsuarios());
					aplicacionMapa.put("hashRdnUsuarios", Hash.hashString(configuracionEstatica.getRdnUsuarios()));
				}
				else
				{
                    String rdnUsuariosString = (String) aplicacionAtributos.get("rdnUsuarios").get();
                    aplicacionMapa.put("rdnUsuarios", rdnUsuariosString);
                    aplicacionMapa.put("hashRdnUsuarios", Hash.hashString((String) aplicacionAtributos.get("rdnUsuarios").get()));
				}
				if(aplicacionAtributos.get("appl")==null)
				{
					aplicacionMapa.put("appl", null);
				}
				else
				{
					aplicacionMapa.put("appl", aplicacionAtributos.get("appl").get());
				}
				if(aplicacionAtributos.get("url")==null)
				{
					aplicacionMapa.put("url", null);
				}
				else
				{
					aplicacionMapa.put("url", aplicacionAtributos.get("url").get());
				}
				// Applications are keyed by their first cn value; a later entry with the same cn
				// replaces an earlier one.
				aplicaciones.put(aplicacionAtributos.get("cn").get(),aplicacionMapa);
			}
			logger.log(NivelPersonal.TRACE2, aplicaciones.toString());	
			return aplicaciones;
		}
		catch(NamingException nex)
		{
			throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso al intentar obtener Aplicaciones Propiedades", 
                    nex.getExplanation());
		}
		catch(Exception ex)
		{
			throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso al intentar obtener Aplicaciones Propiedades", 
                    ex.getMessage());
		}
	}
	
	/**
	 * Fills aplicacionesGruposAnidados with one nested-groups map for each key of
	 * aplicacionesPropiedades, so that map must already be loaded. init() opens a fresh connection
	 * for this pass. An application whose query is cancelled is logged and skipped. Any other
	 * error stops the pass. The connection is closed in finally either way.
	 */
	public void setAplicacionesGruposAnidados() throws Exception
	{
		Iterator aplicacionesIterator = null;
		String grupoAplicacion = null;
		Map.Entry applicationEntry = null;
		
        try
        {
            init();
    		aplicacionesIterator = aplicacionesPropiedades.entrySet().iterator();
    		while(aplicacionesIterator.hasNext())
    		{
    			applicationEntry = (Map.Entry) aplicacionesIterator.next();
    			grupoAplicacion = (String) applicationEntry.getKey();
    			try
    			{
    			    aplicacionesGruposAnidados.put(grupoAplicacion, obtenerAplicacionGruposAnidados(grupoAplicacion));
    			}
    			catch (NamingException naex)
    			{
    			    // Relies on obtenerAplicacionGruposAnidados rethrowing the NamingException
    			    // unchanged, so the cancellation text can still be found here.
    			    if (naex.getExplanation().indexOf("Request: 1 cancelled") == -1)
                    { 
    			        throw naex;
                    }
    			    else
    			    {
    			        logger.error("Grupos Anidados NO obtenidos para: " + grupoAplicacion);
    			    }
    			}
    		}
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            close();
        }
	}

	/**
	 * Same flow as setAplicacionesGruposAnidados, but stores each application's all-groups roles
	 * in aplicacionesAllGroups.
	 */
	public void setAplicacionesAllGroups() throws Exception
	{
		Iterator aplicacionesIterator = null;
		String grupoAplicacion = null;
		Map.Entry applicationEntry = null;
		
        try
        {
            init();
    		aplicacionesIterator = aplicacionesPropiedades.entrySet().iterator();
    		while(aplicacionesIterator.hasNext())
    		{
    			applicationEntry = (Map.Entry) aplicacionesIterator.next();
    			grupoAplicacion = (String) applicationEntry.getKey();
    			try
    			{
    			    aplicacionesAllGroups.put(grupoAplicacion, obtenerAplicacionRolesAllGroups(grupoAplicacion));
    			}
    			catch (NamingException naex)
    			{
    			    if (naex.getExplanation().indexOf("Request: 1 cancelled") == -1)
                    { 
    			        throw naex;
                    }
    			    else
    			    {
    			        logger.error("Grupos ALL NO obtenidos para: " + grupoAplicacion);
    			    }
    			}
    		}
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            close();
        }
	}
	
    /**
     * Same flow as setAplicacionesGruposAnidados, but stores each application's action groups,
     * with their people groups, in aplicacionesGruposAcciones.
     */
    public void setAplicacionesGruposAcciones() throws Exception
    {
        Iterator aplicacionesIterator = null;
        String grupoAplicacion = null;
        Map.Entry applicationEntry = null;
        
        try
        {
            init();
            aplicacionesIterator = aplicacionesPropiedades.entrySet().iterator();
            while (aplicacionesIterator.hasNext())
            {
                applicationEntry = (Map.Entry) aplicacionesIterator.next();
                grupoAplicacion = (String) applicationEntry.getKey();
                try
                {
                    aplicacionesGruposAcciones.put(grupoAplicacion, getAplicacionesGruposAcciones(grupoAplicacion));
                }
                catch (NamingException naex)
                {
                    if (naex.getExplanation().indexOf("Request: 1 cancelled") == -1)
                    { 
                        throw naex;
                    }
                    else
                    {
                        logger.error("Grupos de Acciones NO obtenidos para: " + grupoAplicacion);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            close();
        }
    }
	
	/**
	 * Returns the union of user RDNs across all application entries. An entry without rdnUsuarios
	 * adds the static default. Otherwise the value is split by Utiles.parseRdnUsuarios and every
	 * part is added. The Set collapses duplicates, so several applications sharing an RDN add it
	 * once. Only directory errors are wrapped in LdapException.
	 */
	public Set obtenerRdnUsuariosDisponibles() throws LdapException
	{
		Attributes aplicacionAtributos;
		Set rdns=new HashSet(10);
		String filter="(objectclass=container)";
		int i;
		String[] atributosBuscados = new String[] {"cn","rdnUsuarios"};
		String[] dnUsuarios;
		
		try
		{
		    contextoAdminLDAP.buscarEntradas(ldapDNaplicaciones, filter, atributosBuscados, SearchControls.ONELEVEL_SCOPE);
			aplicacionAtributos = new BasicAttributes(true);
			while ((aplicacionAtributos = contextoAdminLDAP.siguienteEntradaConDN()) != null)
			{
				if (aplicacionAtributos.get("rdnUsuarios")==null)
				{
					rdns.add(configuracionEstatica.getRdnUsuarios());	
				}
				else
				{
				    dnUsuarios = Utiles.parseRdnUsuarios((String)aplicacionAtributos.get("rdnUsuarios").get());
				    for (i=0; i<dnUsuarios.length; i++)
		            {
		                rdns.add(dnUsuarios[i]);
		            }
				}
			}
		}
		catch (NamingException nex) 
		{
			throw new LdapException("Error de acceso al repositorio", "Se produjo un error de acceso al intentar obtener Rdn Usuarios Disponibles", 
                    nex.getExplanation());
		}
		logger.log(NivelPersonal.TRACE2, "Rdn de Usuarios Disponibles: " + rdns.toString());
		
		return rdns;
	}
	
	/**
	 * The null check allows close() before any init has assigned a connection.
	 */
	public void close()
	{
        if (contextoAdminLDAP != null)
        {
            contextoAdminLDAP.desconectarLDAP();
        }
	}	

    /**
     * Rebuilds gruposDominioReferencias as a map from the name derived from each search result's
     * name to that entry's whole ibm-memberGroup attribute. Entries come from a subtree search
     * under the configured domain-groups DN. This method does not call init(), so the connection
     * must already be open. Naming errors become LdapException with the message and, when present,
     * the root cause message.
     */
    public void setGruposDominioReferencias() throws Exception
    {
        Attributes aplicacionAtributos = null;
        Map gruposDominio = new HashMap(10);
        String filter = filterDomainRef;
        String[] atributosBuscados = new String[] {"cn", "ibm-memberGroup"};
        String dnGrupos;
        SearchResult sr;
        NamingEnumeration nenum;
        
        try
        {
            sr = null;
            nenum = null;
            dnGrupos = configuracionEstatica.getDNgrupos();
            // When no domain-groups DN is configured or the entry is absent, no search runs, and
            // an empty map still replaces the previous references.
            if (dnGrupos != null)
            {
                if (contextoAdminLDAP.esEntradaExistente(dnGrupos))
                {
                    nenum = contextoAdminLDAP.buscarEntradasEnum(dnGrupos, filter, atributosBuscados, SearchControls.SUBTREE_SCOPE);
                    if (nenum != null)
                    {
                        while (nenum.hasMore())
                        {
                            sr = (SearchResult) nenum.next();
                            aplicacionAtributos = sr.getAttributes();
                            if (aplicacionAtributos.get("ibm-memberGroup") != null)
                            {
                                // The value stored is the Attribute itself, not a list of strings;
                                // readers must iterate its values.
                                gruposDominio.put(Utiles.getNameFromDN(sr.getName()), aplicacionAtributos.get("ibm-memberGroup"));
                            }
                        }
                        nenum.close();
                    }
                }
            }
            logger.log(NivelPersonal.TRACE, "Referencias a Grupos de Dominio obtenidos");
            // Assigned only after the search completes, so a failure part way through leaves the
            // previous references in place.
            gruposDominioReferencias = gruposDominio;
        }
        catch (NamingException nex)
        {
            throw new LdapException("Error de acceso al repositorio buscando referencias a grupos de dominio", 
                    "Error: " + nex.getMessage() + " - Detalle: " + (nex.getRootCause() != null ? nex.getRootCause().getMessage() : ""));
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }   
	
	protected String getNombreHilo()
	{
	    return ConfiguracionDinamicaLdapInternet.nombre;
	}
	
	/**
	 * Returns, for one application, a map from each role entry's first cn to its full
	 * ibm-memberGroup attribute. Entries come from a subtree search under the roles DN that
	 * configuracionEstatica gives for that application. A null or nonexistent roles DN yields an
	 * empty map, not an error. Failures are logged as fatal and rethrown unchanged, so the caller
	 * can still test for a cancelled request.
	 */
	protected Map obtenerAplicacionGruposAnidados(String aplicacion) throws Exception
	{
		Map gruposAnidados = new HashMap(10);
		Attributes aplicacionAtributos;
		String filter = filterNestedGroups;
		String[] atributosBuscados = new String[] {"cn","ibm-memberGroup"};
		String dnRoles;
		SearchResult sr;
		NamingEnumeration nenum;
		
		try
		{
		    aplicacionAtributos= null;
		    sr = null;
		    nenum = null;
		    dnRoles = configuracionEstatica.getDNroles(aplicacion);
	        if (dnRoles != null)
	        {
    		    if (contextoAdminLDAP.esEntradaExistente(dnRoles))
    		    {
    		        nenum = contextoAdminLDAP.buscarEntradasEnum(dnRoles, filter, atributosBuscados, SearchControls.SUBTREE_SCOPE);
    		        if (nenum != null)
    		        {
    			        while (nenum.hasMore()) 
    			        {
    					    sr = (SearchResult) nenum.next();
    					    aplicacionAtributos=sr.getAttributes();
    					    // Entries without cn are skipped because cn is the map key.
    					    if (aplicacionAtributos.get("cn")!=null)
    					    {
        						gruposAnidados.put(aplicacionAtributos.get("cn").get(),aplicacionAtributos.get("ibm-memberGroup"));
    					    }
    			        }
    			        nenum.close();
    		        }
                }
	        }
			logger.log(NivelPersonal.TRACE, "Grupos Anidados obtenidos para: " + aplicacion + " " + gruposAnidados.toString());
			return gruposAnidados;
		}
		catch (NamingException nex)
		{
			logger.fatal("Grupos Anidados NO obtenidos para: " + aplicacion + " " + gruposAnidados.toString() + 
                    " - Stack: " + Utiles.getStackTrace(nex));
			throw nex;
		}	
		catch (Exception ex)
		{
			logger.fatal("Grupos Anidados NO obtenidos para: " + aplicacion + " " + gruposAnidados.toString() + 
                    " - Stack: " + Utiles.getStackTrace(ex));
		    throw ex;
		}	
	}
	
	/**
	 * Builds the action groups of one application from groupOfNames entries directly below its
	 * roles DN, keyed by cn. Each ibm-memberGroup DN becomes a GrupoPersonas. listGruposPersonas
	 * is shared across all action groups in this call, so a people group referenced by several
	 * action groups resolves to a single instance whose getGruposAcciones collects every one of
	 * them. Errors are logged and rethrown unchanged for the caller's cancellation check.
	 */
	protected Map getAplicacionesGruposAcciones(String aplicacion) throws Exception
	{
	    Map<String, GrupoAccion> gruposAcciones= new HashMap<String, GrupoAccion>(10);
	    Attributes grupoAccionAtributos;
	    GrupoAccion grupoAccion;
	    String filter = filterGroupOfNames;
	    int i;
	    String grupoPersonasDefecto;
	    String[] atributosBuscados = new String[] {"cn","description","ibm-memberGroup","businesscategory"};
	    String dnRoles;
	    SearchResult sr;
	    NamingEnumeration nenum;
	    GrupoPersonas grupoPersonas;
	    String member;
	    String nombreGrupoPersonas;
	    String nombreGrupoAccion;
	    String descripcion;
	    String dnGrupoDominio;
        
        try
        {
            grupoAccionAtributos=null;
            sr = null;
            nenum = null;
            dnRoles = configuracionEstatica.getDNroles(aplicacion);
            if (dnRoles != null)
            {
                if (contextoAdminLDAP.esEntradaExistente(dnRoles))
                {
                    nenum = contextoAdminLDAP.buscarEntradasEnum(dnRoles, filter, atributosBuscados, SearchControls.ONELEVEL_SCOPE);
                    if (nenum != null)
                    {
                        List<GrupoPersonas> listGruposPersonas = new ArrayList<GrupoPersonas>();
                        while (nenum.hasMore()) 
                        {
                            sr = (SearchResult) nenum.next();
                            grupoAccionAtributos = sr.getAttributes();
                            if (grupoAccionAtributos.get("cn") != null)
                            {
                                nombreGrupoAccion = (String) grupoAccionAtributos.get("cn").get();
                                descripcion = null;
                                if (grupoAccionAtributos.get("description") != null)
                                {
                                    descripcion = (String) grupoAccionAtributos.get("description").get();
                                }
                                // The action group is put in the result map before its members are
                                // read, so groups with no members are still returned.
                                grupoAccion = new GrupoAccion(nombreGrupoAccion, descripcion);
                                gruposAcciones.put(nombreGrupoAccion,grupoAccion);
                                grupoAccion.setGrupoAplicacion(aplicacion);
                                List<GrupoPersonas> gruposPersonasAccion = new ArrayList<GrupoPersonas>();
                                
                                Attribute members = grupoAccionAtributos.get("ibm-memberGroup");
                                if (members == null)
                                {
                                    // No members: setGruposPersonas is not called for this action
                                    // group, which keeps whatever list GrupoAccion starts with.
                                    continue;
                                }
                                for (i = 0; i < members.size(); i++)
                                {
                                    member = (String) members.get(i);

                                    grupoPersonas = new GrupoPersonas();
                                    nombreGrupoPersonas = Utiles.getGroupNameFromDN(member);
                                    grupoPersonas.setNombre(nombreGrupoPersonas);
                                    grupoPersonas.setDn(member);
                                    grupoPersonas.setGrupoAccionReferido(grupoAccion);

                                    // Membership is decided by GrupoPersonas.equals. On a match,
                                    // the candidate built above is dropped in favour of the stored
                                    // instance, which keeps the grupoAccionReferido of the first
                                    // action group that referenced it.
                                    if (listGruposPersonas.contains(grupoPersonas))
                                    {
                                        // The list only gains instances that are not already
                                        // contained, so exactly one element matches here.
                                        for (int j = 0; j < listGruposPersonas.size(); j++)
                                        {
                                            GrupoPersonas grupo = listGruposPersonas.get(j);
                                            if (grupo.equals(grupoPersonas))
                                            {
                                                grupoPersonas = grupo;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // Domain-group data is computed once, on the first time a
                                        // people group is seen; later references reuse it through
                                        // the shared instance.
                                        listGruposPersonas.add(grupoPersonas);
                                        if (Contextos.getGruposDominio(nombreGrupoPersonas) != null)
                                        {
                                            NamingEnumeration dominiosRefIte = Contextos.getGruposDominio(nombreGrupoPersonas).getAll();
                                            List<String> gruposDominio = new ArrayList<String>();
                                            while (dominiosRefIte.hasMoreElements())
                                            {
                                                dnGrupoDominio = (String) dominiosRefIte.next();
                                                // Only referenced DNs that
                                                // AdminLdapComun.isGrupoDominio accepts are kept.
                                                // setContieneGrupoDominio(true) is set when at least
                                                // one passes, and the list is stored even when
                                                // empty.
                                                if (AdminLdapComun.isGrupoDominio(dnGrupoDominio))
                                                {
                                                    gruposDominio.add(dnGrupoDominio);
                                                }
                                            }
                                            if (gruposDominio.size() > 0)
                                            {
                                                grupoPersonas.setContieneGrupoDominio(true);
                                            }
                                            grupoPersonas.setGruposDominios(gruposDominio);
                                        }
                                    }

                                    if (grupoAccionAtributos.get("businesscategory") != null)
                                    {
                                        // The default people group is chosen by substring
                                        // containment in the first businesscategory value. For
                                        // example, "ventas,compras" makes "ventas" the default. If
                                        // several members match, the last one in member order
                                        // wins.
                                        grupoPersonasDefecto = (String) grupoAccionAtributos.get("businesscategory").get();
                                        // Guards indexOf against a name that could not be
                                        // extracted from the DN.
                                        if (nombreGrupoPersonas != null)
                                        {
                                            if (grupoPersonasDefecto.indexOf(nombreGrupoPersonas) != -1)
                                            {
                                                grupoAccion.setGrupoPersonasDefecto(grupoPersonas);
                                            }
                                        }
                                    }

                                    // These checks keep both links free of duplicates when one DN
                                    // is listed twice or a people group is shared.
                                    if (!grupoPersonas.getGruposAcciones().contains(grupoAccion))
                                    {
                                        grupoPersonas.getGruposAcciones().add(grupoAccion);
                                    }
                                    if (!gruposPersonasAccion.contains(grupoPersonas))
                                    {
                                        gruposPersonasAccion.add(grupoPersonas);
                                    }
                                }
                                grupoAccion.setGruposPersonas(gruposPersonasAccion);
                            }
                        }
                        nenum.close();
                    }
                }
            }
            logger.log(NivelPersonal.TRACE, "Grupos de Acciones (roles) obtenidos para: " + aplicacion + " " + gruposAcciones.toString());
            return gruposAcciones;
        }
        catch (NamingException nex)
        {
            logger.fatal("Grupos de Acciones (roles) NO obtenidos para: " + aplicacion + " " + gruposAcciones.toString() + 
                " - Stack: " + Utiles.getStackTrace(nex));
            throw nex;
        }   
        catch (Exception ex)
        {
            logger.fatal("Grupos de Acciones (roles) NO obtenidos para: " + aplicacion + " " + gruposAcciones.toString() + 
                " - Stack: " + Utiles.getStackTrace(ex));
            throw ex;
        }   
	}
	
	/**
	 * Returns, for one application, a map from a new GrupoAccion built from each entry's cn and
	 * description to that entry's ou attribute. Entries come from a subtree search under its roles
	 * DN for entries with an ou. Looking up a key depends on how GrupoAccion defines equality. A
	 * null or nonexistent roles DN gives an empty map. Exceptions are rethrown unchanged without
	 * logging, so the caller can test for a cancelled request.
	 */
	protected Map obtenerAplicacionRolesAllGroups(String aplicacion) throws Exception
	{
		Map gruposAll = new HashMap(5);
		Attributes aplicacionAtributos;
		String filter = filterAllGroups;
		String[] atributosBuscados = new String[] {"cn","description","ou"};
		String dnRoles;
		SearchResult sr;
		NamingEnumeration nenum;
		String rolCn;
		String rolDesc;
		GrupoAccion rol;

		try
		{
		    aplicacionAtributos=null;
		    sr = null;
		    nenum = null;
		    dnRoles = configuracionEstatica.getDNroles(aplicacion);
	        if (dnRoles != null)
	        {
    		    if (contextoAdminLDAP.esEntradaExistente(dnRoles))
    		    {
    		        nenum = contextoAdminLDAP.buscarEntradasEnum(dnRoles, filter, atributosBuscados,SearchControls.SUBTREE_SCOPE);
    		        if (nenum != null)
    		        {
    			        while (nenum.hasMore()) 
    			        {
    					    sr = (SearchResult) nenum.next();
    					    aplicacionAtributos=sr.getAttributes();
    					    // Entries without cn are skipped, since the role cannot be named.
    					    if (aplicacionAtributos.get("cn")!=null)
    					    {
                                rolCn = (String) aplicacionAtributos.get("cn").get();
                                rolDesc = null;
                                if (aplicacionAtributos.get("description") != null)
                                {
                                    rolDesc = (String) aplicacionAtributos.get("description").get();
                                }
                                rol = new GrupoAccion(rolCn ,rolDesc);
                                gruposAll.put(rol, aplicacionAtributos.get("ou"));
    					    }
    			        }
    			        nenum.close();
    		        }
    		    }
	        }
			logger.log(NivelPersonal.TRACE, "Accesos de grupos ALL obtenidos para: " + aplicacion + " " + gruposAll.toString());
			return gruposAll;
		}
		catch (NamingException nex)
		{
			throw nex;
		}	
		catch (Exception ex)
		{
		    throw ex;
		}	
	}
}
