/*
 * STUB: reemplaza com.softwareag.entirex.aci.BrokerService del cliente EntireX de Software AG:
 * un broker mas la direccion del servicio (clase/servidor/servicio).
 */
package com.softwareag.entirex.aci;

public class BrokerService {

	private final Broker broker;
	private final String servidor;

	public BrokerService(Broker broker, String servidor) {
		this.broker = broker;
		this.servidor = servidor;
	}

	public Broker getBroker() {
		return broker;
	}

	/** La direccion del servicio, p.ej. RPC/SRV1/CALLNAT. */
	public String toString() {
		return servidor;
	}
}
