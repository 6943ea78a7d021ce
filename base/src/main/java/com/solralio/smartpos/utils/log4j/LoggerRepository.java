package com.solralio.smartpos.utils.log4j;

/**
 * The set of loggers that a configuration applies to.
 */
public interface LoggerRepository {
}
