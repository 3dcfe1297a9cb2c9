/*
 * Stand-in for the Bukkit API and the renderer, not the real ones: an effect played in the world
 * is shown as a line on standard output and kept in the world's list.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final String name;
	private final List<String> shown = new ArrayList<String>();

	public World(final String name) {
		this.name = name;
	}

	public void playEffect(final Location location, final Effect effect, final int data) {
		String line = effect + " at " + location + " data " + data;
		shown.add(line);
		Server.OUT.println("[" + name + "] " + line);
	}

	/** Every effect played so far, as shown. */
	public List<String> getShown() {
		return shown;
	}
}
