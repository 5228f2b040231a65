package ar.gov.zalvolia.ec.dsi.seguridad.ldap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

public class SeguLDAP {

	private static final String ATRIBUTE_DN = "dn";

	private String ldapDNbase;
	private String ldapDireccion;
	private String ldapUsuario;
	private String ldapUsuarioPWD;
	private String atributeId = "cn";
	private boolean isPrincipalDN = true;

	// Basicas
	protected InitialLdapContext ldapContexto;
	private NamingEnumeration nenum;
	/**
	 * The true flag makes attribute ids case-insensitive, so "CN" and "cn" name the same
	 * attribute. put replaces any attribute with the same id.
	 */
	private Attributes atributos = new BasicAttributes(true);
	/**
	 * This is shared by every connect call. Entries are only added or overwritten, never removed,
	 * so settings from prepararConexionSegura or an earlier connection carry over to the next
	 * context.
	 */
	private Hashtable ldapEnv = new Hashtable(8);
	private Collection coleccion;
	private Configuracion configuracion = Configuracion.getInstancia();

	// INICIALIZACION, PREPARACION DE INICIALIZACION, SEGURIDAD Y CONEXION

	// Configurar variables de ambiente necesaria para la conexion
	private void setVariablesAmbienteLDAP(String ldapDNbase, String ldapDireccion, String ldapUsuario,
			String ldapUsuarioPWD) {
		this.ldapDNbase = ldapDNbase;
		this.ldapDireccion = ldapDireccion;
		this.ldapUsuario = ldapUsuario;
		this.ldapUsuarioPWD = ldapUsuarioPWD;
	}

	// Preparar ambiente LDAP para hacer una conexion
	private void prepararAmbienteLDAP() throws NamingException {
		// Referencia a objeto de conexion a ldap
		ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		// Direccion a donde conectarse
		ldapEnv.put(Context.PROVIDER_URL, ldapDireccion);
		// Modo de autenticacion simple
		ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");

		// For example, atributeId "cn", usuario "usuario1" and base "ou=usuarios,o=org" give
		// "cn=usuario1,ou=usuarios,o=org". Otherwise ldapUsuario is sent unchanged. setAttributeId
		// and setPrincipalDN must be called before connecting to affect this.
		StringBuffer principal = new StringBuffer();
		if (isPrincipalDN) {
			principal.append(getAtributeId()).append("=").append(ldapUsuario).append(",").append(ldapDNbase);
		} else {
			principal.append(ldapUsuario);
		}

		// usuario
		ldapEnv.put(Context.SECURITY_PRINCIPAL, principal.toString());
		// password de usuario
		ldapEnv.put(Context.SECURITY_CREDENTIALS, ldapUsuarioPWD);

		ldapEnv.put(Context.REFERRAL, configuracion.getReferral());

		// The pool entries are added only when pooling is enabled. Otherwise any pool entries from
		// an earlier call remain in ldapEnv.
		if (configuracion.isPool()) {
			// Para ldap a elegir
			ldapEnv.put("com.sun.jndi.ldap.connect.pool", configuracion.getPool());
			ldapEnv.put("com.sun.jndi.ldap.connect.pool.initsize", configuracion.getPoolInitSize());
			ldapEnv.put("com.sun.jndi.ldap.connect.pool.prefsize", configuracion.getPoolPrefSize());
		}
	}

	// Preparar ambiente LDAP anonimo para hacer una conexion
	private void prepararAmbienteAnonimoLDAP() throws NamingException {
		// Referencia a objeto de conexion a ldap
		ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		// Direccion a donde conectarse
		ldapEnv.put(Context.PROVIDER_URL, ldapDireccion);
		// Modo de autenticacion del ldap anonima
		ldapEnv.put(Context.SECURITY_AUTHENTICATION, "none");

		ldapEnv.put(Context.REFERRAL, configuracion.getReferral());

		if (configuracion.isPool()) {
			// Para ldap a elegir
			ldapEnv.put("com.sun.jndi.ldap.connect.pool", configuracion.getPool());
			ldapEnv.put("com.sun.jndi.ldap.connect.pool.initsize", configuracion.getPoolInitSize());
			ldapEnv.put("com.sun.jndi.ldap.connect.pool.prefsize", configuracion.getPoolPrefSize());
		}
	}

