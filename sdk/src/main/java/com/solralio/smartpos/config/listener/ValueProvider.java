package com.solralio.smartpos.config.listener;

/**
 * Interface for all value provider
 *
 */
public interface ValueProvider {

    /**
     * Get value from value provider
     *
     * @return - string value got
     */
    String getLabel();
}
