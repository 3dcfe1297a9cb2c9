/*
 * Stand-in for the Bukkit API, not the real library: an item's display name and lore.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String name) {
		displayName = name;
	}

	public void setLore(final List<String> lines) {
		lore = new ArrayList<String>(lines);
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "\"" + displayName + "\"" + (lore != null ? " lore " + lore : "");
	}
}