	// Preparar conexion segura para el manejo del servidor de ldap
	public void prepararConexionSegura(String pathKeyStore) throws Exception {
		// This sets a JVM-wide system property, so it changes the trust store for every SSL
		// connection in the process, not only this one. Both this call and the "ssl" entry must
		// come before conectarLDAP to take effect.
		System.setProperty("javax.net.ssl.trustStore", pathKeyStore);
		// Protocolo de seguridad con el server de ldap
		ldapEnv.put(Context.SECURITY_PROTOCOL, "ssl");
	}

	/**
	 * Realizar conexion a ldap con parametros generales de esta y con
	 * autenticacion de usuario
	 * 
	 * @throws AuthenticationException
	 */
	public void conectarLDAP(String ldapDNbase, String ldapDireccion, String ldapUsuario, String ldapUsuarioPWD)
			throws AuthenticationException, NamingException {

		// Configurar variables de ambiente necesaria para la conexion
		setVariablesAmbienteLDAP(ldapDNbase, ldapDireccion, ldapUsuario, ldapUsuarioPWD);

		// Preparar ambiente LDAP para hacer una conexion.- Parte general
		prepararAmbienteLDAP();

		// Contexto inicial del ldap
		ldapContexto = new InitialLdapContext(ldapEnv, null);
	}

	/**
	 * Realizar conexion anonima a ldap con parametros generales de esta, sin
	 * autenticacion de usuario
	 * 
	 * @throws AuthenticationException
	 */
	public void conectarLDAP(String ldapDNbase, String ldapDireccion) throws AuthenticationException, NamingException {

		// Configurar variables de ambiente necesaria para la conexion
		setVariablesAmbienteLDAP(ldapDNbase, ldapDireccion, null, null);

		// Preparar ambiente LDAP anonimo para hacer una conexion
		prepararAmbienteAnonimoLDAP();

		// Contexto inicial del ldap
		ldapContexto = new InitialLdapContext(ldapEnv, null);
	}

	// METODOS PARA COMUNICACION CON LDAP

	/**
	 * Obtener el arbol de entradas
	 * 
	 * @param dn
	 *            donde comenzar
	 * @param filtro
	 *            de acuerdo al modelo de objetos
	 * @param atributos
	 *            a buscar ejemplo: String[] attrIDs = {"objectclass"}
	 */
	public void traerArbol(String dn, String filtro, String[] atributos) throws NamingException {

		SearchControls controles = new SearchControls();
		// Alcance para la busqueda de containers
		controles.setSearchScope(SearchControls.SUBTREE_SCOPE);

		controles.setReturningAttributes(atributos);

		nenum = ldapContexto.search(dn, filtro, controles);

	}

	// ////////// PARA GRABAR

	/**
	 * Cargar las clases de objeto en los atributos a grabar
	 * 
	 * @param objetos
	 *            lista a cargar
	 */
	public void cargarObjetosClase(String[] objetos) throws Exception {

		// This replaces any objectclass attribute loaded earlier. An empty array yields
		// objectclass with no values.
		Attribute objetosClase = new BasicAttribute("objectclass");
		for (int i = 0; i < objetos.length; i++) {
			objetosClase.add(objetos[i]);
		}
		atributos.put(objetosClase);
	}

	/**
	 * Eliminar un atributo de los atributos a grabar
	 */
	public void removerAtributo(String id) {
		atributos.remove(id);
	}

	/**
	 * Setear un atributo en los atributos a grabar
	 */
	public void setAtributo(String id, String valor) {
		atributos.put(id, valor);
	}

	/**
	 * Agregar entrada con los atributos ya seteados
	 */
	public void agregarEntrada(String dn) throws NamingException {
		// The accumulated atributos are not cleared after the bind, so they carry over to later
		// agregarEntrada and modificarEntrada calls.
		ldapContexto.bind(dn, null, atributos);
	}

	/**
	 * Agregar una entrada al directorio
	 * 
	 * @param atributos
	 *            Son los atributos de la entrada
	 */
	public void agregarEntrada(String dn, Attributes atributos) throws NamingException {
		ldapContexto.bind(dn, null, atributos);
	}

