// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

public class Item {

	private int maxStackSize;

	public Item(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
