/*
 * Callback interface told when an appender is added to or removed from a category.
 */
package com.solralio.smartpos.utils.log4j;

public interface HierarchyEventListener {

    void addAppenderEvent(Category category, Appender appender);

    void removeAppenderEvent(Category category, Appender appender);
}
