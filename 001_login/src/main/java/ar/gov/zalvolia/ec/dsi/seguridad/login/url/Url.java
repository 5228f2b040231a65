/*
 * Fetches the login URL from a remote XML reply and caches it in static fields shared by every Url
 * instance, fetching again at most once per five-minute window. getUrlLogin retrieves the text
 * through SecureURL and parses it with the inner SAX handler, which writes the login element's
 * text into the static cache. After a parse that completes, it stamps the time of the fetch.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.url;

import ar.gov.zalvolia.ec.dsi.seguridad.login.util.XMLTags;
import ar.gov.zalvolia.ec.dsi.seguridad.login.validate.SecureURL;

import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Url {
	private static String loginUrl;
	private static Date sessionTimerstamp;
	/* Cada 5 minutos vamos a ir a buscar la url al server */
	private static int secondsToRefresh = 300;

	public Url() {
	}

	public String getUrlLogin(String url) throws IOException, SAXException,
			ParserConfigurationException {

		// The cache is not keyed by url, so a different url passed within the window gets the
		// cached value.
		if (loginUrl == null || isTimeToRefresh()) {
			String response = SecureURL.retrieve(url);
			// On a null reply neither the cache nor the timestamp changes, so the old value (or
			// null) is returned and the next call tries again.
			if (response != null) {

				XMLReader r = SAXParserFactory.newInstance().newSAXParser()
						.getXMLReader();
				r.setFeature("http://xml.org/sax/features/namespaces", false);
				r.setFeature("http://xml.org/sax/features/external-general-entities", false);
				r.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				r.setContentHandler(newHandler());
				r.parse(new InputSource(new StringReader(response)));
				sessionTimerstamp = Calendar.getInstance().getTime();
			}
		}
		return loginUrl;
	}

	protected DefaultHandler newHandler() {
		return new UrlXmlHandler();
	}

	/**
	 * Each start tag clears the buffer, so at the end of login it holds only text read since the
	 * last opening tag. For example, a login element with text x nested in a root element caches
	 * x.
	 */
	protected class UrlXmlHandler extends DefaultHandler {

		private String temp = "";
		private boolean readContent = false;;

		public void characters(char ch[], int start, int length) {
			if (readContent) {
				temp += String.valueOf(ch, start, length);
			}
		}

		public void endElement(String ns, String ln, String qn) {
			if (qn.equals(XMLTags.loginTag)) {
				loginUrl = temp;
			}
		}

		public void startElement(String ns, String ln, String qn,
				Attributes atts) throws SAXException {
			temp = "";
			readContent = true;
		}
	}

	private static boolean isTimeToRefresh() {
		if (sessionTimerstamp == null) {
			return true;
		} else {
			long diff = Calendar.getInstance().getTimeInMillis()
					- sessionTimerstamp.getTime();

			long diffSeg = diff / 1000;

			// Only whole seconds count, and the test is strict: at 300.9 s diffSeg is 300 and
			// there is no refresh; at 301 s there is one.
			if (diffSeg > secondsToRefresh) {
				return true;
			} else {
				return false;
			}
		}
	}

}
