package ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario;

import ar.gov.zalvolia.ec.dsi.seguridad.sso.contexto.Contextos;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternSelector
{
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
      return 1;
    }
    m = patronUsuarioServicio.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 9");
      return 9;
    }
    m = patronRacf.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 2");
      return 2;
    }
    m = patronDominioDSI.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 7");
      return 7;
    }
    m = patronDominioARBA.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 8");
      return 8;
    }
    m = patronMail.matcher(username);
    if (m.matches())
    {
      logger.debug("Usuario Tipo: 6");
      return 6;
    }
    logger.debug("Usuario Tipo Default: 1");
    return 1;
  }
  
  public static int getDomainType(String dnEntrada)
  {
    if (dnEntrada.indexOf(Contextos.getConfiguracionEstatica(8).getDNbase()) != -1) {
      return 8;
    }
    if (dnEntrada.indexOf(Contextos.getConfiguracionEstatica(7).getDNbase()) != -1) {
      return 7;
    }
    return 1;
  }
}
