/*
 * Lazily creates one shared GmInfoReader on the first getInstance call, and the private
 * constructor blocks any other construction.
 */
package com.solralio.gmupdate;

public class GmInfoReader extends GmUpdateBase {
    public static GmInfoReader getInstance() {
        if( instance == null ) {
            instance = new GmInfoReader();
        }
        return instance;
    }

    private static GmInfoReader instance = null;

    private GmInfoReader() {
    }
}
