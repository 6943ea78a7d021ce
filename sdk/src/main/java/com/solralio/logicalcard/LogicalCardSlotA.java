/*
 * Inherits every command unchanged; getInstance lazily creates one shared instance, then reuses
 * it.
 */
package com.solralio.logicalcard;

public class LogicalCardSlotA extends LogicalCardBase {

	private static LogicalCardSlotA instance = null;

	public static LogicalCardSlotA getInstance() {
		if (instance == null) {
			instance = new LogicalCardSlotA();
		}
		return instance;
	}
}
