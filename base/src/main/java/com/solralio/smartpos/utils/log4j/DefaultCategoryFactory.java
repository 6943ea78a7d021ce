/*
 * Implements LoggerFactory by building a brand-new Logger for every requested name, with no
 * caching.
 */
package com.solralio.smartpos.utils.log4j;

class DefaultCategoryFactory implements LoggerFactory {
    DefaultCategoryFactory() {
    }

    @Override
    public Logger makeNewLoggerInstance(String name) {
        return new Logger(name);
    }
}
