package com.solralio.smartpos.utils.log4j;

/**
 * Holds the one logger repository of the process.
 */
public class LogManager {

    /**
     * The repository is created once, at class load, and every call returns this same object.
     */
    private static final LoggerRepository REPOSITORY = new LoggerRepository() {
    };

    public static LoggerRepository getLoggerRepository() {
        return REPOSITORY;
    }
}
