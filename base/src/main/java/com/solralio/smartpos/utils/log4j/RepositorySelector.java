/*
 * Supplies a LoggerRepository through its one method, leaving the choice of repository to
 * implementations.
 */
package com.solralio.smartpos.utils.log4j;

public interface RepositorySelector {

    LoggerRepository getLoggerRepository();
}
