/*
 * Classifies a login name into one of the Constantes user types by testing it against fixed
 * regular expressions in a set order. It also classifies a directory entry name by checking
 * whether it contains the configured base DN of either domain.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.constantes.Constantes;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternSelector
{
  /**
   * The string constants repeat the compiled patterns below. Those patterns are built once when
   * the class loads and are only read afterwards.
   */
  private static final String PATRON_INTERNET_TIPO = "\\b\\d+\\b";
  private static final String PATRON_USUARIO_SERVICIO_TIPO = "\\bUSR-\\d+\\b";
  private static final String PATRON_RACF_TIPO = "\\b[A-Z]+[A-Z0-9]*\\b";
  private static final String PATRON_MAIL_TIPO = ".+@.+\\.[a-z]+";
  private static final String PATRON_DOMINIO_DSI_TIPO = "DSI\\\\[a-zñ.]+[a-zñ0-9]*";
  private static final String PATRON_DOMINIO_ARBA_TIPO = "ARBA\\\\[a-zñ.-]+[a-zñ0-9-]*";
  private static Pattern patronInternet = Pattern.compile("\\b\\d+\\b");
  private static Pattern patronUsuarioServicio = Pattern.compile("\\bUSR-\\d+\\b");
  private static Pattern patronRacf = Pattern.compile("\\b[A-Z]+[A-Z0-9]*\\b");
  private static Pattern patronMail = Pattern.compile(".+@.+\\.[a-z]+");
  private static Pattern patronDominioDSI = Pattern.compile("DSI\\\\[a-zñ.]+[a-zñ0-9]*");
  private static Pattern patronDominioARBA = Pattern.compile("ARBA\\\\[a-zñ.-]+[a-zñ0-9-]*");
  private static Logger logger = Logger.getLogger(PatternSelector.class);
  
  public static int getUserType(String username)
  {
    Matcher m = patronInternet.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 1");
      return Constantes.INTERNET_TIPO;
    }
    m = patronUsuarioServicio.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 9");
      return Constantes.USUARIO_SERVICIO_TIPO;
    }
    m = patronRacf.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 2");
      return Constantes.RACF_TIPO;
    }
    m = patronDominioDSI.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 7");
      return Constantes.DOMINIO_DSI_TIPO;
    }
    m = patronDominioARBA.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 8");
      return Constantes.DOMINIO_ARBA_TIPO;
    }
    m = patronMail.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 6");
      return Constantes.MAIL_APLICACIONES_TIPO;
    }
    logger.debug("Usuario Tipo Default: 1");
    return Constantes.DEFAULT_TIPO;
  }
  
  /**
   * ARBA is tested before DSI, so a DN containing both base DNs is classed as ARBA. A DN
   * containing neither is classed as internet.
   */
  public static int getDomainType(String dnEntrada)
  {
    if (dnEntrada.indexOf(Contextos.getConfiguracionEstatica(Constantes.DOMINIO_ARBA_TIPO).getDNbase()) != -1) {
      return Constantes.DOMINIO_ARBA_TIPO;
    }
    if (dnEntrada.indexOf(Contextos.getConfiguracionEstatica(Constantes.DOMINIO_DSI_TIPO).getDNbase()) != -1) {
      return Constantes.DOMINIO_DSI_TIPO;
    }
    return Constantes.INTERNET_TIPO;
  }
}
