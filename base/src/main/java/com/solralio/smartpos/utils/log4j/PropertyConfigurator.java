package com.solralio.smartpos.utils.log4j;

/**
 * Configures a repository from a properties file. The SDK's loggers write to {@link
 * com.solralio.smartpos.utils.Log}, which takes no configuration, so there is nothing to apply.
 */
public class PropertyConfigurator {

    /**
     * Both arguments are ignored; calling this changes no logger.
     */
    public void doConfigure(String configFileName, LoggerRepository hierarchy) {
    }
}
