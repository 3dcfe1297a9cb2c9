/*
 * Stand-in for the Bukkit API, not the real library: the item types that the menu shows.
 */
package org.bukkit;

public enum Material {
	AIR, TORCH, RED_ROSE, FIREBALL, SLIME_BALL, TNT, GLASS_BOTTLE, LAVA_BUCKET, REDSTONE, STONE,
	JUKEBOX, EMERALD, WATER_BUCKET, DIRT, SNOW_BALL, IRON_SPADE, ENDER_PEARL, DIAMOND_SWORD, WOOL,
	ENCHANTMENT_TABLE, BEDROCK, BOOK, REDSTONE_BLOCK, BARRIER;

	/** The material of that exact name, or null when there is none. */
	public static Material getMaterial(final String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
