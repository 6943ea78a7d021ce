/*
 * Getter and setter pair for the ThrowableRenderer that an implementation holds.
 */
package com.solralio.smartpos.utils.log4j;

public interface ThrowableRendererSupport {

    ThrowableRenderer getThrowableRenderer();

    void setThrowableRenderer(ThrowableRenderer renderer);
}
