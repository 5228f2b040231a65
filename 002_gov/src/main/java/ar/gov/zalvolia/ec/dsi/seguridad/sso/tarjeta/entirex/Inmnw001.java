/*
 * Wraps one remote call to the Natural subprogram INMNW001 through an EntireX Broker RPC service.
 * A caller sets the tax id and card number, then calls inmnw001 with an origin code. That method
 * packs the inputs into the marshal buffer in a fixed order and calls the server. It then reads
 * the replies back into fields that the getters expose. The field lengths used for packing and
 * reading match, in order, the lengths in INMNW001_FORMAT, so a change to one needs the same
 * change to the other.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.tarjeta.entirex;

import com.softwareag.entirex.aci.Broker;
import com.softwareag.entirex.aci.BrokerException;
import com.softwareag.entirex.aci.BrokerService;
import com.softwareag.entirex.aci.RPCService;

import java.math.BigDecimal;

public class Inmnw001 extends RPCService {

	// public fields

	public static final String DEFAULT_BROKERID = "broker.example:1971";
	public static final String DEFAULT_SERVER = "RPC/TEST/CALLNAT";

	// private fields

	private BigDecimal inmnw001Cuit;
	private BigDecimal inmnw001Nrotarjeta;
	/**
	 * This field and the ones after it, to the error text, are set only by inmnw001, so they stay
	 * null until that method returns.
	 */
	private BigDecimal inmnw001Estadotarjeta;
	private String inmnw001Apellidonombres;
	private String inmnw001Documentotipo;
	private BigDecimal inmnw001Documentonumero;
	private String inmnw001Tipoerror;
	private BigDecimal inmnw001Codigoerror;
	private String inmnw001Leyendaerror;

	/**
	 * Constructor 
	 */

	public Inmnw001() {
	}

	/**
	 * Constructor for Natural subprograms.
	 * 
	 * @param broker
	 *            The Broker object to use
	 */

	public Inmnw001(Broker broker) {
		// Uses DEFAULT_SERVER as the server address when the caller gives none.
		this(broker, DEFAULT_SERVER);
	}

	/**
	 * Constructor for Natural subprograms.
	 * 
	 * @param bs
	 *            BrokerService object
	 */

	public Inmnw001(BrokerService bs) {
		// The server address comes from the service's toString() value, not from a separate
		// setter.
		this(bs.getBroker(), bs.toString());
	}

	/**
	 * Constructor for Natural subprograms.
	 * 
	 * @param broker
	 *            The Broker object to use
	 * @param serverAddr
	 *            The address of the server in the format
	 *            serverClass/serverName/serverService
	 */

	public Inmnw001(Broker broker, String serverAddr) {
		super(broker, serverAddr, "inmnw001", true);
	}

	// getters and setters

	public void setInmnw001Cuit(BigDecimal inmnw001Cuit) {
		this.inmnw001Cuit = inmnw001Cuit;
	}

	public BigDecimal getInmnw001Cuit() {
		return this.inmnw001Cuit;
	}

	public void setInmnw001Nrotarjeta(BigDecimal inmnw001Nrotarjeta) {
		this.inmnw001Nrotarjeta = inmnw001Nrotarjeta;
	}

	public BigDecimal getInmnw001Nrotarjeta() {
		return this.inmnw001Nrotarjeta;
	}

	public BigDecimal getInmnw001Estadotarjeta() {
		return this.inmnw001Estadotarjeta;
	}

	public String getInmnw001Apellidonombres() {
		return this.inmnw001Apellidonombres;
	}

	public String getInmnw001Documentotipo() {
		return this.inmnw001Documentotipo;
	}

	public BigDecimal getInmnw001Documentonumero() {
		return this.inmnw001Documentonumero;
	}

	public String getInmnw001Tipoerror() {
		return this.inmnw001Tipoerror;
	}

	public BigDecimal getInmnw001Codigoerror() {
		return this.inmnw001Codigoerror;
	}

	public String getInmnw001Leyendaerror() {
		return this.inmnw001Leyendaerror;
	}

	// methods

	/**
	 * Marshalling format of the INMNW001 parameters.
	 */

	private static final byte[] INMNW001_FORMAT = "OA3,0MN11,0MN16,0SN1,0SA45,0SA5,0SN9,0SA20,0SN10,0SA70,0.".getBytes();

	/**
	 * <!-- The following methods are used to call subprograms and subroutines
	 * within the server program: -->
	 */

	public void inmnw001(final String origen) throws BrokerException {

		/* marshal input arguments */

		buildHeader(INMNW001_FORMAT, "10", 29, 163, "INMNW001", true, 1110, false, false, 2000);

		// The add calls must follow the field order of INMNW001_FORMAT: origin (3), then tax id
		// (11), then card number (16).
		super.marshal.addDataA(origen, 3);

		super.marshal.addDataN(inmnw001Cuit, 11, 0);

		super.marshal.addDataN(inmnw001Nrotarjeta, 16, 0);

		// Without compression, the seven output-only fields are sent as zero or blank placeholders
		// with their full lengths. With compression they are left out.
		if (!compression) {
			super.marshal.addDataN(new BigDecimal(0), 1, 0);
		}

		if (!compression) {
			super.marshal.addDataA(" ", 45);
		}

		if (!compression) {
			super.marshal.addDataA(" ", 5);
		}

		if (!compression) {
			super.marshal.addDataN(new BigDecimal(0), 9, 0);
		}

		if (!compression) {
			super.marshal.addDataA(" ", 20);
		}

		if (!compression) {
			super.marshal.addDataN(new BigDecimal(0), 10, 0);
		}

		if (!compression) {
			super.marshal.addDataA(" ", 70);
		}

		/* call the server */

		callServer();

		/* unmarshal output arguments */

		if (!compression) {
			// Without compression, the reply echoes the 3-character origin first, so it is skipped
			// to line up with the tax id.
			super.marshal.skipData(3);
		}

		// The tax id and card number are overwritten with the values the server returns, which
		// replace what the caller set.
		inmnw001Cuit = super.marshal.getDataN(11, 0);
		
		inmnw001Nrotarjeta = super.marshal.getDataN(16, 0);

		inmnw001Estadotarjeta = super.marshal.getDataN(1, 0);
		
		inmnw001Apellidonombres = super.marshal.getDataA(45);

		inmnw001Documentotipo = super.marshal.getDataA(5);
		
		inmnw001Documentonumero = super.marshal.getDataN(9, 0);
		
		inmnw001Tipoerror = super.marshal.getDataA(20);
		
		inmnw001Codigoerror = super.marshal.getDataN(10, 0);
		
		inmnw001Leyendaerror = super.marshal.getDataA(70);
		
		
	}

}
