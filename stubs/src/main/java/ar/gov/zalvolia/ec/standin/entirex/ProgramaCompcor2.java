/*
 * STAND-IN: reemplaza el programa Natural COMPCOR2 del mainframe (biblioteca SEGURIDA), que el stand-in del
 * broker EntireX (RPCService) corre en el mismo proceso: responde true si el subadministrador (cn de RACF,
 * parametro 0) administra los usuarios del organismo (parametro 1), segun subadmin.<cn> en
 * programasNatural.properties; si no, false (parametro 2).
 */
package ar.gov.zalvolia.ec.standin.entirex;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.ProgramaServidor;

import java.util.Arrays;
import java.util.ResourceBundle;

public class ProgramaCompcor2 implements ProgramaServidor {

	private static final Logger logger = Logger.getLogger(ProgramaCompcor2.class);

	public void ejecutar(Object[] parametros) {
		String clave = "subadmin." + ((String) parametros[0]).trim();
		String organismo = ((String) parametros[1]).trim();
		ResourceBundle datos = ResourceBundle.getBundle("ar.gov.zalvolia.ec.standin.entirex.programasNatural");
		boolean administra = datos.containsKey(clave)
				&& Arrays.asList(datos.getString(clave).split(",")).contains(organismo);
		logger.debug("COMPCOR2: " + clave + " organismo " + organismo + " -> " + administra);
		parametros[2] = Boolean.valueOf(administra);
	}
}
