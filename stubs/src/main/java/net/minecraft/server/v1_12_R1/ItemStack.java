// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

/** Keeps the Bukkit stack it was copied from, beside its tag. */
public final class ItemStack {

	private final org.bukkit.inventory.ItemStack bukkitStack;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack bukkitStack, NBTTagCompound tag) {
		this.bukkitStack = bukkitStack;
		this.tag = tag;
	}

	public org.bukkit.inventory.ItemStack getBukkitStack() {
		return bukkitStack;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
