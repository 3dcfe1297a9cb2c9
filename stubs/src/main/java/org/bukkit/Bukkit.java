/*
 * Stand-in for the Bukkit API, not the real library: the static door to the running server.
 */
package org.bukkit;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(final Server running) {
		server = running;
	}
}
