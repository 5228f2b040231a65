/*
 * STUB: reemplaza com.softwareag.entirex.aci.RPCService del cliente EntireX de Software AG, que ningun
 * repositorio sirve, con un stand-in del broker en el mismo proceso: callServer() decodifica el pedido
 * segun el formato de buildHeader, lo entrega al programa servidor registrado con registrarPrograma bajo
 * el nombre del programa llamado (un programa no registrado da BrokerException) y deja su respuesta en
 * el marshal, en el orden en que la leen los stubs generados (Inmnw001, RutinaEsAdministrador).
 */
package com.softwareag.entirex.aci;

import ar.gov.zalvolia.ec.standin.entirex.ProgramaCompcor2;
import ar.gov.zalvolia.ec.standin.entirex.ProgramaInmnw001;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RPCService {

	private static final Map<String, ProgramaServidor> programas = new ConcurrentHashMap<String, ProgramaServidor>();

	/** Un parametro del formato: direccion O (entrada), M (entrada/salida) o S (salida); tipo A, N o L. */
	private static final Pattern PARAMETRO = Pattern.compile("([OMS])([ANL])(\\d+),(\\d+)");

	/** Los programas Natural del mainframe que corre este stand-in (ar.gov.zalvolia.ec.standin.entirex). */
	static {
		registrarPrograma("INMNW001", new ProgramaInmnw001());
		registrarPrograma("COMPCOR2", new ProgramaCompcor2());
	}

	protected Marshal marshal = new Marshal();
	protected boolean compression = false;

	private Broker broker;
	private String servidor;
	private String biblioteca;
	private boolean natural;
	private boolean naturalLogon;
	private String usuarioRPC;
	private String passwordRPC;
	private String formato;
	private String programa;

	/**
	 * Registra el programa servidor que atiende las llamadas al programa de ese nombre
	 * (p.ej. "INMNW001", "COMPCOR2").
	 */
	public static void registrarPrograma(String nombre, ProgramaServidor servidor) {
		programas.put(nombre.toUpperCase(), servidor);
	}

	public RPCService() {
	}

	public RPCService(Broker broker, String servidor, String biblioteca, boolean natural) {
		this.broker = broker;
		this.servidor = servidor;
		this.biblioteca = biblioteca;
		this.natural = natural;
	}

	public void setNaturalLogon(boolean naturalLogon) {
		this.naturalLogon = naturalLogon;
	}

	public void setLibraryName(String biblioteca) {
		this.biblioteca = biblioteca;
	}

	public void setRPCUserId(String usuarioRPC) {
		this.usuarioRPC = usuarioRPC;
	}

	public void setRPCPassword(String passwordRPC) {
		this.passwordRPC = passwordRPC;
	}

	/** Empieza un pedido nuevo al programa, con el formato de sus parametros (p.ej. "OA8,0OA3,0SL0,0."). */
	protected void buildHeader(byte[] formato, String cantidadParametros, int largoEntradaSalida, int largoSalida,
			String programa, boolean natural, int codigo, boolean flag1, boolean flag2, int version) {
		this.formato = new String(formato);
		this.programa = programa;
		this.marshal = new Marshal();
	}

	/** Llama al programa servidor registrado con el pedido armado en el marshal y carga su respuesta. */
	protected void callServer() throws BrokerException {
		ProgramaServidor programaServidor = programa == null ? null : programas.get(programa.toUpperCase());
		if (programaServidor == null) {
			throw new BrokerException("Programa " + programa + " no disponible en el servidor " + servidor
					+ " del broker " + broker + " (biblioteca " + biblioteca + ")");
		}
		List<String[]> parametros = new ArrayList<String[]>();
		Matcher matcher = PARAMETRO.matcher(formato);
		while (matcher.find()) {
			parametros.add(new String[] { matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4) });
		}
		Object[] valores = new Object[parametros.size()];
		Marshal pedido = new Marshal(marshal.toString());
		for (int i = 0; i < valores.length; i++) {
			String[] parametro = parametros.get(i);
			Object valor = leer(pedido, parametro);
			valores[i] = parametro[0].equals("S") ? null : valor;
		}
		programaServidor.ejecutar(valores);
		Marshal respuesta = new Marshal();
		for (int i = 0; i < valores.length; i++) {
			escribir(respuesta, parametros.get(i), valores[i]);
		}
		marshal = respuesta;
	}

	private static Object leer(Marshal buffer, String[] parametro) {
		int largo = Integer.parseInt(parametro[2]);
		if (parametro[1].equals("A")) {
			return buffer.getDataA(largo);
		} else if (parametro[1].equals("N")) {
			return buffer.getDataN(largo, Integer.parseInt(parametro[3]));
		}
		return Boolean.valueOf(buffer.getDataL());
	}

	private static void escribir(Marshal buffer, String[] parametro, Object valor) {
		int largo = Integer.parseInt(parametro[2]);
		if (parametro[1].equals("A")) {
			buffer.addDataA((String) valor, largo);
		} else if (parametro[1].equals("N")) {
			buffer.addDataN((BigDecimal) valor, largo, Integer.parseInt(parametro[3]));
		} else {
			buffer.addDataL(Boolean.TRUE.equals(valor));
		}
	}
}
