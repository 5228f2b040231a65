/*
 * Servlet filter that logs a user in from a signed token sent as the request parameters token and
 * sign. When both are present and the session's login context does not already authorize the
 * request, Validar checks an RSA signature over the decoded token against a certificate from a
 * keystore. It then parses the token as XML, rejects it if expired or issued for another service,
 * and builds a User with fixed roles. That User is stored in a login context kept in the session
 * under context_login, which later requests reuse. Requests lacking either parameter pass straight
 * down the chain.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWeb;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.ibm.xml.crypto.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class LoginFilterDNRPA
  implements Filter
{
  /**
   * The keystore file is resolved under the directory named by the was.install.root system
   * property, and the certificate is looked up by this alias.
   */
  private static final String KEYSTORE_PATH = "/java/jre/lib/security/certificadosFirma.jks";
  private static final String KEYSTORE_PASSWORD = "importkey";
  private static final String KEYSTORE_CERTIFICATE_ALIAS = "dnrpa";
  /**
   * These three URLs come from the filter's init parameters and are only used to build a new login
   * context when the session has none.
   */
  private String initSsoLoginUrl;
  private String initSsoServiceUrl;
  private String initSsoErrorUrl;
  private static final Logger logger = Logger.getLogger( LoginFilterDNRPA.class );

  public void destroy() {}

  public void init(FilterConfig config)
    throws ServletException
  {
    this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
    this.initSsoServiceUrl = config.getInitParameter("ServiceUrl");
    this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
  {
    logger.debug("Nueva http request pasando por LoginFilterDNRPA");

    // Only HTTP requests and responses are accepted, because the session and the login context
    // need HttpServletRequest.
    if (!((request instanceof HttpServletRequest)) || 
      (!(response instanceof HttpServletResponse))) {
      throw new ServletException("protects only HTTP resources");
    }
    HttpServletRequest req = (HttpServletRequest)request;
    try
    {
      String token = request.getParameter("token");
      String sign = request.getParameter("sign");

      // Both parameters must be present; with only one of them the request is passed through
      // untouched.
      if ( ( token != null) && (sign != null) )
      {
        logger.debug( String.format("LoginFilterDNRPA. Token: {0}", new Object[] { token }));
        logger.debug( String.format("LoginFilterDNRPA. Sign: {0}", new Object[] { sign }));

        // getSession() creates a session if none exists, so the context is always read from, and
        // later stored in, a live session.
        ContextoLoginWeb contextoLogin = (ContextoLoginWeb)req.getSession().getAttribute("context_login");

        if (contextoLogin == null) {
          contextoLogin = new ContextoLoginWeb(this.initSsoLoginUrl, this.initSsoServiceUrl, this.initSsoErrorUrl);
        }

        // An already-authorized context short-circuits validation: the request goes on wrapped in
        // ReqWrapper and the method returns before the session attribute is rewritten.
        if ( contextoLogin.isUserAuthorized(req) )
        {
          chain.doFilter(new ReqWrapper(req), response);
          return;
        }

        // Validar throws on any signature, parsing, expiry or service failure; the outer catch
        // then wraps it in a ServletException, so the chain is never invoked for a rejected token.
        User usuario = Validar(token, sign);
        usuario.getCuit(); 
        contextoLogin.setUser(usuario);

	// Storing the context after setUser lets later requests take the isUserAuthorized branch
	// instead of re-validating.
	req.getSession().setAttribute("context_login", contextoLogin);

        logger.debug("LoginFilterDNRPA. Valido ok. Fin");
      }
      else {
        logger.debug("LoginFilterDNRPA. No se detecto Token y Sign, continua ejecucion");
      }

      System.out.println("LoginFilterDNRPA: Fin. Chain: " + chain);

      chain.doFilter(request, response);
    }
    catch (Exception e) {
      throw new ServletException(e);
    }
  }

  /**
   * Verification and parsing run as two separate stages; each logs and rethrows its own exception,
   * so a bad signature stops the token from ever being parsed.
   */
  public static User Validar(String token, String sign)
    throws Exception
  {
    logger.debug("LoginFilterDNRPA. Validar()");

    User usuario = new User();
    try {
      // The signature covers the raw decoded token bytes, not the parsed XML, so any change to
      // those bytes fails verification.
      byte[] bsign = Base64.decode(sign.getBytes());
      byte[] bxml = Base64.decode(token.getBytes());
      Signature signer = Signature.getInstance("SHA1withRSA");
      KeyStore store = KeyStore.getInstance( KeyStore.getDefaultType() );
      URL url = null;
      url = new URL( "file:" + System.getProperty("was.install.root") + KEYSTORE_PATH );
      InputStream is = null;
      is = url.openStream();
      store.load(is, KEYSTORE_PASSWORD.toCharArray());
      // getCertificate returns null when the alias is absent, which is turned into an explicit
      // error naming the keystore path.
      X509Certificate cert = (X509Certificate)store.getCertificate(KEYSTORE_CERTIFICATE_ALIAS);
      if (cert == null) {
        throw new Exception("Certificado con alias: dnrpa no encontrado en keystore: " + url.getPath());
      }
      logger.debug("LoginFilterDNRPA. Usando Certificado: " + cert.getSubjectDN());
      RSAPublicKey pubkey = (RSAPublicKey)cert.getPublicKey();
      signer.initVerify(pubkey);
      signer.update(bxml);

      logger.debug("LoginFilterDNRPA. Verificando firma...");
      if (!signer.verify(bsign)) {
        throw new Exception("Error al validar la firma");
      }
      logger.debug("LoginFilterDNRPA. Firma verificada OK");
    }
    catch (Exception e) {
      logger.error("LoginFilterDNRPA. Error al validar la firma Sign");
      logger.error(e);
      throw e;
    }
    try
    {
      // The token is decoded again because the earlier byte array is scoped to the first try
      // block.
      byte[] bxml = Base64.decode(token.getBytes());
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // No resolver entidades externas del token
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      InputSource is = new InputSource();
      DocumentBuilder db = dbf.newDocumentBuilder();

      String xml = new String(bxml, Charset.forName("UTF-8"));

      logger.debug("LoginFilterDNRPA. Parseo de token: " + xml);

      is.setCharacterStream(new StringReader(xml));
      Document doc = db.parse(is);

      Node nodeServicio = doc.getElementsByTagName("servicio").item(0);
      Node nodeAutenticado = doc.getElementsByTagName("autenticado").item(0);
      // A representados element is required here, since item(0) is dereferenced; its first child,
      // when present, is preferred over the autenticado element below.
      Node nodeRepresentado = doc.getElementsByTagName("representados").item(0).getFirstChild();

      String servicio = nodeServicio.getAttributes().getNamedItem("nombre").getNodeValue();

      logger.debug("LoginFilterDNRPA. servicio: " + servicio);

      String exp_Time = nodeServicio.getAttributes().getNamedItem("exp_time").getNodeValue();
      logger.debug("LoginFilterDNRPA. exp_Time: " + exp_Time);

      Date now = new Date();
      // exp_time is compared in seconds since the epoch, so the current milliseconds are divided
      // by 1000; for example with exp_time 1000 and now at 1500000 ms, 1500 > 1000 and the token
      // is rejected.
      long ExpirationTime = new Long(exp_Time).longValue();
      long AhoraTime = now.getTime() / 1000L;
      if (AhoraTime > ExpirationTime) {
        throw new Exception("La sesion esta expirada. Por favor salga y vuelva a loguearse");
      }
      // The represented party's cuit becomes id, cuit and the cn property; otherwise the
      // authenticated party supplies id and cuit but no cn property.
      if (nodeRepresentado != null) {
        logger.debug("LoginFilterDNRPA. Representado");
        usuario.setId(nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
        usuario.setCuit(nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
        usuario.addProperty("cn", nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
        usuario.setNombre(nodeRepresentado.getAttributes().getNamedItem("nombre").getNodeValue());
        logger.debug("LoginFilterDNRPA. cuit: " + nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue() + " - nombre: " + nodeRepresentado.getAttributes().getNamedItem("nombre").getNodeValue());
      } else {
        logger.debug("LoginFilterDNRPA. Autenticado");
        usuario.setId(nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue());
        usuario.setCuit(nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue());
        usuario.setNombre(nodeAutenticado.getAttributes().getNamedItem("nombre").getNodeValue());
        logger.debug("LoginFilterDNRPA. cuit: " + nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue() + " - nombre: " + nodeAutenticado.getAttributes().getNamedItem("nombre").getNodeValue());
      }

      // The service check runs after the user fields are filled, but throwing here still discards
      // the User since nothing is returned.
      if (!servicio.equals("SURA_ARBA")) {
        throw new Exception("Servicio no habilitado para uso desde DNRPA");
      }
      // Every accepted token gets the same two group actions, both as assigned roles and as
      // available roles.
      usuario.addRol(new GrupoAccion("ARAS_RRSSRegistracion", "ARAS_RRSSRegistracion"));
      usuario.addRol(new GrupoAccion("ARAS_RRSSPresentacion", "ARAS_RRSSPresentacion"));
      usuario.addRolDisponible(new GrupoAccion("ARAS_RRSSRegistracion", "ARAS_RRSSRegistracion"));
      usuario.addRolDisponible(new GrupoAccion("ARAS_RRSSPresentacion", "ARAS_RRSSPresentacion"));
    } catch (Exception e) {
      logger.error("LoginFilterDNRPA. Error al recuperar informacion del token");
      logger.error(e);
      throw e;
    }

    return usuario;
  }
}
