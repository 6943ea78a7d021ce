/*
 * Supplies a lazily created, shared FelicaAltCommandDriver whose FeliCa operations all come
 * unchanged from FelicaDriver.
 */
package com.solralio.felica;

public class FelicaAltCommandDriver extends FelicaDriver {
    private static FelicaAltCommandDriver instance = null;

    public static FelicaAltCommandDriver getInstance() {
        if (null == instance)
            instance = new FelicaAltCommandDriver();

        return instance;
    }
}
