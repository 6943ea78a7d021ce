/*
 * Single-method factory; DefaultCategoryFactory is the implementation that always returns a fresh
 * Logger for the name.
 */
package com.solralio.smartpos.utils.log4j;

// 创建Logger实例的工厂接口
public interface LoggerFactory {
    Logger makeNewLoggerInstance(String name);
}
