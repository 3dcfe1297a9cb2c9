/*
 * Stand-in for a Bukkit player, not the real one: an offline-mode player with the permissions
 * the host gives him. What he sees (chat lines, menus opened and closed) is shown on standard
 * output and kept.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Player implements CommandSender, InventoryHolder {
	private final String name;
	private final UUID uniqueId;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> seen = new ArrayList<String>();
	private final Inventory own = new Inventory(36, "Inventory");
	private Inventory open = own;
	private Location location;
	private boolean op;

	public Player(final String name, final Location location) {
		this.name = name;
		this.location = location;
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(final Location location) {
		this.location = location;
	}

	/** An op holds every permission. */
	public void setOp(final boolean value) {
		op = value;
	}

	public void addPermission(final String node) {
		permissions.add(node);
	}

	@Override
	public boolean hasPermission(final String node) {
		return op || permissions.contains(node);
	}

	@Override
	public void sendMessage(final String message) {
		see(message);
	}

	/** The menu he has open, else his own inventory. */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(final Inventory inventory) {
		open = inventory;
		see("opened " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				see("slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		see("closed " + open.getName());
		open = own;
	}

	/** Every line he has seen so far. */
	public List<String> getSeen() {
		return seen;
	}

	private void see(final String line) {
		seen.add(line);
		Server.OUT.println("[" + name + "] " + line);
	}
}
