/*
 * Gets an application pass ticket from a login server for the user in the session, then fetches a
 * target URL with that ticket. openSecureUrl checks the external web login context and builds a
 * request to the app-pass servlet from the session user. It parses the XML reply with the inner
 * Handler, which writes successfulAuthentication, ticketId and errorMessage as instance state that
 * openSecureUrl reads once parsing ends. The ticket is then added to the target URL's query string
 * or to the caller's parameter map. These fields belong to the instance, so each call on the same
 * object overwrites them.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.app.wrapper;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin;
import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWebExterno;
import ar.gov.zalvolia.ec.dsi.seguridad.login.constantes.CteClienteSSO;
import ar.gov.zalvolia.ec.dsi.seguridad.login.util.XMLTags;
import ar.gov.zalvolia.ec.dsi.seguridad.login.validate.SecureURL;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserException;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class AppConnection
{
    private boolean successfulAuthentication;
    
    private String ticketId;
    
    private String errorMessage;
    
    /**
     * Null means the servlet URL is resolved from the login context on the first openSecureUrl
     * call and kept for later calls.
     */
    private String urlReqAppPassServer = null;
    
	private static final Logger logger = Logger.getLogger(AppConnection.class);
    
    public AppConnection()
    {
    }
    
    
  	public AppConnection(String initUrlReqAppPassServer)
  	{
  	   urlReqAppPassServer = initUrlReqAppPassServer;
  	}

    public String openSecureUrl(HttpServletRequest request,
                                String urlTarget) throws UserException, Exception
    {
        return openSecureUrl(request,urlTarget,null);
    }

    public String openSecureUrl(HttpServletRequest request,
                                String urlTarget,
                                Map parameters) throws UserException, Exception
    {
        try
        {
            // A false login result stops the call before the session attribute is read.
            if (!(new ContextoLoginWebExterno()).login(request,null)) throw new Exception("Contexto de seguridad no inicializado");
            
            ContextoLogin contextoLogin=(ContextoLogin)request.getSession().getAttribute("context_login");

            String username = contextoLogin.getUser().getId();

            // When the user has an authorized party, that party's CUIT is sent as the username
            // instead of the user id.
            if(contextoLogin.getUser().getAutorizado()!=null)
                username = contextoLogin.getUser().getAutorizado().getCuit();
            
            // ... if urlReqAppPassServer was not initialized, get it
            if(urlReqAppPassServer == null)
                urlReqAppPassServer = getUrlAppPassServlet(contextoLogin);

    		StringBuffer urlBuffer = new StringBuffer(urlReqAppPassServer);
		    // Only service and source are URL-encoded; username and serial are appended as they
		    // are.
		    urlBuffer.append("?service=").append(URLEncoder.encode(urlTarget,"UTF-8"));
		    urlBuffer.append("&source=").append(URLEncoder.encode(request.getRequestURL().toString(),"UTF-8"));
		    urlBuffer.append("&username=").append(username);
		    urlBuffer.append("&serial=").append(contextoLogin.getUser().getProperty("serial"));

		    logger.info("OpenSecureURL: " + urlBuffer);

            String response = SecureURL.retrieve(urlBuffer.toString());
            // Reset before parsing, so a null response or a reply with no matching success element
            // ends in a UserException.
            successfulAuthentication = false;
            
            if(response != null)
            {
                SAXParserFactory spf = SAXParserFactory.newInstance();
    
                SAXParser sp = spf.newSAXParser();
    
                XMLReader xr = sp.getXMLReader();
    
                // With namespaces off, the qualified name passed to endElement is the raw tag name
                // that Handler compares against XMLTags. External entities are not loaded.
                xr.setFeature("http://xml.org/sax/features/namespaces", false);
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    
                xr.setContentHandler(newHandler());
    
                xr.parse(new InputSource(new StringReader(response)));
            }
            
            if(!successfulAuthentication)
                throw new UserException("Excepcion de Usuario", errorMessage);
	
            // Without a map, the ticket goes into the query string. With a map, it is stored under
            // the "ticket" key of the caller's own map.
            if(parameters == null)
                return SecureURL.retrieve(addAppPassTicketToUrl(urlTarget));
            
            parameters.put("ticket", ticketId);
            
            return SecureURL.retrieve(urlTarget, parameters);
        }        
        catch(UserException uex)
        {
          logger.error(uex.getExplicacionIngles());
          throw uex;
        }
        catch(Exception ex)
        {
            logger.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Subclasses can override this to parse the reply with a different handler.
     */
    protected DefaultHandler newHandler()
    {
        return new Handler();        
    }    

    public String getUrlAppPassServlet(ContextoLogin contextoLogin)
    {
    	String urlLogin = contextoLogin.getUrlLoginServer();       
    	// If this returns null, new StringBuffer(null) in openSecureUrl throws a
    	// NullPointerException, which the generic catch logs and rethrows.
    	if(urlLogin == null) return urlLogin;        
    	return urlLogin+CteClienteSSO.SERVER_SERVLET_APP_PASS;
    }

    private String addAppPassTicketToUrl(String urlTarget)
    {
        StringBuffer target = new StringBuffer(urlTarget);
        // For example, "a?x=1" becomes "a?x=1&ticket=T" and "a" becomes "a?ticket=T".
        if (urlTarget.indexOf("?") != -1)
            target.append("&ticket=").append(ticketId);
        else
            target.append("?ticket=").append(ticketId);
            
        return target.toString();
    }

    protected class Handler extends DefaultHandler
    {
        private String temp;
        
        public void startElement(String ns, String ln, String qn, Attributes atts)
        {
           // Reset at each start tag, so temp holds only the text read since the latest element
           // opened, which for a leaf element is its full content.
           temp = "";
        }
        
        public void characters(char ch[], int start, int length)
        {
           temp += String.valueOf(ch, start, length);
        }
        
        public void endElement(String ns, String ln, String qn)
        {
            if (qn.equals(XMLTags.authTag))
            {
                // The auth element's text must equal XMLTags.success exactly; surrounding
                // whitespace would leave authentication false.
                if (temp.equals(XMLTags.success))
                    successfulAuthentication = true;
            }
            else
            {
                if (qn.equals(XMLTags.descTag))
                    errorMessage = temp;
                else
                    if (qn.equals(XMLTags.ticketIdTag))
                    	ticketId = temp; 
            }
        }
    }
}
