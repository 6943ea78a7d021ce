/*
 * Converts a throwable into an array of strings rather than a single string.
 */
package com.solralio.smartpos.utils.log4j;

public interface ThrowableRenderer {

    String[] doRender(Throwable throwable);
}
