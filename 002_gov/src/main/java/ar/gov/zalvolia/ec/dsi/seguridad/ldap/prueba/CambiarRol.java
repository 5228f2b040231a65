package ar.gov.zalvolia.ec.dsi.seguridad.ldap.prueba;

import ar.gov.zalvolia.ec.dsi.seguridad.ldap.SeguLDAP;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.ConfiguracionAmbiente;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.IConfiguracionEstatica;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.ldap.ConfiguracionEstaticaLdapInternet;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Cambia el rol de un usuario de Fiscalizacion: agrega o borra la entrada del usuario
 * (cn=usuario, sn=nombre) debajo del rol cn=rol de la aplicacion Fiscalizacion en el
 * repositorio Internet, conectado como su administrador (propiedades ldap_internet del ambiente).
 */
public class CambiarRol {

	private static final String APLICACION = "Fiscalizacion";

	private IConfiguracionEstatica configuracion;

	public CambiarRol() {
		ConfiguracionAmbiente.inicializar();
		configuracion = new ConfiguracionEstaticaLdapInternet();
	}

	/** Agrega al usuario en el rol. */
	public void nuevaEntrada(String usuario, String nombre, String rol) throws NamingException {
		Attributes atributos = new BasicAttributes(true);
		Attribute objetosClase = new BasicAttribute("objectclass");
		objetosClase.add("top");
		objetosClase.add("person");
		atributos.put(objetosClase);
		atributos.put("cn", usuario);
		atributos.put("sn", nombre);
		SeguLDAP contextoLDAP = conectar();
		try {
			contextoLDAP.agregarEntrada(getDNEntrada(usuario, rol), atributos);
		} finally {
			contextoLDAP.desconectarLDAP();
		}
	}

	/** Quita al usuario del rol. */
	public void borrarEntrada(String usuario, String rol) throws NamingException {
		SeguLDAP contextoLDAP = conectar();
		try {
			contextoLDAP.borrarEntrada(getDNEntrada(usuario, rol));
		} finally {
			contextoLDAP.desconectarLDAP();
		}
	}

	private SeguLDAP conectar() throws NamingException {
		SeguLDAP contextoLDAP = new SeguLDAP();
		contextoLDAP.setAttributeId(configuracion.getAdminAttributeId());
		contextoLDAP.conectarLDAP(configuracion.getDNadministradores(), configuracion.getURL(), configuracion.getAdmin(),
				configuracion.getAdminPWD());
		return contextoLDAP;
	}

	private String getDNEntrada(String usuario, String rol) {
		return "cn=" + usuario + ",cn=" + rol + "," + configuracion.getDNroles(APLICACION);
	}
}
