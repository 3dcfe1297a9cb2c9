/*
 * Stand-in for the Bukkit API, not the real library: a titled window of item slots.
 */
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(final int size, final String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(final int slot) {
		return items[slot];
	}

	public void setItem(final int slot, final ItemStack item) {
		items[slot] = item;
	}
}
