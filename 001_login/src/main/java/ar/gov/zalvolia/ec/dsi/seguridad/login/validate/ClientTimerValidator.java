package ar.gov.zalvolia.ec.dsi.seguridad.login.validate;

import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.XMLTags;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;
import ar.gov.zalvolia.ec.seguridad.log.jar.NivelPersonal;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ClientTimerValidator {
	private String validateUrl;
	private String service;
	private String errorMessage;
	private String entireResponse;
	private boolean successful;
	private static final Logger logger= Logger.getLogger(ClientTimerValidator.class);

	/**
	 * Validates the user's session serial against the server.
	 * @throws IOException if connecting to server fails
	 * @throws SAXException if parsing response fails
	 * @throws ParserConfigurationException if the XML parser is misconfigured
	 */
	public void validate(IUser u) throws IOException, SAXException, ParserConfigurationException {
		if(this.validateUrl == null){
			throw new IllegalStateException("falta la url de validacion");
		}
		clear();
		StringBuffer sb = new StringBuffer();
		sb.append(this.validateUrl);

		if(validateUrl.indexOf('?') == -1) {sb.append('?');}
		else {sb.append('&');}

		if(u.getAutorizado()==null){
			sb.append("service=" + this.service+"&serial="+u.getProperty("serial")+"&username="+u.getId());
		}else{
			sb.append("service="+this.service+"&serial="+u.getProperty("serial")+"&username="+u.getAutorizado().getCuit());
		}
		String url = sb.toString();

		logger.debug("Parametros para validacion. Url clientTimer url"+url);
		String response = SecureURL.retrieve(url);
		this.entireResponse = response;
		logger.log(NivelPersonal.DEBUG, this.entireResponse);
		if (response != null){
			XMLReader r = SAXParserFactory.newInstance().newSAXParser()
					.getXMLReader();
			r.setFeature("http://xml.org/sax/features/namespaces", false);
			r.setFeature("http://xml.org/sax/features/external-general-entities", false);
			r.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			r.setContentHandler(newHandler());
			r.parse(new InputSource(new StringReader(response)));

		}
	}
	protected DefaultHandler newHandler() {
		return new Handler();
	}

	protected class Handler extends DefaultHandler{

		private String temp;

		public void characters(char ch[], int start, int length) {
			this.temp = String.valueOf(ch, start, length);
		}

		public void endElement(String ns, String ln, String qn) {
            if (qn.equals(XMLTags.authTag)) {

                if (this.temp.equals(XMLTags.success)) {
					successful = true;
                }
                return;
            }
            else if (qn.equals(XMLTags.descTag)) {
				errorMessage = this.temp;
            }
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
	 * Sets the URL of the application, sent as the service parameter.
	 */
	public void setService(String x) {
		this.service = x;
	}

	/**
	 * Checks if validation was successful.
	 * @return true if successful, false otherwise.
	 */
	public boolean isSuccesful() {
	    return this.successful;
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

	protected void clear()  {
	    this.errorMessage = null;
	    this.successful = false;
	}
}