	/**
	 * Agregar atributos a una entrada al directorio
	 * 
	 * @param atributos
	 *            Son los atributos a agregar
	 */
	public void agregarAtributos(String dn, Attributes atributos) throws NamingException {
		ldapContexto.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, atributos);
	}

	/**
	 * borrar entrada al directorio
	 */
	public void borrarEntrada(String dn) throws NamingException {
		ldapContexto.unbind(dn);
	}

	/**
	 * agregar atributo a entrada del directorio
	 */
	public void agregarAtributo(String dn, String tipoAtributo, String atributo) throws NamingException {
		ModificationItem[] itemModificar = new ModificationItem[1];
		// LDAP rejects adding a value that already exists on the attribute.
		itemModificar[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
				new BasicAttribute(tipoAtributo, atributo));
		ldapContexto.modifyAttributes(dn, itemModificar);
	}

	/**
	 * agregar member a entrada del directorio - especial de dominio!!
	 */
	public void agregarAtributoDominio(String dn, String tipoAtributo, String atributo) throws NamingException {

		BasicAttribute member = new BasicAttribute(tipoAtributo, atributo);
		Attributes atts = new BasicAttributes();
		atts.put(member);
		ldapContexto.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, atts);
	}

	/**
	 * borrar atributo a entrada del directorio
	 */
	public void borrarAtributo(String dn, String tipoAtributo) throws NamingException {
		ModificationItem[] itemModificar = new ModificationItem[1];
		// An attribute with no values removes every value of tipoAtributo.
		// borrarAtributoMultivaluado removes only the given value.
		itemModificar[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(tipoAtributo));
		ldapContexto.modifyAttributes(dn, itemModificar);
	}

	/**
	 * borrar atributo a entrada del directorio
	 */
	public void borrarAtributo(String dn, Attribute atributo) throws NamingException {
		ModificationItem[] itemModificar = new ModificationItem[1];
		itemModificar[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, atributo);
		ldapContexto.modifyAttributes(dn, itemModificar);
	}

	/**
	 * borrar atributo a entrada del directorio
	 */
	public void borrarAtributoMultivaluado(String dn, String tipoAtributo, String atributo) throws NamingException {
		ModificationItem[] itemModificar = new ModificationItem[1];
		itemModificar[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
				new BasicAttribute(tipoAtributo, atributo));
		ldapContexto.modifyAttributes(dn, itemModificar);
	}

	/**
	 * borrar member a atributo a entrada del directorio - especial de dominio!!
	 */
	public void borrarMiembroAtributo(String dn, Attribute miembros, String miembroBorrar) throws NamingException {

		// This mutates the caller's Attribute. The REPLACE then writes only the remaining values,
		// and replacing with no values deletes the attribute from the entry.
		miembros.remove(miembroBorrar);

		Attributes attr = new BasicAttributes();
		attr.put(miembros);
		// reemplaza los miembros por los que quedan
		ldapContexto.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attr);
	}

	/**
	 * Generar conjunto de entradas del directorio devueltos por busqueda y
	 * devolver true si encuentra alguna
	 */
	public boolean generarColeccionEntradas() throws NamingException, Exception {
		boolean hay = false;
		coleccion = new ArrayList(100);
		// This drains nenum completely, so the *Siguiente methods return null afterwards. The
		// collection holds SearchResult objects, and 100 is only the initial capacity.
		while (nenum.hasMore()) {
			coleccion.add(nenum.next());
			hay = true;
		}
		return (hay);
	}

	/**
	 * Obtener los atributos del usuario que se autentico
	 */
	public Attributes getAtributosPrincipal() throws NamingException {

		// This builds the DN the same way as the bind principal, so the attributes are those of
		// the entry that authenticated.
		StringBuffer dn = new StringBuffer(getAtributeId()).append("=");
		dn.append(ldapUsuario).append(",").append(ldapDNbase);
		return (ldapContexto.getAttributes(isPrincipalDN ? dn.toString() : ldapUsuario));
	}

	/**
	 * Obtener los atributos de un DN
	 */
	public Attributes getAtributosDN(String dn) throws NamingException {
		return (ldapContexto.getAttributes(dn));

	}

	/**
	 * Devolver un iterador sobre la coleccion de entradas
	 */
	public Iterator devolverColeccionIterador() {
		return (coleccion.iterator());
	}

	/**
	 * Devolver la coleccion de entradas
	 */
	public Collection devolverColeccion() {
		return (coleccion);
	}

	/**
	 * Devolver atributos de la entrada siguiente
	 */
	public Attributes devolverEntradaSiguiente() throws NamingException {
		SearchResult sr = null;
		Attributes resultado = null;

		// When there are no more results the enumeration is closed and null is returned, so null
		// marks the end of iteration for callers.
		if (nenum.hasMore()) {
			sr = (SearchResult) nenum.next();
			resultado = sr.getAttributes();
		} else {
			nenum.close();
		}

		return (resultado);
	}

	/**
	 * Devolver DN de la entrada siguiente
	 */
	public String devolverDNSiguiente() throws NamingException {
		SearchResult sr = null;
		String resultado = null;

		if (nenum.hasMore()) {
			sr = (SearchResult) nenum.next();
			resultado = sr.getName();
		} else {
			nenum.close();
		}

		return (resultado);
	}

	/**
	 * Devolver atributos de la entrada siguiente con el dn
	 */
	public Attributes siguienteEntradaConDN() throws NamingException {
		SearchResult sr = null;
		Attributes resultado = null;

		if (nenum.hasMore()) {
			sr = (SearchResult) nenum.next();
			resultado = sr.getAttributes();
			// This adds a "dn" pseudo-attribute holding the name from the search result, which
			// JNDI gives relative to the search base.
			resultado.put(ATRIBUTE_DN, sr.getName());
		} else {
			nenum.close();
		}

		return (resultado);
	}

	/**
	 * Devolver enumeration de resultado de busqueda
	 */
	public NamingEnumeration devolverEntradas() throws NamingException {
		return (nenum);
	}

	/**
	 * Modificar la entrada especificada del directorio por los atributos
	 * “atributosEntrada”, el cual debe contener el ID del atributo que va a
	 * modificar el atributo y los valores que remplazan los valores existente
	 * para este ID.
	 */
	public void modificarAtributosEntrada(String dn, Attributes atributosEntrada) throws NamingException {
		ldapContexto.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, atributosEntrada);
	}

	/**
	 * Modificar el atributo especificado
	 */
	public void modificarAtributo(String dn, String tipoAtributo, String valorViejo, String valorNuevo)
			throws NamingException {
		// Both items go in one modify request, which LDAP applies as a whole. If valorViejo is not
		// present, the request fails and valorNuevo is not added.
		ModificationItem[] itemModificar = new ModificationItem[2];
		itemModificar[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
				new BasicAttribute(tipoAtributo, valorViejo));
		itemModificar[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
				new BasicAttribute(tipoAtributo, valorNuevo));
		ldapContexto.modifyAttributes(dn, itemModificar);
	}

	/**
	 * Modificar atributos entrada
	 */
	public void modificarEntrada(String dn) throws NamingException {
		// This replaces every accumulated attribute on the entry, including objectclass if
		// cargarObjetosClase was called.
		ldapContexto.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, atributos);
	}

	// PARA DESCONECTARSE

	/**
	 * Realizar desconexion a ldap
	 */
	public void desconectarLDAP() {
		// Any exception is swallowed, including the one raised when no context was ever opened.
		try {
			ldapContexto.close();
		} catch (Exception ex) {
		}
	}

	// PARA OTROS TRABAJOS CON LOS ATRIBUTOS Y DN

	/**
	 * Buscar entradas en el directorio
	 * 
	 * @param dn
	 *            de acuerdo al contexto
	 * @param filtro
	 *            de acuerdo al modelo de objetos
	 * @param atributos
	 *            arreglo de atributos a buscar o nulo si todos > arreglo con
	 *            atributos a buscar que compongan el id de la entrada
	 * @param alcanceBusqueda
	 *            permite buscar en el objeto (SearchControls.OBJECT_SCOPE) x
	 *            ej, en el container (SearchControls.ONELEVEL_SCOPE) x ej,
	 *            toda el arbol (SearchControls.SUBTREE_SCOPE) y su sub arbol
	 */
	public boolean buscarEntradas(String dn, String filtro, String[] atributos, int alcanceBusqueda)
			throws NamingException {
		SearchControls controlesBusqueda = new SearchControls();
		// Alcance para la busqueda
		controlesBusqueda.setSearchScope(alcanceBusqueda);
		controlesBusqueda.setReturningAttributes(atributos);
		nenum = ldapContexto.search(dn, filtro, controlesBusqueda);
		// hasMore does not consume a result, so the first entry stays available in nenum for the
		// *Siguiente methods.
		if (nenum.hasMore()) {
			return (true);
		}

		return (false);
	}

	/**
	 * Buscar entradas en el directorio
	 * 
	 * @param dn
	 *            de acuerdo al contexto
	 * @param filtro
	 *            de acuerdo al modelo de objetos
	 * @param atributos
	 *            arreglo de atributos a buscar o nulo si todos
	 * @param alcanceBusqueda
	 *            permite buscar en el objeto (SearchControls.OBJECT_SCOPE) x
	 *            ej, en el container (SearchControls.ONELEVEL_SCOPE) x ej,
	 *            toda el arbol (SearchControls.SUBTREE_SCOPE) y su sub arbol
	 * 
	 * @return la NamingEnumeration con la busqueda
	 * 
	 */
	public NamingEnumeration buscarEntradasEnum(String dn, String filtro, String[] atributos, int alcanceBusqueda)
			throws NamingException {
		SearchControls controlesBusqueda = new SearchControls();
		// Alcance para la busqueda
		controlesBusqueda.setSearchScope(alcanceBusqueda);
		controlesBusqueda.setReturningAttributes(atributos);
		// This does not touch the nenum field, so the caller owns the returned enumeration and
		// must close it.
		return (ldapContexto.search(dn, filtro, controlesBusqueda));
	}

	public String[] obtenerIDsBusqueda(Attributes attr) throws Exception {
		NamingEnumeration nenum = attr.getIDs();
		// al menos 15 posiciones; las sobrantes quedan en null
		String[] ids = new String[Math.max(15, attr.size())];

		// This relies on the array being at least attr.size() long. For example, 3 ids gives
		// length 15 with indexes 3..14 null, and 20 ids gives length 20 with no nulls.
		for (int i = 0; nenum.hasMoreElements(); i++) {
			ids[i] = nenum.nextElement().toString();
		}

		return (ids);
	}

	/**
	 * Devuelve si esta o no una entrada en el directorio
	 */
	public boolean esEntradaExistente(String dnEntrada) throws NamingException {
		String filter = "(objectclass=*)";
		String[] atributosBuscados = new String[1];
		atributosBuscados[0] = "cn";

		try {
			// OBJECT_SCOPE tests only the entry itself. Whether any result comes back decides
			// existence, and only cn is requested.
			NamingEnumeration nenum = buscarEntradasEnum(dnEntrada, filter, atributosBuscados,
					SearchControls.OBJECT_SCOPE);
			if (!nenum.hasMore()) {
				return (false);
			} else {
				return (true);
			}
		} catch (NamingException nex) {
			// Errores que indican que la entrada no existe
			if ((nex.getMessage().indexOf("error code 32") != -1)
					|| (nex.getMessage().endsWith("No Such Object]"))
					|| (nex.getMessage().indexOf("not found in the database") != -1)) {
				return (false);
			} else {
				throw (nex);
			}
		}
	}

	/**
	 * Recibe el ID de un campo y determina si es o no un identificador
	 */
	public boolean estaID(String campo, String[] iden) {
		boolean esta = false;
		// This stops at the first match. Null elements in iden never match.
		for (int i = 0; (i < iden.length) && !esta; i++)
			if (campo.equals(iden[i])) {
				esta = true;
			}
		return (esta);
	}

	/**
	 * Devolver el schema
	 */
	public DirContext getEsquema(String dn) throws NamingException {
		return (ldapContexto.getSchema(dn));
	}

	/**
	 * Devolver definicion de classes
	 */
	public DirContext getEsquemaDefinicionClases(String dn) throws NamingException {
		return (ldapContexto.getSchemaClassDefinition(dn));
	}

	public String getAtributeId() {
		return atributeId;
	}

	public void setAttributeId(String id) {
		this.atributeId = id;
	}

	public boolean isPrincipalDN() {
		return isPrincipalDN;
	}

	public void setPrincipalDN(boolean principalDN) {
		isPrincipalDN = principalDN;
	}

};
