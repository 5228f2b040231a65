/*
 * STAND-IN: reemplaza el programa Natural INMNW001 del mainframe (tarjeta de contribuyente, CIT), que el
 * stand-in del broker EntireX (RPCService) corre en el mismo proceso. Busca la tarjeta pedida en
 * programasNatural.properties (tarjeta.<numero>); con cuit 0 busca solo por tarjeta, si no la tarjeta
 * tiene que ser de ese cuit. Parametros (formato de Inmnw001): 0 origen, 1 cuit, 2 nroTarjeta, 3 estado,
 * 4 apellidoNombres, 5 documentoTipo, 6 documentoNumero, 7 tipoError, 8 codigoError, 9 leyendaError.
 */
package ar.gov.zalvolia.ec.standin.entirex;

import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.ProgramaServidor;

import java.math.BigDecimal;
import java.util.ResourceBundle;

public class ProgramaInmnw001 implements ProgramaServidor {

	private static final Logger logger = Logger.getLogger(ProgramaInmnw001.class);

	public void ejecutar(Object[] parametros) {
		BigDecimal cuit = (BigDecimal) parametros[1];
		String clave = "tarjeta." + ((BigDecimal) parametros[2]).toBigInteger();
		ResourceBundle datos = ResourceBundle.getBundle("ar.gov.zalvolia.ec.standin.entirex.programasNatural");
		String[] tarjeta = datos.containsKey(clave) ? datos.getString(clave).split("\\|") : null;
		if (tarjeta == null || (cuit.signum() != 0 && cuit.compareTo(new BigDecimal(tarjeta[0])) != 0)) {
			logger.debug("INMNW001: " + clave + " inexistente para el cuit " + cuit);
			parametros[7] = "ERROR";
			parametros[8] = BigDecimal.ONE;
			parametros[9] = "TARJETA INEXISTENTE";
			return;
		}
		parametros[1] = new BigDecimal(tarjeta[0]);
		parametros[3] = new BigDecimal(tarjeta[1]);
		parametros[4] = tarjeta[2];
		parametros[5] = tarjeta[3];
		parametros[6] = new BigDecimal(tarjeta[4]);
		parametros[8] = BigDecimal.ZERO;
	}
}
