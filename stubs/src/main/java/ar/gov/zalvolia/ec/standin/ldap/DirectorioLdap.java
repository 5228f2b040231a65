/*
 * STAND-IN: reemplaza los servidores LDAP que no se pueden tener aqui (directorio de Internet y aplicaciones,
 * RACF, Sysplex RACF, correo, Active Directory de los dominios DSI y ARBA, eDirectory de IDM y su changelog)
 * con el servidor en memoria de UnboundID (servido), cargado con directorio.ldif y sin control de esquema:
 * las clases de objeto y los atributos son los del codigo. El changelog (cn=changelog) es el del servidor y
 * registra cada cambio hecho despues del arranque. Como Active Directory, acepta el bind "DOMINIO\cuenta".
 * Con pruebas=true escucha ademas en el puerto 389 y carga directorio-pruebas.ldif (programas ldap/prueba).
 */
package ar.gov.zalvolia.ec.standin.ldap;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.net.URI;
import java.util.Arrays;
import java.util.ResourceBundle;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

public class DirectorioLdap {

	private static final Logger logger = Logger.getLogger(DirectorioLdap.class);

	/** Puerto LOCAL de los bundles ldap_* (se usa si ldap_internet no esta en el classpath). */
	public static final int PUERTO_LOCAL = 10389;

	/** Puerto fijo de los programas ldap/prueba. */
	public static final int PUERTO_PRUEBAS = 389;

	private static InMemoryDirectoryServer servidor;

	/** Levanta el directorio en el puerto LOCAL; solo la primera llamada lo hace. Devuelve el puerto. */
	public static int iniciar() throws Exception {
		return iniciar(false);
	}

	/** Como iniciar(); con pruebas=true tambien escucha en el 389 con las entradas de ldap/prueba. */
	public static synchronized int iniciar(boolean pruebas) throws Exception {
		int puerto = puertoLocal();
		if (servidor != null) {
			return puerto;
		}
		InMemoryDirectoryServerConfig config = pruebas
				? new InMemoryDirectoryServerConfig("o=ec.zalvolia.gov.ar", "dc=example", "o=data", "dc=dilo")
				: new InMemoryDirectoryServerConfig("o=ec.zalvolia.gov.ar", "dc=example", "o=data");
		config.setSchema(null);
		config.setGenerateOperationalAttributes(false);
		config.setMaxChangeLogEntries(1000);
		if (pruebas) {
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LOCAL", puerto),
					InMemoryListenerConfig.createLDAPConfig("PRUEBAS", PUERTO_PRUEBAS));
		} else {
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LOCAL", puerto));
		}
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest pedido) throws LDAPException {
				SimpleBindRequest bind = pedido.getRequest();
				String nombre = bind.getBindDN();
				if (pruebas && bind.getPassword().getValueLength() == 0) {
					// como el directorio de la agencia, un bind sin clave es anonimo (usuario.lectura de PruebaLDAP)
					pedido.setRequest(new SimpleBindRequest());
					return;
				}
				// "DOMINIO\cuenta": se autentica la entrada con sAMAccountName=cuenta bajo dc=dominio
				int barra = nombre.indexOf('\\');
				if (barra == -1 || nombre.indexOf('=') != -1) {
					return;
				}
				String dominio = "dc=" + nombre.substring(0, barra).toLowerCase() + ",";
				Filter filtro = Filter.createEqualityFilter("sAMAccountName", nombre.substring(barra + 1));
				for (SearchResultEntry cuenta : servidor.search("dc=example", SearchScope.SUB, filtro, "1.1").getSearchEntries()) {
					if (cuenta.getDN().toLowerCase().indexOf(dominio) != -1) {
						pedido.setRequest(new SimpleBindRequest(cuenta.getDN(), bind.getPassword().getValue(), bind.getControls()));
						return;
					}
				}
				throw new LDAPException(ResultCode.INVALID_CREDENTIALS, "Cuenta " + nombre + " inexistente");
			}
		});
		InMemoryDirectoryServer nuevo = new InMemoryDirectoryServer(config);
		nuevo.importFromLDIF(true, new LDIFReader(DirectorioLdap.class.getResourceAsStream("directorio.ldif")));
		if (pruebas) {
			nuevo.importFromLDIF(false, new LDIFReader(DirectorioLdap.class.getResourceAsStream("directorio-pruebas.ldif")));
		}
		servidor = nuevo;
		servidor.startListening();
		logger.warn("Stand-in LDAP escuchando en ldap://localhost:" + puerto + (pruebas ? " y en el puerto " + PUERTO_PRUEBAS : ""));
		return puerto;
	}

	/** Puerto de LDAP_URL_LOCAL de ldap_internet, o PUERTO_LOCAL si el bundle no esta. */
	private static int puertoLocal() {
		try {
			String url = ResourceBundle.getBundle("ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.propiedades.ldap_internet")
					.getString("LDAP_URL_LOCAL");
			return new URI(url).getPort();
		} catch (Exception ex) {
			return PUERTO_LOCAL;
		}
	}

	/**
	 * Levanta el directorio y queda escuchando; con el argumento "pruebas" tambien en el puerto 389.
	 * Si despues de "pruebas" viene una clase, corre su main (con el resto de los argumentos) y apaga el directorio.
	 */
	public static void main(String[] args) throws Exception {
		iniciar(args.length > 0 && "pruebas".equals(args[0]));
		if (args.length < 2) {
			Thread.currentThread().join();
		}
		Class.forName(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
		servidor.shutDown(true);
	}
}
