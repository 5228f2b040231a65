package ar.gov.zalvolia.ec.utiles.objectPool;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectPoolTest {

	/** Pool de prueba: objetos que expiran al segundo libres; validate rechaza el objeto marcado como invalido. */
	static class Pool extends ObjectPool {
		volatile int creados, expirados;
		Object invalido;

		Pool() {
			super("Pool", 1);
		}

		Object create() {
			creados++;
			return new Object();
		}

		boolean validate(Object objeto) {
			return objeto != invalido;
		}

		void expire(Object objeto) {
			expirados++;
		}
	}

	@Test
	public void reusaObjetosLibresYExpiraLosOciosos() throws Exception {
		Pool pool = new Pool();
		Object objeto = pool.getObject();
		pool.releaseObject(objeto);
		assertSame(objeto, pool.getObject());
		assertEquals(1, pool.creados);

		pool.releaseObject(objeto);
		for (long fin = System.currentTimeMillis() + 5000; pool.expirados == 0 && System.currentTimeMillis() < fin;)
			Thread.sleep(100);
		assertEquals(1, pool.expirados);
		Object nuevo = pool.getObject();
		assertNotSame(objeto, nuevo);

		pool.invalido = nuevo;
		pool.releaseObject(nuevo);
		assertNotSame(nuevo, pool.getObject());
		assertEquals(2, pool.expirados);
		assertEquals(3, pool.creados);
	}
}
