/*
 * Checks a service ticket with a remote validation server and copies the XML reply into a User.
 * Callers set the validate URL and the ticket, plus the service and transaction id, before calling
 * validate. validate builds the query, fetches the reply through SecureURL and hands it to
 * XMLParser. The outcome of the last call stays in the fields and is read through
 * isAuthenticationSuccesful, getErrorMessage, getResponse and getUser.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.validate;

import ar.gov.melvania.seguridad.representacion.Representante;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.XMLTags;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ServiceTicketValidator {

	private String validateUrl;
	private String st;
	private String service;
	private String errorMessage;
	private String entireResponse;
	private String transactionId;
	private boolean successfulAuthentication;
	private static final Logger log= Logger.getLogger(ServiceTicketValidator.class);
	/**
	 * Target of XMLParser. It starts empty, and validate replaces it with the caller's object, so
	 * the parsed data lands in that object.
	 */
	private User user = new User();

	/**
	 * Reads the reply with DOM, with external entities turned off. Single-value lookups search the
	 * whole document and take the first element with each tag name, whatever its parent. Roles,
	 * available roles and resources take every match and are only added, so parsing into a user
	 * that already holds some makes them accumulate.
	 */
	public void XMLParser(String response) throws SAXException, ParserConfigurationException, IOException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance(); 
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(new InputSource(new StringReader(response)));
		NodeList authTag = doc.getElementsByTagName(ar.gov.zalvolia.ec.dsi.seguridad.login.util.XMLTags.authTag);
		// Only an exact match counts: Success with surrounding whitespace or in another case
		// leaves the flag unchanged.
		if(authTag.getLength() > 0 && authTag.item(0).getTextContent().equals(XMLTags.success)) {
			successfulAuthentication = true;
		}
		
		// With no description the message is an empty string, unlike the null that clear leaves
		// when no reply arrives.
		errorMessage = doc.getElementsByTagName(XMLTags.descTag).getLength() > 0 ? doc.getElementsByTagName(XMLTags.descTag).item(0).getTextContent() : ""; 
		if(doc.getElementsByTagName(XMLTags.idTag).getLength() > 0) {
			user.setId(doc.getElementsByTagName(XMLTags.idTag).item(0).getTextContent());
		}
		if(doc.getElementsByTagName(XMLTags.serialTag).getLength() > 0) {
			user.addProperty(XMLTags.serialTag, doc.getElementsByTagName(XMLTags.serialTag).item(0).getTextContent());
		}
		if(doc.getElementsByTagName(XMLTags.timerTag).getLength() > 0) {
			user.addProperty(XMLTags.timerTag, doc.getElementsByTagName(XMLTags.timerTag).item(0).getTextContent());
		}
		NodeList rolTagList = doc.getElementsByTagName(XMLTags.rolTag);
		for(int i = 0; i< rolTagList.getLength(); i++) {
			String r = rolTagList.item(i).getTextContent();
            // Splits at the first '$': ADMIN$Gestor gives name ADMIN and description Gestor, A$B$C
            // gives A and B$C, and ADMIN alone gets a null description.
            if (r.indexOf('$') != -1) {
                String rolNombre = r.substring(0, r.indexOf('$'));
                String rolDescripcion = r.substring(r.indexOf('$') + 1);
                user.addRol(new GrupoAccion(rolNombre, rolDescripcion));
            }
            else {
            	user.addRol(new GrupoAccion(r, null));            	
            }
        }
		NodeList rolDisponibleTagList = doc.getElementsByTagName(XMLTags.rolDisponibleTag);
		for(int i = 0; i< rolDisponibleTagList.getLength(); i++) {
			String r = rolDisponibleTagList.item(i).getTextContent();
            if (r.indexOf('$') != -1) {
                String rolNombre = r.substring(0, r.indexOf('$'));
                String rolDescripcion = r.substring(r.indexOf('$') + 1);
                user.addRolDisponible(new GrupoAccion(rolNombre, rolDescripcion));
            }
            else {
            	user.addRolDisponible(new GrupoAccion(r, null));       
            }
        }
		NodeList recursoTagList = doc.getElementsByTagName(XMLTags.recursoTag);
		for(int i = 0; i< recursoTagList.getLength(); i++) {
			String r = recursoTagList.item(i).getTextContent();
			user.addAllowedResource(r);
		}
		// A representative is created for whichever of these two tags is found first. The second
		// tag then fills the other field of that same object.
		if(doc.getElementsByTagName(XMLTags.autorizadoCuilTag).getLength() > 0) {
			if (user.getApoderado() == null) {
				user.setApoderado(new Representante());
			}
			user.getApoderado().setCuit(doc.getElementsByTagName(XMLTags.autorizadoCuilTag).item(0).getTextContent());
		}
		if(doc.getElementsByTagName(XMLTags.autorizadoNombreTag).getLength() > 0) {
			if (user.getApoderado() == null) {
				user.setApoderado(new Representante());
			}
			user.getApoderado().setRazonSocial(doc.getElementsByTagName(XMLTags.autorizadoNombreTag).item(0).getTextContent());
		}
		
		
		// Copies each child of the first user element as a property keyed by its tag name,
		// skipping text nodes and the three list containers. Children such as id or serial are
		// therefore added again under their own names.
		Node userNode = doc.getElementsByTagName(XMLTags.userTag).item(0);
		for(int i = 0; userNode != null && i < userNode.getChildNodes().getLength(); i++) {
			Node nodoHijo = userNode.getChildNodes().item(i);
			if(	nodoHijo != null &&
					!nodoHijo.getNodeName().equals("#text") &&
					!nodoHijo.getNodeName().equals(XMLTags.rolesTag) &&
					!nodoHijo.getNodeName().equals(XMLTags.recursosTag) &&
					!nodoHijo.getNodeName().equals(XMLTags.rolesDisponiblesTag)) {
				user.addProperty(nodoHijo.getNodeName(), nodoHijo.getTextContent());
			}
		}		
	}

	/**
	 * Validates a service ticket by contacting the validation server.
	 * @throws IOException if connecting to server fails
	 * @throws SAXException if parsing response fails
	 * @throws ParserConfigurationException if the XML parser is misconfigured
	 */
	public void validate(User usuario) throws IOException, SAXException, ParserConfigurationException {
		// Service and transaction id are not checked; a null one is concatenated as the text null.
		if(this.validateUrl == null || this.st == null){
			throw new IllegalStateException("must set validation URL and ticket");
		}
		// clear resets only the message and the flag. entireResponse is overwritten below, and the
		// user is replaced on the next line.
		clear();
		this.user = usuario;
		StringBuffer sb = new StringBuffer();
		sb.append(this.validateUrl);

		// A base URL that already holds '?' gets '&' before service=, otherwise '?'.
		if(validateUrl.indexOf('?') == -1) {sb.append('?');}
		else {sb.append('&');}
		sb.append("service=" + this.service+"&ticket="+this.st+"&transactionId="+this.transactionId);
		String url = sb.toString();

		String response = SecureURL.retrieve(url);
		
		this.entireResponse = response;

		log.log(NivelPersonal.DEBUG, this.entireResponse);
		// A null reply skips parsing, leaving the flag false and the message null.
		if (response != null){
			XMLParser(response);
		}
	}


	/**
	 * Sets the URL of the validation server.
	 * @param x the URL of the validation server.
	 */
	public void setValidateUrl(String x) {
		this.validateUrl = x;
	}

	public String getValidateUrl() {
	    return this.validateUrl;
	}

	/**
	 * Sets the service ticket to validate.
	 *
	 */
	public void setServiceTicket(String x) {
	    this.st = x;
	}

	/**
	 * Sets the URL of the application, sent as the service parameter.
	 */
	public void setService(String x) {
		this.service = x;
	}

	/**
	 * Sets the transaction id sent with the validation request.
	 * @param x
	 */
	public void setTransactionId(String x) {
		this.transactionId = x;
	}

	/**
	 * Checks if authentication was successful.
	 * @return true if successful, false otherwise.
	 */
	public boolean isAuthenticationSuccesful() {
	    return this.successfulAuthentication;
	}

	/**
	 * Retrieves the error message, if there was an error.
	 * @return the error message, if there is one.
	 */
	public String getErrorMessage() {
	    return this.errorMessage;
	}

	/**
	 * Returns the entire response from the server.
	 * @return the raw XML response from the server.
	 */
	public String getResponse() {
	    return this.entireResponse;
	}

	/**
	 * Returns the user read from the last response.
	 */
	public User getUser() {
	    return this.user;
	}

	/**
	 * Runs at the start of validate so that a failed call does not report an earlier success.
	 */
	protected void clear() {

		this.errorMessage = null;
		this.successfulAuthentication = false;

	}
}
