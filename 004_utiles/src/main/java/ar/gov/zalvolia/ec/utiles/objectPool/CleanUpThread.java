package ar.gov.zalvolia.ec.utiles.objectPool;

/**
 * Thread que cada tiempoSleep milisegundos pide al pool que expire sus objetos libres vencidos.
 * Es daemon: no impide que termine la aplicacion.
 */
class CleanUpThread extends Thread {

	private ObjectPool pool;

	private long tiempoSleep;

	CleanUpThread(ObjectPool pool, long tiempoSleep) {
		this.pool = pool;
		this.tiempoSleep = tiempoSleep;
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				sleep(tiempoSleep);
			} catch (InterruptedException e) {
				return;
			}
			pool.cleanUp();
		}
	}
}
