/*
 * Gives a lazily created, shared FelicaCommandDriver; every FeliCa operation is inherited
 * unchanged from FelicaDriver.
 */
package com.solralio.felica;

public class FelicaCommandDriver extends FelicaDriver {
    private static FelicaCommandDriver instance = null;

    public static FelicaCommandDriver getInstance() {
        if (null == instance)
            instance = new FelicaCommandDriver();

        return instance;
    }
}
