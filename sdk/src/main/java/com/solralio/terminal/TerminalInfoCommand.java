/*
 * Gives TerminalCommand a single instance made on first request, with no changes.
 */
package com.solralio.terminal;

public class TerminalInfoCommand extends TerminalCommand {

	private static TerminalInfoCommand instance = null;

	public static TerminalInfoCommand getInstance() {
		if (null == instance)
			instance = new TerminalInfoCommand();
		return instance;
	}

}
