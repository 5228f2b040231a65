/*
 * Asks a remote routine, through a broker shared per environment, whether a subadministrator
 * applies to a user's organism code. The constructor fixes the environment and its broker. Each
 * verificar call reloads connection properties from that broker's resource bundle, configures a
 * RutinaEsAdministrador with them, runs compcor2 and returns its result flag. The error fields are
 * plain holders filled only by their setters.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.subadministrador.entirex;

import ar.gov.zalvolia.ec.dsi.seguridad.entirex.SingletonBroker;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;

import com.softwareag.entirex.aci.BrokerException;

import java.math.BigDecimal;
import java.util.ResourceBundle;

public class EsSubadministrador {
	
	private String ambiente = null;
    // parametros de conexion
    private String usuario = null;
    private String password = null;
    private String biblioteca = null;
    private String servidor = null;
    // errores
    private String tipoError;
    private BigDecimal codigoError;
    private String leyendaError;
    // variables para la completitud del Wrapper
    private SingletonBroker singletonBroker;

    /**
     * Constructor de la clase
     */
    public EsSubadministrador() {
    	// Lowercasing makes the environment match the lowercase suffix of the server key built in
    	// getPropiedades.
    	ambiente = Configuracion.getAmbiente().toLowerCase();
    	singletonBroker = SingletonBroker.getInstance(ambiente);
    }

    /**
     * Properties are reread on every call, before the remote routine gets its library and
     * credentials; exceptions from the broker call pass straight to the caller.
     */
    public boolean verificar(String subadmin, String codigoOrganismoUsuario) throws BrokerException, Exception {
    	getPropiedades();
    	RutinaEsAdministrador programa = new RutinaEsAdministrador(singletonBroker.getBroker ( ), singletonBroker.getServer ( ) ); 
    	programa.setNaturalLogon ( true ); 
    	programa.setLibraryName ( biblioteca ); 
    	programa.setRPCUserId ( usuario ); 
    	programa.setRPCPassword ( password ); 
    	programa.compcor2(subadmin, codigoOrganismoUsuario);
    	return programa.getCompcor2Ok();
    }
    
    //Lee del archivo de propiedades del ambiente los parametros de conexion
    private void getPropiedades() throws Exception{
    	ResourceBundle recursos = singletonBroker.getResourceBundle ( );
    	// For an environment "PROD", this reads key entirex.wrapper.server.prod;
    	// ResourceBundle.getString throws MissingResourceException if any key is absent.
    	servidor = recursos.getString(new StringBuilder("entirex.wrapper.server.").append(ambiente).toString());
        usuario = recursos.getString("entirex.nat3270rec.userid");
        password = recursos.getString("entirex.nat3270rec.password");
        biblioteca = recursos.getString("entirex.nat3270rec.library");
    }
 
    public void setTipoError(String tipoError) {
        this.tipoError = tipoError;
    }

    public String getTipoError() {
        return tipoError;
    }

    public void setCodigoError(BigDecimal codigoError) {
        this.codigoError = codigoError;
    }

    public BigDecimal getCodigoError() {
        return codigoError;
    }

    public void setLeyendaError(String leyendaError) {
        this.leyendaError = leyendaError;
    }

    public String getLeyendaError() {
        return leyendaError;
    }
}
