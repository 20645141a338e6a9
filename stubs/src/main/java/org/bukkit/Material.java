// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit;

/** The 1.12 names that the plug-in's code and default files use. */
public enum Material {
	AIR, STONE, POTION, SPLASH_POTION, GLASS_BOTTLE, BOWL, MUSHROOM_SOUP;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
