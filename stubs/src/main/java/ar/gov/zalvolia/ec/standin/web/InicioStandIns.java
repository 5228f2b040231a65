/*
 * STAND-IN: al levantar la webapp de 001_login arranca los stand-ins de los servidores que no se pueden tener
 * aqui: el directorio LDAP (DirectorioLdap) y las bases de datos con sus DataSources en JNDI (BasesDeDatos).
 */
package ar.gov.zalvolia.ec.standin.web;

import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;
import ar.gov.zalvolia.ec.standin.ldap.DirectorioLdap;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class InicioStandIns implements ServletContextListener {

	public void contextInitialized(ServletContextEvent evento) {
		try {
			DirectorioLdap.iniciar();
			BasesDeDatos.iniciar();
		} catch (Exception ex) {
			throw new IllegalStateException("No se pudieron iniciar los stand-ins", ex);
		}
	}

	public void contextDestroyed(ServletContextEvent evento) {
	}
}
