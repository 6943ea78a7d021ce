package com.solralio.smartpos.utils.log4j;

import com.solralio.smartpos.utils.Log;

/**
 * A named log source. Every message goes to the SDK's {@link Log} under the category's name.
 */
public class Category {

    /**
     * This is the tag every message of this category is logged under.
     */
    protected final String name;

    protected Category(String name) {
        this.name = name;
    }

    public void debug(Object message) {
        // String.valueOf turns a null message into "null" instead of throwing.
        Log.d(name, String.valueOf(message));
    }

    public void info(Object message) {
        Log.i(name, String.valueOf(message));
    }

    public void error(Object message) {
        Log.e(name, String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        Log.e(name, String.valueOf(message), t);
    }
}
