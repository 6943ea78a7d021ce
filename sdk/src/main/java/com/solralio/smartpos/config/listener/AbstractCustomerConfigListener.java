/*
 * Abstract base for customer configuration update listeners; subclasses must implement
 * handleCustomerConfig, which takes and returns a boolean.
 */
package com.solralio.smartpos.config.listener;

import com.solralio.smartpos.api.terminal.OnCustomerConfigurationUpdateListener;

/**
 * Customer configuration update listener
 *
 */
 public abstract class AbstractCustomerConfigListener implements OnCustomerConfigurationUpdateListener {

    public abstract boolean handleCustomerConfig(boolean withConfig);
}
