package ar.gov.zalvolia.ec.dsi.seguridad.sso;

import static org.junit.Assert.fail;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.standin.ldap.DirectorioLdap;

/**
 * Levanta el directorio stand-in y espera a que el hilo de Contextos cargue la configuracion dinamica
 * (los roles transversales son lo ultimo que carga).
 */
public class DirectorioPrueba {

	public static final String URL = "http://localhost:8080/miapp/inicio.do";

	public static void iniciar() throws Exception {
		DirectorioLdap.iniciar();
		Contextos.inicializar();
		for (int i = 0; i < 300; i++) {
			if (Contextos.getConfiguracionDinamica().isRolTransversal("Consulta", "MIAPP")) {
				return;
			}
			Thread.sleep(100);
		}
		fail("Contextos no cargo la configuracion del directorio");
	}
}
