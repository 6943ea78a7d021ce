/*
 * Same inherited commands as slot A, with its own lazily created shared instance.
 */
package com.solralio.logicalcard;

public class LogicalCardSlotB extends LogicalCardBase {

	private static LogicalCardSlotB instance = null;

	public static LogicalCardSlotB getInstance() {
		if (instance == null) {
			instance = new LogicalCardSlotB();
		}
		return instance;
	}
}
