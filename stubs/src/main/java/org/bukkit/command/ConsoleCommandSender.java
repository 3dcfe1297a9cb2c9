/*
 * Stand-in for the server's console, not the real one: it holds every permission, and each line
 * sent to it is shown on standard output and kept.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> seen = new ArrayList<String>();

	@Override
	public void sendMessage(final String message) {
		seen.add(message);
		Server.OUT.println("[console] " + message);
	}

	@Override
	public boolean hasPermission(final String node) {
		return true;
	}

	/** Every line sent to the console so far. */
	public List<String> getSeen() {
		return seen;
	}
}
