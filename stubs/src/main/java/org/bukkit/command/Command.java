/*
 * Stand-in for the Bukkit API, not the real library: a command from plugin.yml and its executor.
 */
package org.bukkit.command;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class Command {
	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(final String name, final String usage, final CommandExecutor executor) {
		this.name = name;
		this.usage = usage != null ? usage : "/" + name;
		this.executor = executor;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(final CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands the command to its executor; when that returns false the sender gets the usage. */
	public boolean execute(final CommandSender sender, final String label, final String[] args) {
		boolean handled;
		try {
			handled = executor.onCommand(sender, this, label, args);
		} catch (RuntimeException e) {
			Bukkit.getServer().getLogger().log(Level.SEVERE,
					"Unhandled exception executing command '" + label + "'", e);
			return false;
		}
		if (!handled) {
			sender.sendMessage(usage);
		}
		return handled;
	}
}
