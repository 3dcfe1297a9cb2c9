/*
 * Stand-in for the Bukkit API, not the real library.
 */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this event has no cancel flag and no setters.
 */
public class PlayerMoveEvent {
	private final Player player;
	private final Location from;
	private final Location to;

	public PlayerMoveEvent(final Player player, final Location from, final Location to) {
		this.player = player;
		this.from = from;
		this.to = to;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
