// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

/** One field per Bukkit material name, holding that material's item. */
public class Items {

	public static final Item AIR = new Item(64);
	public static final Item STONE = new Item(64);
	public static final Item POTION = new Item(1);
	public static final Item SPLASH_POTION = new Item(1);
	public static final Item GLASS_BOTTLE = new Item(64);
	public static final Item BOWL = new Item(64);
	public static final Item MUSHROOM_SOUP = new Item(1);
}
