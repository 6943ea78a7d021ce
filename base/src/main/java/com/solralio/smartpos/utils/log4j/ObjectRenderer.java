/*
 * Single-method interface that turns any object into a string representation.
 */
package com.solralio.smartpos.utils.log4j;

public interface ObjectRenderer {

    String doRender(Object obj);
}
