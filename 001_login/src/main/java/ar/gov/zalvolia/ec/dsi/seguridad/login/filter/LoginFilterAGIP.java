/*
 * Authenticates requests that carry a Base64 token holding XML and a Base64 SHA1withRSA signature
 * over the decoded token bytes. The servlet filter path and the static login method both end in
 * Validar. Validar first verifies the signature against a certificate read from a keystore file,
 * then parses the XML into a User with an id, CUIT, name and one role chosen by the service name.
 * The resulting user is kept in a login context under the session attribute context_login, so
 * later requests in the same session are accepted through isUserAuthorized without validating
 * again.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.login.filter;

import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginCliente;
import ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLoginWeb;
import ar.gov.zalvolia.ec.dsi.seguridad.login.client.exceptions.ParamException;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.MultipartElement;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.MultipartIterator;
import ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.file.FileWrapper;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser;
import ar.gov.zalvolia.ec.dsi.seguridad.login.user.User;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.exceptions.UserAuthenticationException;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.GrupoAccion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.ibm.xml.crypto.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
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

public class LoginFilterAGIP implements Filter {

	/**
	 * Resolved against the was.install.root system property to build a file URL for the keystore.
	 */
	private static final String	KEYSTORE_PATH		= "/java/jre/lib/security/certificadosFirma.jks";
	private static final String	KEYSTORE_PASSWORD	= "importkey";

	/**
	 * The keystore entry whose certificate public key checks every signature.
	 */
	private static final String	KEYSTORE_CERTIFICATE_ALIAS	= "agip";

	/**
	 * Filter init parameters, null when not configured; they are used only to build a
	 * ContextoLoginWeb when the session has none.
	 */
	private String			initSsoLoginUrl;
	private String			initSsoServiceUrl;
	private String			initSsoErrorUrl;
	private static final Logger	logger						= Logger.getLogger(LoginFilterAGIP.class);

	@Override
	public void destroy() {}

	@Override
	public void init(final FilterConfig config) throws ServletException {
		this.initSsoLoginUrl = config.getInitParameter("LoginUrl");
		this.initSsoServiceUrl = config.getInitParameter("ServiceUrl");
		this.initSsoErrorUrl = config.getInitParameter("ErrorUrl");
	}

	@Override
	public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
			throws IOException, ServletException {

		LoginFilterAGIP.logger.debug("Nueva http request pasando por LoginFilterAGIP");

		// Checked before the cast below, so non-HTTP requests fail with a clear message instead of
		// a ClassCastException.
		if (!(req instanceof HttpServletRequest) || !(res instanceof HttpServletResponse)) {
			throw new ServletException("protects only HTTP resources");
		}

		try {

			final HttpServletRequest request = (HttpServletRequest) req;

			final String token = req.getParameter("token");
			final String sign = req.getParameter("sign");

			// Only requests that carry both parameters start authentication; any other request
			// goes straight to the chain without touching the session.
			if (token != null && sign != null) {

				LoginFilterAGIP.logger.debug(String.format("LoginFilterAGIP. Token: {0}", token));
				LoginFilterAGIP.logger.debug(String.format("LoginFilterAGIP. Sign: {0}", sign));

				// Assumes the session attribute, if set, is a ContextoLoginWeb; any other type
				// raises ClassCastException, which the outer catch wraps in ServletException.
				ContextoLoginWeb contextoLogin = (ContextoLoginWeb) request.getSession().getAttribute("context_login");
				if (contextoLogin == null) {
					contextoLogin = new ContextoLoginWeb(this.initSsoLoginUrl, this.initSsoServiceUrl, this.initSsoErrorUrl);
				}

				// An already authorized session skips signature checking, and the return keeps the
				// chain from running a second time at the end.
				if (contextoLogin.isUserAuthorized(request)) {
					chain.doFilter(new ReqWrapper(request), res);
					return;
				}

				// ##### Validar la autenticidad del pedido #####
				User usuario = LoginFilterAGIP.Validar(token, sign);

				usuario.getCuit();

				contextoLogin.setUser(usuario);
				// Stored again so that a context created just above is kept in the session for
				// later requests.
				request.getSession().setAttribute("context_login", contextoLogin);
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. Valido ok. Fin");

			} else {
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. No se detecto Token y Sign, continua ejecucion");
			}

			// Reached both after a successful validation and when no token was sent.
			chain.doFilter(req, res);

		} catch (final Exception e) {
			// Every failure, including a bad signature or an expired token, becomes a
			// ServletException, so the protected resource is never reached.
			throw new ServletException(e);
		}
	}

	/**
	 * Se encarga de validar un token y un sign provistos por una interfaz
	 * Se encarga de recuperar un usuario a partir de un token y un sign provistos por una Interfaz
	 * @param token
	 * @param sign
	 * @return User
	 * @throws Exception
	 */
	public static User Validar(final String token, final String sign) throws Exception {

		LoginFilterAGIP.logger.debug("LoginFilterAGIP. Validar()");

		// Created early but returned only after both the signature check and the parsing succeed.
		final User usuario = new User();
		// ##### Verifico firma #####
		try {

			// A null sign or token throws here; the catch below logs it and rethrows it unchanged.
			final byte[] bsign = Base64.decode(sign.getBytes());
			final byte[] bxml = Base64.decode(token.getBytes());

			// The signature covers the decoded token bytes, not their Base64 text.
			final Signature signer = Signature.getInstance("SHA1withRSA");

			// Begin verify
			final KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
			// If the property is unset, string concatenation yields the text "null" in the path
			// and openStream fails.
			final URL url = new URL("file:" + System.getProperty("was.install.root") + LoginFilterAGIP.KEYSTORE_PATH);
			final InputStream is = url.openStream();
			// The finally closes the stream even when load fails because of a wrong password or
			// format.
			try {
				store.load(is, LoginFilterAGIP.KEYSTORE_PASSWORD.toCharArray());
			} finally {
				is.close();
			}

			final X509Certificate cert = (X509Certificate) store.getCertificate(LoginFilterAGIP.KEYSTORE_CERTIFICATE_ALIAS);
			// A missing alias gives an explicit error naming the alias and the keystore path.
			if (cert == null) {
				throw new Exception("Certificado con alias: " + LoginFilterAGIP.KEYSTORE_CERTIFICATE_ALIAS
						+ " no encontrado en keystore: " + url.getPath());
			}
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. Usando Certificado: " + cert.getSubjectDN());
			final RSAPublicKey pubkey = (RSAPublicKey) cert.getPublicKey();
			signer.initVerify(pubkey);
			signer.update(bxml);
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. Verificando firma...");
			// Parsing below only runs once the signature has matched.
			if (!signer.verify(bsign)) {
				throw new Exception("Error al validar la firma");
			}
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. Firma verificada OK");
			// End verify
		} catch (final Exception e) {
			LoginFilterAGIP.logger.error("LoginFilterAGIP. Error al validar la firma Sign");
			LoginFilterAGIP.logger.error(e);
			throw e;
		}
		// A separate try gives parsing errors their own log message, distinct from signature
		// errors.
		try {
			// ##### Recupero informacion del usr desde el TOKEN #####
			final byte[] bxml = Base64.decode(token.getBytes());

			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// No se resuelven entidades externas del token
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final InputSource is = new InputSource();

			final DocumentBuilder db = dbf.newDocumentBuilder();
			// Decoded with the platform default charset.
			final String xml = new String(bxml);
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. Parseo de token: " + xml);

			is.setCharacterStream(new StringReader(xml));
			final Document doc = db.parse(is);

			// Only the first element of each tag is read; a missing servicio or autenticado
			// element yields a null node and a NullPointerException further down.
			final Node nodeServicio = doc.getElementsByTagName("servicio").item(0);
			final Node nodeAutenticado = doc.getElementsByTagName("autenticado").item(0);
			// With no representados element item(0) is null and this throws; with one that has no
			// children the result is null and the directly authenticated branch is taken.
			final Node nodeRepresentado = doc.getElementsByTagName("representados").item(0).getFirstChild();
			final String servicio = nodeServicio.getAttributes().getNamedItem("nombre").getNodeValue();
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. servicio: " + servicio);
			final String exp_Time = nodeServicio.getAttributes().getNamedItem("exp_time").getNodeValue();
			LoginFilterAGIP.logger.debug("LoginFilterAGIP. exp_Time: " + exp_Time);

			final Date now = new Date();
			// exp_time is read as seconds since the epoch; a non-numeric value throws
			// NumberFormatException.
			final long ExpirationTime = new Long(exp_Time);
			final long AhoraTime = now.getTime() / 1000L;

			// For example exp_time 1000 and a clock of 1001000 ms give 1001 > 1000, which is
			// expired; at exactly 1000 the token is still accepted.
			if (AhoraTime > ExpirationTime) {
				throw new Exception("La sesion esta expirada. Por favor salga y vuelva a loguearse");
			}

			// A represented party takes priority over the authenticated one; only this branch also
			// sets the "cn" property.
			if (nodeRepresentado != null) {
				// es representado
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. Representado");
				usuario.setId(nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
				usuario.setCuit(nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
				usuario.addProperty("cn", nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue());
				usuario.setNombre(nodeRepresentado.getAttributes().getNamedItem("nombre").getNodeValue());
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. cuit: "
						+ nodeRepresentado.getAttributes().getNamedItem("cuit").getNodeValue() + " - nombre: "
						+ nodeRepresentado.getAttributes().getNamedItem("nombre").getNodeValue());
			} else {
				// no es representado, es autenticado directamente
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. Autenticado");
				usuario.setId(nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue());
				usuario.setCuit(nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue());
				usuario.setNombre(nodeAutenticado.getAttributes().getNamedItem("nombre").getNodeValue());
				LoginFilterAGIP.logger.debug("LoginFilterAGIP. cuit: "
						+ nodeAutenticado.getAttributes().getNamedItem("cuit").getNodeValue() + " - nombre: "
						+ nodeAutenticado.getAttributes().getNamedItem("nombre").getNodeValue());
			}

			// arba_cot_act and arba_remito_elec map to Empresa and arba_cot_audi to
			// FiscalizacionAGIP; any other service throws, so no user is returned without a role.
			if (servicio.equals("arba_cot_act") || servicio.equals("arba_cot_act") || servicio.equals("arba_remito_elec")) {
				usuario.addRol(new GrupoAccion("Empresa", "Empresa"));
			} else if (servicio.equals("arba_cot_audi")) {
				usuario.addRol(new GrupoAccion("FiscalizacionAGIP", "FiscalizacionAGIP"));
			} else {
				throw new Exception("Servicio no habilitado para uso desde AGIP");
			}

			return usuario;
		} catch (final Exception e) {
			LoginFilterAGIP.logger.error("LoginFilterAGIP. Error al recuperar informacion del token");
			LoginFilterAGIP.logger.error(e);
			throw e;
		}

	}

	/**
	 * Usado para el Web Service de Remitos
	 * @param req
	 * @return IUser
	 * @throws UserAuthenticationException
	 */
	public static IUser login(final HttpServletRequest req) throws UserAuthenticationException {

		try {
			LoginFilterAGIP.logger.debug("LoginFilterAGIP-Remito. Login Remito Inicio");

			// Assumes the session attribute, if set, is a ContextoLoginCliente.
			ContextoLoginCliente contextoLogin = (ContextoLoginCliente) req.getSession().getAttribute("context_login");
			if (contextoLogin == null) {
				contextoLogin = new ContextoLoginCliente();
			}

			// A substring test, so a header such as "multipart/form-data; boundary=x" matches.
			if (req.getContentType() != null && req.getContentType().indexOf("multipart/form-data") != -1) {

				String token = "";
				String sign = "";

				MultipartElement element = null;
				final MultipartIterator mi = new MultipartIterator(req);

				// Every part is consumed before token and sign are checked; with repeated names
				// the last part wins.
				while ((element = mi.getNextElement()) != null) {
					if (element.getName().equalsIgnoreCase("token")) {
						token = element.getValue();
					}
					if (element.getName().equalsIgnoreCase("sign")) {
						sign = element.getValue();
					}
					if (element.isFile()) {
						// File parts become FileWrapper attributes and other parts string
						// attributes, all under their part name.
						req.setAttribute(element.getName(), new FileWrapper(element.getFileName(), element.getFile()));
						LoginFilterAGIP.logger.debug("Multipart - Content Type: " + element.getContentType()
								+ " - Element Name: " + element.getName() + " - Element Value: " + element.getFileName());
					} else {
						req.setAttribute(element.getName(), element.getValue());
						LoginFilterAGIP.logger.debug("Multipart - Content Type: " + element.getContentType()
								+ " - Element Name: " + element.getName() + " - Element Value: " + element.getValue());
					}
				}

				// The empty default stands for both a missing part and an empty value.
				if (token.equals("")) {
					LoginFilterAGIP.logger.error("LoginFilterAGIP-Remito. No se recibio parametro token");
					throw new ParamException("Parámetro requerido: token");
				}

				if (sign.equals("")) {
					LoginFilterAGIP.logger.error("LoginFilterAGIP-Remito. No se recibio parametro sign");
					throw new ParamException("Parámetro requerido: sign");
				}

				// Checked only after token and sign are present, yet an authorized session returns
				// its stored user without verifying them.
				if (contextoLogin.isUserAuthorized(req)) {
					return contextoLogin.getUser();
				}

				User usuario = LoginFilterAGIP.Validar(token, sign);
				contextoLogin.setUser(usuario);
				req.getSession().setAttribute("context_login", contextoLogin);
				return usuario;
			} else {
				LoginFilterAGIP.logger.error("LoginFilterAGIP-Remito. No se recibio formulario multipart");
				throw new Exception("Se debe enviar un formulario multipart");
			}
		} catch (final Exception e) {
			// Every failure, ParamException included, collapses into UserAuthenticationException;
			// only the original message is passed on.
			throw new UserAuthenticationException("Error al autenticar al usuario", e.getMessage());
		}
	}
}
