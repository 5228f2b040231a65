/*
 * STAND-IN: arranque de los programas y clases JUnit 3 de prueba contra las bases de datos stand-in (lo que en
 * la agencia hacia el servidor con sus bases). Levanta BasesDeDatos y corre la clase del primer argumento: con
 * junit.textui.TestRunner si es un Test de JUnit 3 o tiene suite(), si no su main con el resto de los argumentos.
 * Uso: mvn -pl <modulo> exec:java -Dexec.mainClass=ar.gov.zalvolia.ec.standin.bd.Programa -Dexec.args="<clase> [args]"
 */
package ar.gov.zalvolia.ec.standin.bd;

import java.lang.reflect.Method;
import java.util.Arrays;

public class Programa {

	public static void main(String[] args) throws Exception {
		BasesDeDatos.iniciar();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Class clase = Class.forName(args[0], true, cl);
		boolean esJUnit;
		try {
			esJUnit = Class.forName("junit.framework.Test", false, cl).isAssignableFrom(clase)
					|| clase.getMethod("suite") != null;
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			esJUnit = false;
		}
		Method main = esJUnit ? Class.forName("junit.textui.TestRunner", true, cl).getMethod("main", String[].class)
				: clase.getMethod("main", String[].class);
		String[] argumentos = esJUnit ? new String[] { args[0] } : Arrays.copyOfRange(args, 1, args.length);
		main.invoke(null, (Object) argumentos);
	}
}
