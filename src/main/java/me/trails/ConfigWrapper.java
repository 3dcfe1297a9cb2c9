package me.trails;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plug-in's data folder. All wrappers of the same file share one
 * configuration, so what one of them reloads, sets or saves is what the others read.
 */
public class ConfigWrapper {

	private static final Map<File, FileConfiguration> configs = new HashMap<File, FileConfiguration>();

	private final JavaPlugin plugin;
	private final File file;

	/**
	 * The file fileName in the plug-in's data folder, or in its sub-folder folderName when that
	 * is not null.
	 */
	public ConfigWrapper(final JavaPlugin instance, final String folderName, final String fileName) {
		plugin = instance;
		File folder = folderName == null ? instance.getDataFolder()
				: new File(instance.getDataFolder(), folderName);
		file = new File(folder, fileName);
	}

	/**
	 * Logs message, loads the file and saves it with header as its header comment, creating file
	 * and folder where missing.
	 */
	public void createFile(final String message, final String header) {
		plugin.getLogger().info(message);
		reloadConfig();
		getConfig().options().header(header);
		saveConfig();
	}

	/** The file's configuration, loaded on first use. */
	public FileConfiguration getConfig() {
		if (!configs.containsKey(file)) {
			reloadConfig();
		}
		return configs.get(file);
	}

	/** Reads the file again, for every wrapper of it. */
	public void reloadConfig() {
		configs.put(file, YamlConfiguration.loadConfiguration(file));
	}

	public void saveConfig() {
		try {
			getConfig().save(file);
		} catch (IOException e) {
			plugin.getLogger().severe("Could not save " + file + ": " + e);
		}
	}
}
