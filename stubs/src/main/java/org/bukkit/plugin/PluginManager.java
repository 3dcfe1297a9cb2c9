/*
 * Stand-in for the Bukkit server's plug-in manager, not the real one: it loads and enables
 * plug-ins from their plugin.yml and hands events to the registered handlers.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final File folder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	public PluginManager(final Server server, final File folder) {
		this.server = server;
		this.folder = folder;
	}

	/** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
	public JavaPlugin loadPlugin(final ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new FileNotFoundException("plugin.yml");
			}
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class).newInstance();
		plugin.init(server, description, new File(folder, description.getName()));
		plugins.put(description.getName(), plugin);
		server.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
		return plugin;
	}

	public JavaPlugin getPlugin(final String name) {
		return plugins.get(name);
	}

	/** The command of that name from any plug-in's plugin.yml, or null. */
	public Command getCommand(final String name) {
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.getCommand(name) != null) {
				return plugin.getCommand(name);
			}
		}
		return null;
	}

	/** Registers each @EventHandler method of the listener, after those already registered. */
	public void registerEvents(final Listener listener, final JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	/** Hands the event to every handler of its type; one that throws is logged and the rest go on. */
	public void callEvent(final Object event) {
		for (int i = 0; i < handlers.size(); i++) {
			Method handler = handlers.get(i);
			if (handler.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.invoke(listeners.get(i), event);
				} catch (InvocationTargetException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
							+ " to " + handler.getDeclaringClass().getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
