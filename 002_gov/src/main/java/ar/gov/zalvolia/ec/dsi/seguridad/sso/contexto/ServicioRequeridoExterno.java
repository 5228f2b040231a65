/*
 * Holds an externally requested service address as a URLApp and exposes its context, converting
 * URL and parse errors into ServicioRequeridoException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.AppParseException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ContextoRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.URLApp;

import java.net.MalformedURLException;

public class ServicioRequeridoExterno {

	/**
	 * Assigned only by the string constructor in this class; being protected, subclasses may set
	 * it themselves.
	 */
	protected URLApp servicioRequerido;
	
	public ServicioRequeridoExterno() {
	
	}
	
	public ServicioRequeridoExterno(String servicio) throws ServicioRequeridoException, MalformedURLException {
		try {
			servicioRequerido = new URLApp(servicio);
		}catch (MalformedURLException muex) {
			throw new ServicioRequeridoException("Servicio inválido", "El servicio requerido es inválido", muex.getMessage());
		}
	}

	public String obtenerRDNaplicacion() throws ContextoRequeridoException {
		return null;
	}

	/**
	 * Needs servicioRequerido to be set; after the no-argument constructor it is still null.
	 */
	public String getContext() throws ServicioRequeridoException {
		try {
			return servicioRequerido.getContext();
		}catch(AppParseException apex) {
			throw new ServicioRequeridoException(apex);
		}
	}

}
