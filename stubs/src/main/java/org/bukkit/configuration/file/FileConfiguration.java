/*
 * Stand-in for the Bukkit API, not the real library: a configuration of nested sections, with
 * defaults, saved to a file. Paths are split on '.' into sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public void addDefault(final String path, final Object value) {
		put(defaults, path, value);
	}

	public void set(final String path, final Object value) {
		put(values, path, value);
	}

	/** The value at path, else its default, else null. */
	public Object get(final String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(final String path) {
		return get(path) != null;
	}

	public String getString(final String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	/** The string at path, else def. */
	public String getString(final String path, final String def) {
		String value = getString(path);
		return value != null ? value : def;
	}

	public int getInt(final String path) {
		Number value = (Number) get(path, Number.class);
		return value != null ? value.intValue() : 0;
	}

	public boolean getBoolean(final String path) {
		return Boolean.TRUE.equals(get(path, Boolean.class));
	}

	/** Writes the header as '# ' lines, then every value (and, with copyDefaults, every default it lacks). */
	public void save(final File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		text.append(saveToString(options.copyDefaults ? merge(defaults, values) : values));
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			out.write(text.toString());
		}
	}

	protected abstract String saveToString(Map<String, Object> tree);

	/** Puts a loaded tree in place of the values; map keys of any kind become section names. */
	protected void load(final Map<?, ?> tree) {
		values.putAll(sections(tree));
	}

	/** The value when it is of that type, else the default when that is, else null. */
	private Object get(final String path, final Class<?> type) {
		Object value = find(values, path);
		if (type.isInstance(value)) {
			return value;
		}
		Object fallback = find(defaults, path);
		return type.isInstance(fallback) ? fallback : null;
	}

	private static Object find(final Map<String, Object> tree, final String path) {
		Object node = tree;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	private static Map<String, Object> sections(final Map<?, ?> tree) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : tree.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? sections((Map<?, ?>) value) : value);
		}
		return section;
	}

	@SuppressWarnings("unchecked")
	private static void put(final Map<String, Object> tree, final String path, final Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = tree;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/** The defaults with the values laid over them, section by section. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(final Map<String, Object> under, final Map<String, Object> over) {
		Map<String, Object> tree = new LinkedHashMap<String, Object>(under);
		for (Map.Entry<String, Object> entry : over.entrySet()) {
			Object below = tree.get(entry.getKey());
			if (below instanceof Map && entry.getValue() instanceof Map) {
				tree.put(entry.getKey(), merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue()));
			} else {
				tree.put(entry.getKey(), entry.getValue());
			}
		}
		return tree;
	}

	/** How the configuration is saved. */
	public static class Options {
		private boolean copyDefaults;
		private String header;

		public Options copyDefaults(final boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options header(final String value) {
			header = value;
			return this;
		}
	}
}
