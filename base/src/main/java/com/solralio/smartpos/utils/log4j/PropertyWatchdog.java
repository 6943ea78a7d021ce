/*
 * On each change FileWatchdog reports, reloads the watched file into the global logger repository
 * using a fresh PropertyConfigurator.
 */
package com.solralio.smartpos.utils.log4j;

class PropertyWatchdog extends FileWatchdog {
    PropertyWatchdog(String filename) {
        super(filename);
    }

    @Override
    public void doOnChange() {
        (new PropertyConfigurator()).doConfigure(filename, LogManager.getLoggerRepository());
    }
}
