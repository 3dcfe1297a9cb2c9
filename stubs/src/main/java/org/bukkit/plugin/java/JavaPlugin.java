/*
 * Stand-in for the Bukkit API, not the real library: the base of a plug-in's main class. The
 * server gives it its description, data folder, logger and commands before onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;

	/** Called once by the server that loads the plug-in; each command's executor is the plug-in. */
	public final void init(final Server host, final PluginDescriptionFile file, final File folder) {
		server = host;
		description = file;
		dataFolder = folder;
		logger = Logger.getLogger(file.getName());
		for (Map.Entry<?, ?> entry : file.getCommands().entrySet()) {
			Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
			String name = String.valueOf(entry.getKey()).toLowerCase();
			commands.put(name, new Command(name, usage != null ? usage.toString() : null, this));
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The plugin.yml command of that name, or null. */
	public Command getCommand(final String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		return false;
	}
}
