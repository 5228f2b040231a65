/*
 * STAND-IN: reemplaza los servidores de base de datos que no se pueden tener aqui (SQL Server "Genericas",
 * Oracle "Genericas_ora" y "parametros") con bases H2 en memoria en el modo de cada motor, creadas con los
 * esquemas que trae el codigo principal y los datos de prueba de stubs/, y publica sus DataSources en el
 * JNDI servido de Jetty (jetty-jndi / jetty-plus): con el nombre tal cual y en java:comp/env.
 * Que bases, partes y nombres JNDI levanta lo dice basesDeDatos.properties.
 */
package ar.gov.zalvolia.ec.standin.bd;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.sql.DataSource;

import org.eclipse.jetty.plus.jndi.Resource;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

public class BasesDeDatos {

	private static final Logger logger = Logger.getLogger(BasesDeDatos.class);

	public static final String CONFIGURACION = "ar.gov.zalvolia.ec.standin.bd.basesDeDatos";

	/** DataSource de cada base levantada; null hasta el primer iniciar(). */
	private static Map bases;

	/** Los nombres JNDI publicados (jetty-plus Resource, globales). */
	private static List recursos = new ArrayList();

	/**
	 * Levanta las bases de basesDeDatos.properties y publica sus DataSources en JNDI. Solo la primera llamada
	 * levanta las bases; cada llamada enlaza los nombres en el java:comp/env de quien llama (el de su webapp) si faltan.
	 */
	public static synchronized void iniciar() throws Exception {
		if (bases == null) {
			levantar();
		}
		// fuera de una webapp nadie crea java:comp/env: se crea como lo hace Jetty al levantar una
		Context comp = (Context) new InitialContext().lookup("java:comp");
		Context env;
		try {
			env = (Context) comp.lookup("env");
		} catch (NameNotFoundException e) {
			env = comp.createSubcontext("env");
		}
		for (int i = 0; i < recursos.size(); i++) {
			Resource recurso = (Resource) recursos.get(i);
			try {
				env.lookup(recurso.getJndiName());
			} catch (NameNotFoundException e) {
				recurso.bindToENC(recurso.getJndiName());
			}
		}
	}

	private static void levantar() throws Exception {
		ResourceBundle conf = ResourceBundle.getBundle(CONFIGURACION);
		Map nuevas = new HashMap();
		String[] nombres = lista(conf, "bases");
		for (int i = 0; i < nombres.length; i++) {
			String base = nombres[i];
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(conf.getString(base + ".url"));
			ds.setUser(conf.getString("usuario"));
			ds.setPassword(conf.getString("password"));
			Connection con = ds.getConnection();
			try {
				String[] partes = lista(conf, base + ".partes");
				for (int j = 0; j < partes.length; j++) {
					String esquema = conf.getString("parte." + partes[j] + ".esquema");
					if (buscar(esquema) == null) {
						logger.info("Stand-in BD: se salta la parte " + partes[j] + " de " + base + ", " + esquema + " no esta en el classpath");
						continue;
					}
					ejecutar(con, esquema);
					String[] datos = lista(conf, "parte." + partes[j] + ".datos");
					for (int k = 0; k < datos.length; k++) {
						ejecutar(con, datos[k]);
					}
				}
			} finally {
				con.close();
			}
			String[] jndi = lista(conf, base + ".jndi");
			for (int j = 0; j < jndi.length; j++) {
				recursos.add(new Resource(jndi[j], ds));
				logger.info("Stand-in BD: " + base + " (" + ds.getURL() + ") en JNDI " + jndi[j] + " y java:comp/env/" + jndi[j]);
			}
			nuevas.put(base, ds);
		}
		bases = nuevas;
	}

	/**
	 * DataSource de una base del stand-in (nombre de "bases" en basesDeDatos.properties); la levanta si hace falta.
	 */
	public static DataSource getDataSource(String base) throws Exception {
		iniciar();
		DataSource ds = (DataSource) bases.get(base);
		if (ds == null) {
			throw new IllegalArgumentException("El stand-in no tiene la base " + base);
		}
		return ds;
	}

	private static String[] lista(ResourceBundle conf, String clave) {
		String valor = conf.containsKey(clave) ? conf.getString(clave).trim() : "";
		return valor.length() == 0 ? new String[0] : valor.split("\\s*,\\s*");
	}

	/** Busca un recurso en el classpath de quien llama (o en el de stubs). */
	private static URL buscar(String recurso) {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL url = cl == null ? null : cl.getResource(recurso);
		return url != null ? url : BasesDeDatos.class.getClassLoader().getResource(recurso);
	}

	private static void ejecutar(Connection con, String recurso) throws Exception {
		URL url = buscar(recurso);
		if (url == null) {
			throw new IllegalStateException("No esta en el classpath: " + recurso);
		}
		InputStream in = url.openStream();
		try {
			RunScript.execute(con, new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
	}
}
