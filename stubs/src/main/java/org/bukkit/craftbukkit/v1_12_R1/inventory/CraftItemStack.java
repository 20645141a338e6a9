// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

	/**
	 * Throws on null; CraftBukkit returns the empty NMS stack instead.
	 */
	public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
		return new net.minecraft.server.v1_12_R1.ItemStack(original.clone(), ((CraftMetaItem) original.getItemMeta()).tag);
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
		ItemStack stack = original.getBukkitStack().clone();
		CraftMetaItem meta = (CraftMetaItem) stack.getItemMeta();
		NBTTagCompound tag = original.getTag();
		meta.tag = tag == null ? null : tag.copy();
		stack.setItemMeta(meta);
		return stack;
	}
}
