package com.solralio.smartpos.utils.log4j;

/**
 * Watches one file; subclasses say what to do when it changes.
 */
public abstract class FileWatchdog extends Thread {

    protected String filename;

    protected FileWatchdog(String filename) {
        // The path is kept exactly as it was passed in.
        this.filename = filename;
    }

    public abstract void doOnChange();
}
