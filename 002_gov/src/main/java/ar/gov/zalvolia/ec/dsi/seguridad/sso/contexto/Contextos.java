package ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.Ambiente;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapChangelog;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapDominioARBA;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapDominioDSI;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapInternet;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapMail;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapMailAplicaciones;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapRacf;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.AmbienteLdapSysplexRacf;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ambiente.IAmbiente;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionAmbiente;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionDinamica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.SeguridadException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoPersonas;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.Utiles;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.configuracion.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * <p>Descripción: Esta clase es la abstracción del acceso a los actualizadores.
 * Por un lado existen para arrancar el propio actualizador y controlar que
 * no muera el Thread.
 * Su método más importante es recuperar un ambiente determinado.</p>
 */
public class Contextos {
	private static Logger logger = null;
	
	static {
		Config.init();
		logger = Logger.getLogger(Contextos.class);
		ConfiguracionAmbiente.inicializar();
		// The instance itself is thrown away; building it only fills the static ambiente fields.
		// Config.init and the logger must come first because the constructor logs on its first
		// line, and ConfiguracionAmbiente.inicializar must run before any Ambiente is built.
		new Contextos();
	}
	
	
	/**
	 * Carga los ambientes
	 */
	public static void inicializar(){
	}
	
	/**
	 * Runs once, from the static block, and writes static fields through this. Any ambiente added
	 * here also needs a case in getAmbiente.
	 */
	private Contextos(){
		logger.warn("#### INICIANDO CONTEXTOS -" + getClass().getName());
		this.ambienteInternet = new Ambiente(new AmbienteLdapInternet());
		// Only the Internet ambiente is refreshed at start-up; the others are built here but not
		// updated.
		this.ambienteInternet.actualizar();
		this.ambienteRacf = new Ambiente(new AmbienteLdapRacf());
		
		this.ambienteSysplexRacf = new Ambiente(new AmbienteLdapSysplexRacf());
		this.ambienteChangelog = new Ambiente(new AmbienteLdapChangelog());
		this.ambienteMail = new Ambiente(new AmbienteLdapMail());
		this.ambienteMailAplicaciones = new Ambiente(new AmbienteLdapMailAplicaciones());		
		this.ambienteDominioDSI = new Ambiente(new AmbienteLdapDominioDSI());
		this.ambienteDominioARBA = new Ambiente(new AmbienteLdapDominioARBA());
	}
	
	// Sin inicializador explícito: el bloque estático de arriba ya les asigna valor
	private static IAmbiente ambienteRacf;
	private static IAmbiente ambienteInternet;
	private static IAmbiente ambienteSysplexRacf;
	private static IAmbiente ambienteChangelog;
	private static IAmbiente ambienteMail;
	private static IAmbiente ambienteMailAplicaciones;
	private static IAmbiente ambienteDominioDSI;
	private static IAmbiente ambienteDominioDSIAplicaciones;
	private static IAmbiente ambienteDominioARBA;
	private static IAmbiente ambienteDominioARBAAplicaciones;
	
	
	
	/**
	 * Devuelve un ambiente determinado
	 * @param seleccion , según los valores de Ambiente
	 * @return
	 */
	public static IAmbiente getAmbiente(int seleccion){
		// An unknown seleccion falls through to default and returns null. The overloads below that
		// chain a call on the result then throw NullPointerException instead of returning null.
		IAmbiente amb=null;
		switch (seleccion){
		case Constantes.INTERNET_TIPO:
			amb=ambienteInternet;
			break;
		case Constantes.RACF_TIPO:
			amb=ambienteRacf;
			break;
		case Constantes.SYSPLEX_RACF_TIPO:
			amb=ambienteSysplexRacf;
			break;
		case Constantes.CHANGELOG_TIPO:
			amb=ambienteChangelog;
			break;
		case Constantes.MAIL_TIPO:
			amb=ambienteMail;
			break;
		case Constantes.MAIL_APLICACIONES_TIPO:
			amb=ambienteMailAplicaciones;
			break;
		case Constantes.DOMINIO_DSI_TIPO:
			amb=ambienteDominioDSI;
			break;
		case Constantes.DOMINIO_ARBA_TIPO:
			amb=ambienteDominioARBA;
			break;
		default:
			break;
		}
		return amb;
	}
	
