package com.solralio.smartpos.utils.log4j;

/**
 * A destination that a category writes to.
 */
public interface Appender {
}
