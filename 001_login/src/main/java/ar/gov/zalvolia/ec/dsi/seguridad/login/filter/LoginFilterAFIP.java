/*
 * Lets a request carrying the "token" and "sign" parameters be checked before the rest of the
 * chain runs. If the session's SSO login context already authorizes the user, the request goes on
 * wrapped in ReqWrapper. Otherwise Validar checks the token's RSA signature against a PEM public
 * key, parses the token XML, checks its expiry and service, and returns the represented CUITs,
 * which are stored in the session under "CUIT_SAS". Requests without both parameters pass through
 * unchanged, and any failure is rethrown as a ServletException.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWeb;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.ibm.misc.BASE64Decoder;
import com.ibm.xml.crypto.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressWarnings({ "all" })
public class LoginFilterAFIP implements Filter {

    // Resolved once, when the class loads, from the "was.install.root" system property; Validar
    // reads the key file from here on every call.
    private static final String KEYSTORE_PATH = System.getProperty("was.install.root") + "/java/jre/lib/security/afipSAS.pem";

    // These three URLs come from the filter's init parameters and are only used to build a
    // ContextoLoginWeb when the session has none.
    private String initSsoLoginUrl;
    private String initSsoServiceUrl;
    private String initSsoErrorUrl;

    private static final Logger logger = Logger.getLogger(LoginFilterAFIP.class);

    public void destroy() {
    }

    public void init(FilterConfig config) throws ServletException {
        this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
        this.initSsoServiceUrl = config.getInitParameter("ServiceUrl");
        this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        logger.debug("Nueva http request pasando por LoginFilterAFIP");
        if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
            throw new ServletException("protects only HTTP resources");
        }

        HttpServletRequest req = (HttpServletRequest) request;
        try {
            // obtain tokens
            String token = request.getParameter("token");
            String sign = request.getParameter("sign");

            // Both parameters must be present; if either is missing, the SSO check and token
            // validation are skipped.
            if (token != null && sign != null) {
                logger.debug(String.format("LoginFilterAFIP. Token: {0}", token));
                logger.debug(String.format("LoginFilterAFIP. Sign: {0}", sign));
                // Recupero la session con SSO
                ContextoLoginWeb contextoLogin = (ContextoLoginWeb) req.getSession().getAttribute("context_login");
                if (contextoLogin == null) {
                    contextoLogin = new ContextoLoginWeb(this.initSsoLoginUrl, this.initSsoServiceUrl, this.initSsoErrorUrl);
                }

                // verifica si hay autenticacion por SSO
                if (contextoLogin.isUserAuthorized(req)) {
                    // The early return means that on this path the token is not validated and
                    // "CUIT_SAS" is not set.
                    chain.doFilter(new ReqWrapper(req), response);
                    return;
                }
                // validateToken and obtain CUITs SAS
                List<String> cuit = Validar(token, sign);
                // The list replaces any earlier value in the session and may be empty when the
                // token lists only the user's own relation.
                req.getSession().setAttribute("CUIT_SAS", cuit);

                logger.debug("LoginFilterAFIP. Valido ok. Fin");
            } else {
                logger.debug("LoginFilterAFIP. No se detecto Token y Sign, continua ejecucion");
            }
            // Both the validated path and the no-parameters path reach this call with the
            // original, unwrapped request.
            chain.doFilter(request, response);
            return;

        } catch (Exception e) {
            // Signature, expiry and service errors from Validar are wrapped here, and so are
            // IOExceptions thrown further down the chain.
            throw new ServletException(e);
        }
    }

    // Works in two phases, signature check and then XML parsing, and throws on the first failure.
    // It returns the "key" of each relation that differs from the login uid.
    public static List<String> Validar(String token, String sign) throws Exception {
        logger.debug("LoginFilterAFIP. Validar()");
        List<String> cuit = new ArrayList<String>();
        try {
            // recupero el contenido de la clave publica
            FileInputStream in = new FileInputStream(KEYSTORE_PATH);
            byte[] keyBytes = new byte[in.available()];
            in.read(keyBytes);
            in.close();
            String pubKey = new String(keyBytes, "UTF-8");
            // Removes the PEM header and footer lines so that only the base64 body is decoded into
            // key bytes.
            pubKey = pubKey.replaceAll("(-+BEGIN PUBLIC KEY-+\\r?\\n|-+END PUBLIC KEY-+\\r?\\n?)", "");
            BASE64Decoder decoder = new BASE64Decoder();
            keyBytes = decoder.decodeBuffer(pubKey);

            // genero clave publica
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(spec);

            // Both parameters are base64, and the signature is checked over the decoded token
            // bytes, not over the base64 text.
            byte[] bsign = Base64.decode(sign.getBytes());
            byte[] bxml = Base64.decode(token.getBytes());

            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initVerify(publicKey);
            signer.update(bxml);
            logger.debug("LoginFilterAFIP. Verificando firma...");
            // A failed check throws; the catch below logs the error and rethrows it, so parsing
            // never starts.
            if (!signer.verify(bsign)) {
                throw new Exception("Error al validar la firma");
            }
            logger.debug("LoginFilterAFIP. Firma verificada OK");
        } catch (Exception e) {
            logger.error("LoginFilterAFIP. Error al validar la firma Sign");
            logger.error(e);
            throw e;
        }

        // lectura de los datos del token
        try {
            String servicio;

            // decodifica base64
            byte[] bxml = Base64.decode(token.getBytes());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // no se admiten DOCTYPE ni entidades externas en el token
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            InputSource is = new InputSource();
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Converts the bytes with the platform default charset.
            String xml = new String(bxml);

            logger.debug("LoginFilterAFIP. Parseo de token: " + xml);

            is.setCharacterStream(new StringReader(xml));

            Document doc = db.parse(is);

            // Only the first "login" and "id" elements are read; if either is absent, item(0)
            // returns null, and the resulting NullPointerException is logged and rethrown.
            Node nodeLogin = doc.getElementsByTagName("login").item(0);
            Node nodeId = doc.getElementsByTagName("id").item(0);
            NodeList nodeRelations = doc.getElementsByTagName("relation");

            servicio = nodeLogin.getAttributes().getNamedItem("service").getNodeValue();
            logger.debug("LoginFilterAFIP. servicio: " + servicio);

            String uid = nodeLogin.getAttributes().getNamedItem("uid").getNodeValue();
            String exp_Time = nodeId.getAttributes().getNamedItem("exp_time").getNodeValue();
            logger.debug("LoginFilterAFIP. exp_Time: " + exp_Time);

            Date now = new Date();

            // exp_time is treated as seconds since the epoch and compared with the current time in
            // seconds. With exp_time 1000, a current time of 1000 s is still valid and 1001 s is
            // expired.
            long ExpirationTime = (new Long(exp_Time)).longValue();
            long AhoraTime = now.getTime() / 1000;

            if (AhoraTime > ExpirationTime)
                throw new Exception("La sesion esta expirada. Por favor salga y vuelva a loguearse");

            // se agregan los CUITs representados (distintos del usuario logueado)
            for (int i = 0; i < nodeRelations.getLength(); i++) {
                Node nodeRelation = nodeRelations.item(i);
                // Relations whose key equals the uid are skipped: with uid A and relations A, B, C
                // the result is [B, C]. Duplicate keys are not removed.
                if (!nodeRelation.getAttributes().getNamedItem("key").getNodeValue().equals(uid)) {
                    logger.debug("LoginFilterAFIP. Representado");
                    cuit.add(nodeRelation.getAttributes().getNamedItem("key").getNodeValue());
                }
            }

            // Verifico el servicio fijo a utilizar.
            if (!servicio.equals("arba_clave_sas"))
                throw new Exception("Servicio no valido");

        } catch (Exception e) {
            logger.error("LoginFilterAFIP. Error al recuperar informacion del token");
            logger.error(e);
            throw e;
        }
        return cuit;
    }

}
