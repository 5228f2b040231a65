/*
 * STUB: parte del stand-in del broker EntireX (no existe en el cliente de Software AG).
 * Un programa servidor (Natural) que RPCService.registrarPrograma deja disponible bajo su nombre.
 */
package com.softwareag.entirex.aci;

public interface ProgramaServidor {

	/**
	 * Ejecuta el programa. parametros[i] es el i-esimo parametro del formato del pedido:
	 * String (A), java.math.BigDecimal (N) o Boolean (L). Llegan cargados los de entrada (O) y
	 * entrada/salida (M); los de salida (S) llegan en null. El programa deja en el arreglo
	 * los valores de salida de los M y S.
	 */
	public void ejecutar(Object[] parametros) throws BrokerException;
}