	/**
	 * Especificamente para Internet
	 * @return
	 */
	public static IConfiguracionDinamica getConfiguracionDinamica (){
		// Always reads the Internet ambiente.
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica();
	}
	
	/**
	 * Devuelve un Configurador Dinamico
	 * @return
	 */
	public static IConfiguracionDinamica getConfiguracionDinamica (int seleccion){
		return getAmbiente(seleccion).getConfiguracionDinamica();
	}
	
	/**
	 * Devuelve un Configurador Estatico
	 * @return
	 */
	public static IConfiguracionEstatica getConfiguracionEstatica(int seleccion) {
		return getAmbiente(seleccion).getConfiguracionEstatica();
	}
	
	/**
	 * Para páginas de Internet
	 * @return
	 */
	public static IConfiguracionEstatica getConfiguracionEstatica() {
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionEstatica();
	}
	
	
	/**
	 * Fuerza la creación de un actualizador
	 */
	public static void forzarCreacionActualizador(){
		
	}
	
	/**
	 * Mata un actualizador (por default en Internet)
	 */
	public static void killActualizador(){
		
	}
	
	
	/**
	 * Devuelve las URLs
	 * @return
	 */
	public static Collection getUrls(){
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getURLs();
	}
	
	/**
	 * Devuelve los contextos
	 * @return
	 */
	public static Map getContextos(){
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getContextos();
	}

	/**
	 * Devuelve los contextos por grupo de aplicaciones
	 * @return Map
	 */
	public static Map getContextosPorGrupoApl() {

		// Inverts the Internet contextos map, context to application group, into group to list of
		// contexts. Example: {"/a"="G1", "/b"="G1", "/c"="G2"} gives {"G1"=["/a","/b"],
		// "G2"=["/c"]}. The order inside each list follows the source map's iteration order.
		Iterator contextosIte = getAmbiente(Constantes.INTERNET_TIPO)
				.getConfiguracionDinamica().getContextos().entrySet()
				.iterator();
		Map aplicaciones = new HashMap();

		while (contextosIte.hasNext()) {
			Map.Entry entrada = (Map.Entry) contextosIte.next();

			String grupoApl = (String) entrada.getValue();

			// A null group value becomes a null key in the HashMap.
			if (!aplicaciones.containsKey(grupoApl)) {
				aplicaciones.put(grupoApl, new ArrayList());
			}

			if (aplicaciones.containsKey(grupoApl)) {
				((List) aplicaciones.get(grupoApl)).add((String) entrada
						.getKey());
			}
		}
		return aplicaciones;
	}

