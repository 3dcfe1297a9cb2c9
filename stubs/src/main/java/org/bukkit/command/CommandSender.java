/*
 * Stand-in for the Bukkit API, not the real library: whoever types a command.
 */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String node);
}
