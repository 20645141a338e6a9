// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	ItemStack[] getContents();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	void clear(int index);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
