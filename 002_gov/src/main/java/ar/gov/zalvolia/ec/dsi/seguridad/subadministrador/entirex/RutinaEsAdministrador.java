package ar.gov.zalvolia.ec.dsi.seguridad.subadministrador.entirex;

import com.softwareag.entirex.aci.Broker;
import com.softwareag.entirex.aci.BrokerException;
import com.softwareag.entirex.aci.BrokerService;
import com.softwareag.entirex.aci.RPCService;

/********************************************************
 * Template EntireX RPC Wrapper class.
 */

/** Owner Inbound Client Stub for SEGURIDA */

public class RutinaEsAdministrador extends RPCService {

    public static final String DEFAULT_BROKERID = "localhost:1971";
    

    public static final String DEFAULT_SERVER = "RPC/SRV1/CALLNAT";
    

    /** Createur du service */
    public RutinaEsAdministrador() {
        super();
    }
    
    /** Createur du service
     *  @param broker Broker to connect to
     */
    public RutinaEsAdministrador(Broker broker) {
        this(broker, DEFAULT_SERVER);
    }
    

    /** Createur du service
     * @param bs BrokerService (containing broker and service)
     */
    public RutinaEsAdministrador(BrokerService bs) {
        this(bs.getBroker(), bs.toString());
    }
    
    /** Constructeur de service 
     * @param broker Broker to connect to
     * @param serverAddr Service location (remote procedure hosting server)
     */
    public RutinaEsAdministrador(Broker broker, String serverAddr) {
        super(broker, serverAddr, "SEGURIDA", true);
    }

    /** Get the EntireX SAG-API stub version 
     * @return the Stub version 
     */
    public static String getStubVersion() {
        return ("EntireX RPC for Java Stub Version=7.2.1, Patch Level=0 " +
            "Build: 2004-09-14 12:44");
    }

	//************** Start COMPCOR2 ************

	private boolean compcor2Ok;

	// Getter for member variable COMPCOR2_OK
	public boolean getCompcor2Ok() {
		return compcor2Ok;
	}

	// stored buffer binary format and attributes 
	private static final byte[] COMPCOR2_FORMAT =
		"OA8,0OA3,0SL0,0.".getBytes();
	
	/** This Rpc COMPCOR2 is a combined Input/Output
	 * @exception com.softwareag.entirex.aci.BrokerException Broker-level error
	 * @param sub_admin  Alphanumeric 8 
	 * @param cod_org_usu  Alphanumeric 3 
	 * 
	 */ 
	public void compcor2(String sub_admin,
		String cod_org_usu)
		 throws com.softwareag.entirex.aci.BrokerException {
		
		buildHeader(RutinaEsAdministrador.COMPCOR2_FORMAT,
			"3",
			0,
			1,
			"COMPCOR2",
			true,
			1110,
			false,
			false,
			2000);

		// Marshal all parameters IN and IN/OUT 

		// NOTE: To enhance performance we did not check for non compression 
		// Since our top Group parameter is compressed. 
		super.marshal.addDataA(sub_admin,
				8);
		super.marshal.addDataA(cod_org_usu,
				3);


		// !! FREE NON COMPRESSED AREA FILL INTO THE MARSHAL BUFFER FOR EVERY PARAMETER GROUP
		if (!super.compression) {
			// move index for the SL0 var:
			super.marshal.addDataA(" ", 1);
		}
		
		// call the server
		callServer();

		// unmarshal all parameters IN and IN/OUT
		// !! FREE NON COMPRESSED AREA FILL INTO THE UNMARSHAL BUFFER FOR EVERY PARAMETER GROUP
		if (!super.compression) {
			// skip sub_admin:
			super.marshal.skipData(8);
		}
		if (!super.compression) {
			// skip cod_org_usu:
			super.marshal.skipData(3);
		}
		// extract specific parameter or group 
		compcor2Ok = super.marshal.getDataL();
	}
	//************** End COMPCOR2  ************ 
	
} // end RutinaEsAdministrador Rpc
