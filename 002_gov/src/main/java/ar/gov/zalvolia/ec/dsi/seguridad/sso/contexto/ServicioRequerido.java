package ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.dto.UsuarioTO;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.AppParseException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ContextoRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.DominioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ProtocoloRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.ServicioRequeridoException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.utiles.URLApp;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Descripción:  Autoriza el servicio requerido por el usuario para que tenga
 * acceso a alguna aplicación que el mismo pida.</p>
 */
public class ServicioRequerido extends ServicioRequeridoExterno {

	public ServicioRequerido(String servicio) throws ServicioRequeridoException, MalformedURLException {
		super(servicio);
	}

	/**
	 * Recibe un objeto UsuarioTO que contiene la url del servicio solicitado
	 * @param userTO
	 * @throws MalformedURLException
	 * @throws ServicioRequeridoException 
	 */
	public ServicioRequerido(UsuarioTO userTO) throws ServicioRequeridoException, MalformedURLException {
		try {
			servicioRequerido = new URLApp(userTO.getServicio());
		}catch (MalformedURLException muex) {
			throw new ServicioRequeridoException("Servicio inválido", "El servicio requerido es inválido", muex.getMessage());
		}
	}
		
	/**
	 * Autoriza el servicio requerido por el usuario
	 * @return el nombre de la entrada/nodo del árbol DIT correspondiente a la aplicación
	 *      que contiene los grupos (acción) y el grupo usuario(s)/acción.
	 */
	public String autorizarServicio() throws MalformedURLException, ServicioRequeridoException {

		Collection urls = Contextos.getUrls();
				
		if(urls == null) {
			throw new ServicioRequeridoException("Error al autorizar servicio", "Las urls autorizadas aún no fueron inicializadas", "Urls autorizadas nulas");
		}
		
		if(urls.size() == 0) {
			throw new ServicioRequeridoException("Error al verificar servicio", "Se produjo un fallo al intentar autorizar el servicio", "Coleccion vacia de Urls autorizadas nulas");
		}
		
		Iterator iteraUrls = urls.iterator();
		
		String aplicacion = null;

		// URLApp.getContext obtiene el contexto con base en la URL dada.
		// El método getContextos() de la Clase Contextos devuelve un listado de todos los contextos de las aplicaciones registradas en SSO
		// De este listado obtenemos el DN de lo que se busca
		
		while(iteraUrls.hasNext()) {
			URLApp url = new URLApp((String) iteraUrls.next());
			try {
				validarProtocolo(url.getProtocol());		
				validarDominio(url.getHost());
				validarPuerto(new Integer(url.getPort()));
				aplicacion = obtenerRDNaplicacion(); 
			}
			catch(ContextoRequeridoException crex) {
				if(iteraUrls.hasNext())
					continue;
				else
					throw crex;
			}
			catch(ServicioRequeridoException srex) {
				if(iteraUrls.hasNext())
					continue;
				else
					throw srex;
			}			
			break;
		}
		return aplicacion;
	}
	
	private void validarProtocolo(String protocolo) throws ProtocoloRequeridoException {
		if(!servicioRequerido.getProtocol().equalsIgnoreCase(protocolo))
			throw new ProtocoloRequeridoException("Url inválida", servicioRequerido.toString() + " es una url no autorizada", servicioRequerido.toString() + " es una url no autorizada" );
	}
	
	private void validarDominio(String dominio) throws DominioRequeridoException {
		if(!servicioRequerido.getHost().equalsIgnoreCase(dominio))
			throw new DominioRequeridoException("Url inválida", servicioRequerido.toString() + " es una url no autorizada", servicioRequerido.toString() + " es una url no autorizada" );
	}
	
	private void validarPuerto(Integer puerto) throws ServicioRequeridoException {
		Integer port =  new Integer(servicioRequerido.getPort());
		if(!port.equals(puerto))
			throw new ServicioRequeridoException("Url inválida", servicioRequerido.toString() + " es una url no autorizada", servicioRequerido.toString() + " es una url no autorizada" );		
	}

	
	@Override
	public String obtenerRDNaplicacion() throws ContextoRequeridoException {
		String contexto = null;
		try {
			contexto = servicioRequerido.getContext();
			if(contexto == null) 
				throw new Exception("El contexto no puede ser nulo");

			return Contextos.getContextos().get(contexto).toString();
		}catch(AppParseException apex) {
			throw new ContextoRequeridoException("Contexto inválido", contexto +" es un contexto inválido", apex.getMessage());
		}catch(Exception ex) {
			throw new ContextoRequeridoException("Contexto inválido", contexto +" es un contexto inválido", ex.getMessage());
		}
	}


	/**
	 * Devuelve el contexto del servicio requerido
	 * @return
	 */
	@Override
	public String getContext() throws ServicioRequeridoException {
		try {
			return servicioRequerido.getContext();
		}catch(AppParseException apex) {
			throw new ServicioRequeridoException(apex);
		}
	}
}
