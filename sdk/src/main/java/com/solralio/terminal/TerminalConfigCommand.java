/*
 * Adds a lazily created shared instance and inherits every terminal request unchanged.
 */
package com.solralio.terminal;

public class TerminalConfigCommand extends TerminalCommand {

	private static TerminalConfigCommand instance = null;

	public static TerminalConfigCommand getInstance() {
		if (null == instance)
			instance = new TerminalConfigCommand();
		return instance;
	}

}
