/*
 * Stand-in for the Bukkit API, not the real library: an item type and amount with its own copy
 * of an ItemMeta.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(final Material type, final int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(final ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the item's meta, or a new empty one. */
	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : new ItemMeta();
	}

	public void setItemMeta(final ItemMeta value) {
		meta = value != null ? value.clone() : null;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta != null ? " " + meta : "");
	}
}
