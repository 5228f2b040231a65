package ar.gov.zalvolia.ec.dsi.seguridad.sso.tarjeta.entirex;

import ar.gov.zalvolia.ec.dsi.seguridad.entirex.SingletonBroker;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.configuracion.Configuracion;
import ar.gov.zalvolia.ec.seguridad.jar.org.apache.log4j.Logger;

import com.softwareag.entirex.aci.BrokerException;

import java.math.BigDecimal;
import java.util.ResourceBundle;

public class RunTarjetaContribuyente {

	private String usuario = null;
	private String password = null;
	private String biblioteca = null;
	private String servidor = null;
	private BigDecimal numeroTarjeta;
	private BigDecimal cuit;
	private BigDecimal estadoTarjeta;
	private String tipoError;
	private BigDecimal codigoError;
	private String leyendaError;
	/**
	 * Both fields are set at construction, so this environment selects the broker instance and the
	 * server property key for the object's whole life.
	 */
	private String ambiente =  Configuracion.getAmbiente().toLowerCase();	
	private SingletonBroker singletonBroker = SingletonBroker.getInstance(ambiente);
	private static Logger logger = Logger.getLogger(RunTarjetaContribuyente.class);

	/**
	 * Only a BrokerException reaches the caller. Any other failure, such as a non-numeric cuit or
	 * nroTarjeta, a missing property key or a null output, is reported through the error fields
	 * with code -1 instead. The output fields then keep whatever values they held before.
	 */
	public void correrTarjetaContribuyente(final String cuit, final String nroTarjeta) throws BrokerException {

		try {
			// The properties are read again on every call, before the program object is built.
			getPropiedades();			
			final Inmnw001 programaNat = new Inmnw001(singletonBroker.getBroker(), singletonBroker.getServer());
			
			programaNat.setNaturalLogon(true);		
			programaNat.setLibraryName(this.biblioteca);			
			programaNat.setRPCUserId(this.usuario);
			programaNat.setRPCPassword(this.password);			
			programaNat.setInmnw001Cuit(new BigDecimal(cuit));
			programaNat.setInmnw001Nrotarjeta(new BigDecimal(nroTarjeta));
			programaNat.inmnw001("WEB");
			
			this.setNumeroTarjeta(programaNat.getInmnw001Nrotarjeta());
			this.setCuit(programaNat.getInmnw001Cuit());
			this.setEstadoTarjeta(programaNat.getInmnw001Estadotarjeta());
			this.setCodigoError(programaNat.getInmnw001Codigoerror());

			// If either getter returns null, trim throws and the catch below overwrites the error
			// fields with code -1.
			this.setLeyendaError(programaNat.getInmnw001Leyendaerror().trim());
			this.setTipoError(programaNat.getInmnw001Tipoerror().trim());			
		}catch(final BrokerException bex){
			// Rethrown so that broker failures stay distinct from the code -1 path below.
			throw bex;
		}catch(final Throwable t){
			logger.error(t.getMessage());
			// el que llama lee el error en estos campos, como el que devuelve el programa
			this.setCodigoError(new BigDecimal(-1));
			this.setTipoError("ERROR");
			this.setLeyendaError(t.getMessage());
		}
	}


	private void getPropiedades() throws Exception{
		final ResourceBundle recursos = this.singletonBroker.getResourceBundle();		
		// The key carries the environment, e.g. ambiente "prod" gives
		// "entirex.wrapper.server.prod". A missing key makes getString throw, and that ends in the
		// Throwable catch.
		this.servidor = recursos.getString(new StringBuilder("entirex.wrapper.server.").append(this.ambiente).toString());		
		this.usuario = recursos.getString("entirex.nat3270rec.userid");
		this.password = recursos.getString("entirex.nat3270rec.password");
		this.biblioteca = recursos.getString("entirex.nat3270rec.library");
	}

	
	/**
	 * Setea el numero de tarjeta del contribuyente.
	 * 
	 * @param numeroTarjeta
	 */
	public void setNumeroTarjeta(BigDecimal numeroTarjeta) {
		this.numeroTarjeta = numeroTarjeta;
	}

	/**
	 * Retorna el numero de tarjeta del contribuyente.
	 */
	public BigDecimal getNumeroTarjeta() {
		return this.numeroTarjeta;
	}

	/**
	 * Setea el estado de la tarjeta.
	 * 
	 * @param estadoTarjeta
	 */
	public void setEstadoTarjeta(BigDecimal estadoTarjeta) {
		this.estadoTarjeta = estadoTarjeta;
	}

	/**
	 * Retorna el estado de la tarjeta.
	 */
	public BigDecimal getEstadoTarjeta() {
		return this.estadoTarjeta;
	}

	/**
	 * Setea el tipo de Error.
	 * 
	 * @param tipoError
	 */
	public void setTipoError(String tipoError) {
		this.tipoError = tipoError;
	}

	/**
	 * Retorna el tipo de error.
	 */
	public String getTipoError() {
		return this.tipoError;
	}

	/**
	 * Setea el codigo de Error.
	 * 
	 * @param codigoError
	 */
	public void setCodigoError(BigDecimal codigoError) {
		this.codigoError = codigoError;
	}

	/**
	 * Retorna el codigo de error.
	 */
	public BigDecimal getCodigoError() {
		return this.codigoError;
	}

	/**
	 * Setea la leyenda de Error.
	 * 
	 * @param leyendaError
	 */
	public void setLeyendaError(String leyendaError) {
		this.leyendaError = leyendaError;
	}

	/**
	 * Retorna la leyenda de error.
	 */
	public String getLeyendaError() {
		return this.leyendaError;
	}

	/**
	 * Setea el Cuit.
	 * 
	 * @param cuit
	 */
	public void setCuit(BigDecimal cuit) {
		this.cuit = cuit;
	}

	/**
	 * Retorna el cuit.
	 */
	public BigDecimal getCuit() {
		return this.cuit;
	}
}
