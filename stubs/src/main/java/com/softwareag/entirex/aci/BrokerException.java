/*
 * STUB: reemplaza com.softwareag.entirex.aci.BrokerException del cliente EntireX de Software AG:
 * error a nivel broker (p.ej. programa no registrado en el stand-in).
 */
package com.softwareag.entirex.aci;

public class BrokerException extends Exception {

	private static final long serialVersionUID = 1L;

	public BrokerException(String mensaje) {
		super(mensaje);
	}
}
