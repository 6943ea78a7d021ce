/*
 * Exposes a renderer map and lets a renderer be registered for a given class.
 */
package com.solralio.smartpos.utils.log4j;

public interface RendererSupport {

    RendererMap getRendererMap();

    void setRenderer(Class renderedClass, ObjectRenderer renderer);
}
