/*
 * Stand-in for the Bukkit API, not the real library: a configuration kept as a YAML file,
 * read and written in UTF-8 by SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** The file's configuration; empty when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(final File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object tree = new Yaml().load(in);
				if (tree instanceof Map) {
					config.load((Map<?, ?>) tree);
				}
			} catch (IOException | RuntimeException e) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}

	@Override
	protected String saveToString(final Map<String, Object> tree) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return tree.isEmpty() ? "" : new Yaml(options).dump(tree);
	}
}
