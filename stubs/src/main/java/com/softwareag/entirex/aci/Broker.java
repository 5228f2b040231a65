/*
 * STUB: reemplaza com.softwareag.entirex.aci.Broker del cliente EntireX de Software AG, que ningun
 * repositorio sirve. Aqui es solo el dato del broker (id y usuario): no hay red, RPCService entrega
 * el pedido a los programas registrados en este proceso.
 */
package com.softwareag.entirex.aci;

public class Broker {

	private final String brokerId;
	private final String userId;

	public Broker(String brokerId, String userId) {
		this.brokerId = brokerId;
		this.userId = userId;
	}

	public String toString() {
		return brokerId + " (" + userId + ")";
	}
}
