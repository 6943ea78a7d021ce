package com.solralio.smartpos.utils.log4j;

/**
 * The logger the SDK's classes declare; named after the class that asks for it.
 */
public class Logger extends Category {

    protected Logger(String name) {
        super(name);
    }

    public static Logger getLogger(Class clazz) {
        // A new Logger is built on each call. Only the simple name is used, so same-named classes
        // in different packages share one tag.
        return new Logger(clazz.getSimpleName());
    }
}