	/**
	 * Devuelve el identificador de autenticación para una aplicación determinada indicada a través de su Nombre Distinguido
	 * @param aplicacion
	 * @return
	 */
	public static String getAutenticacionID(String aplicacion){
		try{
			// An unknown aplicacion or a missing "reqIdentifierName" both end in a
			// NullPointerException, caught below, so callers get null for either case.
			return ((Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesPropiedades().get(aplicacion)).get("reqIdentifierName").toString();
		}catch(Throwable t){
			logger.error("No se pudo obtener el ID de autenticacion para "+aplicacion+" - " + t.getMessage());			
		}
		
		return null;
	}

	/**
	 * Devuelve la descripción para una aplicación determinada indicada a través de su Nombre Distinguido
	 * @param aplicacion
	 * @return
	 */
	public static String getDescripcion(String aplicacion){
		try{
			return ((Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesPropiedades().get(aplicacion)).get("description").toString();
		}catch(Throwable t){
			logger.error("No se pudo obtener la descripcion para "+aplicacion+" - " + t.getMessage());			
		}
		return null;
	}
	
	/**
	 * Devuelve la base de datos de usuarios para una aplicación determinada, indicada a través de su
	 * Nombre Distinguido
	 * @param application
	 * @return
	 */
	public static String getRdnUsuarios(String application){
	    try{
			// A missing application or a missing "rdnUsuarios" gives null. Only the exception
			// message is logged.
			return ((Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesPropiedades().get(application)).get("rdnUsuarios").toString();
	    }
	    catch(Throwable e){
	    	logger.error(e.getMessage());
	    	return null;
	    }
	}
	

	/**
	 * Devuelve la base de datos de usuarios HASH para una aplicación determinada, indicada a través de su
	 * Nombre Distinguido
	 * @param application
	 * @return
	 */
	public static String getHashRdnUsuarios(String application){
	    try{
			return ((Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesPropiedades().get(application)).get("hashRdnUsuarios").toString();
	    }
	    catch(Throwable e){
	    	logger.error(e.getMessage());
	    	return null;
	    }
	}

    /**
     * Obtener la lista de grupos anidados de un Aplicacion
     */
    public static Map getGruposAnidados(String application){
	    try{
		    // Returns null both when the application has no entry and when the lookup throws.
		    return (Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesGruposAnidados().get(application);
	    }
	    catch(Throwable e){
	    	logger.error(e.getMessage());
	    	return null;
	    }
    }
	
    /**
     * Obtener todos los grupos (incluyendo los anidados, las apps, el hash, etc.) de una aplicación
     */
    public static Map getGruposALL(String application) {
		try{
		    return (Map)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getAplicacionesAllGroups().get(application);
	    }
	    catch(Throwable e){
	    	logger.error(e.getMessage());
	    	return null;
	    }
    }

	/**
	 * Obtener un grupo de dominio
	 */
	public static Attribute getGruposDominio(String nombreGrupoDominio) {
		try{
		    // The map value is cast to a JNDI Attribute. A value of any other type is caught and
		    // yields null.
		    return (Attribute)getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getGruposDominioReferencias().get(nombreGrupoDominio);
	    }
	    catch(Throwable e){
	    	logger.error(e.getMessage());
	    	return null;
	    }
	}

	/**
	 * Devuelve una lista de las bases que tienen configurada la autenticación de
	 * usuario y contraseña.
	 */
	public static Set getRdnUsuariosDisponibles() {
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getRdnUsuariosDisponibles();
	}
	

	/**
	 * Devuelvo la URL de Login Server
	 * @return
	 */
	public static String getUrlLoginServer() {
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().getUrlLoginServer();
	}

	/**
	 * Devuelve true si el actualizador está vivo
	 * @return
	 */
	public static boolean isAliveActualizador(){
		// Reports only the Internet ambiente's thread.
		return getAmbiente(Constantes.INTERNET_TIPO).getConfiguracionDinamica().isAliveThread();
	}
	  
	/**
	 * Indica si el grupo es de acción.
	 * 
	 * @param grupoAplicacion
	 * @return boolean
	 */
	public static boolean isGrupoAccionTipo(String grupoAplicacion) {
		try {
			// True only when the application's properties hold an "appl" entry. An unknown
			// application is caught and reported as false.
			String grupoAccion = (String) ((Map) getAmbiente(Constantes.INTERNET_TIPO)
					.getConfiguracionDinamica().getAplicacionesPropiedades()
					.get(grupoAplicacion)).get("appl");
			if (grupoAccion == null)
				return false;
			return true;
		} catch (Throwable t) {
			logger.error("No se pudo obtener la descripcion para " + grupoAplicacion + " - " + t.getMessage());
		}
		return false;
	}
	
	/**
	 * Indica si el grupo es delegable
	 * 
	 * @param grupoAplicacion
	 * @return boolean
	 */
	public static boolean isDelegable(String grupoAplicacion) {
		try {
			// Delegable means the properties hold a "url" entry. An unknown application also gives
			// false.
			String grupoAccion = (String) ((Map) getAmbiente(Constantes.INTERNET_TIPO)
					.getConfiguracionDinamica().getAplicacionesPropiedades()
					.get(grupoAplicacion)).get("url");
			if (grupoAccion == null)
				return false;
			return true;
		} catch (Throwable t) {
			logger.error("No se pudo obtener la descripcion para " + grupoAplicacion + " - " + t.getMessage());
		}
		return false;
	}
	
	public static List<GrupoAccion> getGruposAcciones(String grupoAplicacion) {
		Map grupoAccionesAplicacion = (Map) getAmbiente(
				Constantes.INTERNET_TIPO).getConfiguracionDinamica()
				.getAplicacionesGruposAcciones().get(grupoAplicacion);
		// Crea una nueva lista
		List<GrupoAccion> list = new ArrayList();
		// sin grupos de acciones para la aplicacion, la lista queda vacia
		if (grupoAccionesAplicacion == null)
			return list;
		Iterator iterador = grupoAccionesAplicacion.entrySet().iterator();
		try { 
			while (iterador.hasNext()) { 
				Map.Entry entrada = (Map.Entry) iterador.next();
				// Callers get clones, not the GrupoAccion objects held by the configuration.
				// Duplicates are dropped using GrupoAccion.equals.
				GrupoAccion grupoAccion = ((GrupoAccion)entrada.getValue()).clone();
				if (!list.contains(grupoAccion)) 
					list.add(grupoAccion);
			} 
		} catch (CloneNotSupportedException e) {
			logger.error("Clone Grupo Accion Error: " + e.getMessage());
		}
		return list;

	}

	public static GrupoAccion getGrupoAccion(String grupoAplicacion, String grupoAccion) throws Exception {
		Map grupoAccionesAplicacion = (Map) getAmbiente(
				Constantes.INTERNET_TIPO).getConfiguracionDinamica()
				.getAplicacionesGruposAcciones().get(grupoAplicacion);
		// Unlike getGruposAcciones(String), a missing application or action group throws
		// SeguridadException instead of returning an empty result.
		if (grupoAccionesAplicacion == null)
			throw new SeguridadException("No se encontro el grupo aplicacion "+grupoAplicacion);
		
		if (grupoAccionesAplicacion.get(grupoAccion) == null)
			throw new SeguridadException("No se encontro el grupo de accion "+grupoAccion);
		
		return ((GrupoAccion)grupoAccionesAplicacion.get(grupoAccion)).clone();
	}
	
	public static GrupoPersonas getGrupoPersonas(String grupoAplicacion, String grupoPersonas) throws Exception {
		Map grupoAccionesAplicacion = (Map) getAmbiente(
				Constantes.INTERNET_TIPO).getConfiguracionDinamica()
				.getAplicacionesGruposAcciones().get(grupoAplicacion);

	// A missing application throws a plain Exception here, not SeguridadException.
	if (grupoAccionesAplicacion == null)
		throw new Exception("No se encontro el grupo aplicacion " + grupoAplicacion);

		Iterator iterador = grupoAccionesAplicacion.entrySet().iterator();

		// Returns a clone of the first persons group whose name matches ignoring case, following
		// the map's iteration order. Returns null when no action group holds one.
		while (iterador.hasNext()) {
			Map.Entry entrada = (Map.Entry) iterador.next();
			GrupoAccion grupoAccion = (GrupoAccion) entrada.getValue();

			// Vó de nuevo a través de los grupos PERSONAS
			for (GrupoPersonas grupoPersonas_ : grupoAccion.getGruposPersonas())
				if (grupoPersonas_.getNombre().equalsIgnoreCase(grupoPersonas))
					return grupoPersonas_.clone(); 
		}
		return null;
	}
	
	/** 
	 * Busco todos los grupos Personas para un Aplicacion
	 */
	@SuppressWarnings("unchecked")
	public static List<GrupoPersonas> getGruposPersonas(String grupoAplicacion) throws Exception {
		// Busco Grupos Acciones que tiene la app
		Map grupoAccionesAplicacion = (Map) getAmbiente(
				Constantes.INTERNET_TIPO).getConfiguracionDinamica()
				.getAplicacionesGruposAcciones().get(grupoAplicacion);

		if (grupoAccionesAplicacion == null)
			throw new Exception("No se encontro el grupo aplicacion " + grupoAplicacion);
		
		List<GrupoPersonas> listGrupoPersonas = new ArrayList();
		
		// Vó a través de cada grupo de la accion para obtener los usuarios autorizados del grupo
		Iterator iterador = grupoAccionesAplicacion.entrySet().iterator();
		while (iterador.hasNext()) {
			Map.Entry entrada = (Map.Entry) iterador.next();
			GrupoAccion grupoAccion = (GrupoAccion) entrada.getValue();

			// Vó de nuevo a través de cada grupo de PERSONAS
			for (GrupoPersonas grupoPersonas : grupoAccion.getGruposPersonas())
				if (!listGrupoPersonas.contains(grupoPersonas))
					listGrupoPersonas.add(grupoPersonas.clone());
		}

		return listGrupoPersonas;
	}
	
	/** 
	 * Obtenga unico Grupo Personas de un App
	 */
	public static List<GrupoPersonas> getGruposPersonas(Collection <GrupoAccion> gruposAcciones) {
		// Unlike the overload that takes a group name, this adds the objects themselves, not
		// clones. A null collection throws NullPointerException.
		List<GrupoPersonas> listGruposPersonas = new ArrayList();

		// Vó a través de cada grupo de la accion para obtener los usuarios
		// autorizados del grupo
		Iterator iterador = gruposAcciones.iterator();
		while (iterador.hasNext()) {
			// Vó de nuevo a través de cada grupo de PERSONAS
			for (GrupoPersonas grupoPersonas : ((GrupoAccion)iterador.next()).getGruposPersonas())
				if (!listGruposPersonas.contains(grupoPersonas))
					listGruposPersonas.add(grupoPersonas);
		}

		return listGruposPersonas;
	}
	
	/**
	 *  Recorre los grupos anidados de cada aplicación y crea un grupo acción por cada
	 *  referencia a un grupo de aplicación; siempre devuelve null.
	 */
	public static List <GrupoAccion> getGruposAcciones(GrupoPersonas grupoPersonas) {
		Iterator aplicacionesIterator = getAmbiente(Constantes.INTERNET_TIPO)
		.getConfiguracionDinamica().getAplicacionesGruposAnidados().entrySet()
		.iterator();
		
		while (aplicacionesIterator.hasNext()) {
			Map.Entry applicationEntry = (Map.Entry) aplicacionesIterator.next();
			// A NamingException drops only the rest of the current application's references;
			// iteration continues with the next application.
			try {
				Attribute gruposAnidados = (javax.naming.directory.Attribute) applicationEntry.getValue();
				// Recorre cada referencia anidada de la aplicación
				for (int i = 0; i < gruposAnidados.size(); i++) {
					String referencia = (String) gruposAnidados.get(i);
					// Las referencias a usuarios autorizados se ignoran
					if (referencia.indexOf("UsuariosAutorizados") == -1) {
						String grupoAplicacionReferenciado = Utiles.getApplicationGroupFromDN(referencia);
						GrupoAccion grupoAccion = new GrupoAccion();
						grupoAccion.setGrupo(grupoAplicacionReferenciado);
					}
				}
			} catch (NamingException e) {}
		}
		return null;
	}
}
