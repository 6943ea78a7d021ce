/*
 * Interface for configuring a logger repository from a URL, plus two named string constants.
 */
package com.solralio.smartpos.utils.log4j;

import java.net.URL;

public interface Configurator {
    String INHERITED = "inherited";
    String NULL = "null";

    void doConfigure(URL url, LoggerRepository hierarchy);
}
