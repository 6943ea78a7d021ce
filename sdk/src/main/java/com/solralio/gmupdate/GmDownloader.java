/*
 * Lazily creates one shared GmDownloader on the first getInstance call, and the private
 * constructor blocks any other construction.
 */
package com.solralio.gmupdate;

public class GmDownloader extends GmUpdateBase {
    public static GmDownloader getInstance() {
        if( instance == null ) {
            instance = new GmDownloader();
        }
        return instance;
    }

    private static GmDownloader instance = null;

    private GmDownloader() {
    }
}
