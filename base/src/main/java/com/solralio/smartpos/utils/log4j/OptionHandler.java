/*
 * One-method interface for components whose options take effect only through activateOptions.
 */
package com.solralio.smartpos.utils.log4j;

// 激活已设置的选项
public interface OptionHandler {
    void activateOptions();
}
