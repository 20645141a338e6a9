// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1.util;

import net.minecraft.server.v1_12_R1.Item;
import net.minecraft.server.v1_12_R1.Items;

import org.bukkit.Material;

public final class CraftMagicNumbers {

	/** The instance held in the Items field of the material's name. */
	public static Item getItem(Material material) {
		try {
			return (Item) Items.class.getField(material.name()).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(material.name(), e);
		}
	}
}
