package ar.gov.zalvolia.ec.utiles.objectPool;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ObjectPool {

    private long tiempoExpiracion;


    private long ultimObjetoObtenido;
    /**
     * Objectos en uso
     */
    private Hashtable ocupados;

    /**
     * Objetos libres para usar
     */
    private Hashtable libres;

    /*
     * Thread encargado de chequear por objetos expirados
     */
    private CleanUpThread cleaner;

    /**
     * Constructor de ObjectPool
     *
     * @param pNombreClase
     *            . String
     *
     */
    ObjectPool(String pNombreClase) {
        tiempoExpiracion = 30 * 1000;
        ocupados = new Hashtable();
        libres = new Hashtable();

        ultimObjetoObtenido = System.currentTimeMillis();
        cleaner = new CleanUpThread(this, tiempoExpiracion);
        cleaner.start();
    }

    /**
     * Constructor de ObjectPool
     *
     * @param pNombreClase
     *            . String
     * @param pTiempoExpiracion
     *            . long, en segundos
     *
     */
    ObjectPool(String pNombreClase, long pTiempoExpiracion) {
        tiempoExpiracion = 1000 * pTiempoExpiracion;
        ocupados = new Hashtable();
        libres = new Hashtable();

        ultimObjetoObtenido = System.currentTimeMillis();
        cleaner = new CleanUpThread(this, tiempoExpiracion);
        cleaner.start();
    }
    /**
     * Crea un nuevo objeto para el pool.
     *
     * @return el objeto creado
     *
     * @exception Exception
     *                si no se pudo crear el objeto
     */
    abstract Object create() throws Exception;
    /**
     * Indica si un objeto libre todavia puede usarse.
     *
     * @param pObjeto
     *            objeto a validar
     *
     * @return true si el objeto es valido
     */
    abstract boolean validate(Object pObjeto);
    /**
     * Libera un objeto que se quita del pool.
     *
     * @param pObjeto
     *            objeto expirado
     */
    abstract void expire(Object pObjeto);

    /**
     * Obtiene un objeto libre valido o crea uno nuevo.
     *
     * @return el objeto obtenido
     *
     * @exception Exception
     *                si no se pudo crear el objeto
     */
    synchronized Object getObject() throws Exception {
        long now = System.currentTimeMillis();

        ultimObjetoObtenido = now;

        if (libres.size() > 0) {

            Enumeration e = libres.keys();
            while (e.hasMoreElements()) {
                Object o = e.nextElement();
                if (validate(o)) {
                    libres.remove(o);
                    ocupados.put(o, new Long(now));
                    return (o);
                } else {
                    libres.remove(o);
                    expire(o);
                    o = null;
                }
            }
        }


        Object o = create();
        ocupados.put(o, new Long(now));
        return (o);
    }

    /**
     * Devuelve un objeto en uso al conjunto de libres.
     *
     * @param o
     *            objeto a liberar
     */
    synchronized void releaseObject(Object o) {
        if (o != null) {
            ocupados.remove(o);
            libres.put(o, new Long(System.currentTimeMillis()));
        }
    }

    /**
     *  Expira los objetos libres cuyo tiempo ocioso supera tiempoExpiracion
     */
    synchronized void cleanUp() {
        long now = System.currentTimeMillis();

        Enumeration e = libres.keys();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if ((now - ((Long) libres.get(o)).longValue()) > tiempoExpiracion) {
                libres.remove(o);
                expire(o);
                o = null;
            }
        }
        System.gc();
    }
}
