// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.HashMap;

import org.bukkit.craftbukkit.v1_12_R1.util.CraftMagicNumbers;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots; items stack up to their NMS item's max stack size. */
public class CraftInventoryPlayer implements PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	@Override
	public ItemStack[] getContents() {
		return slots.clone();
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public void clear(int index) {
		slots[index] = null;
	}

	/** Fills similar stacks first, then empty slots; what does not fit is returned by argument index. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int rest = items[i].getAmount();
			int max = CraftMagicNumbers.getItem(items[i].getType()).getMaxStackSize();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < slots.length && rest > 0; slot++) {
					if (pass == 0 ? items[i].isSimilar(slots[slot]) : slots[slot] == null) {
						if (slots[slot] == null) {
							slots[slot] = items[i].clone();
							slots[slot].setAmount(0);
						}
						int moved = Math.max(0, Math.min(rest, max - slots[slot].getAmount()));
						slots[slot].setAmount(slots[slot].getAmount() + moved);
						rest -= moved;
					}
				}
			}
			if (rest > 0) {
				leftover.put(i, withAmount(items[i], rest));
			}
		}
		return leftover;
	}

	/** Takes each item's amount from the similar stacks; what was not found is returned. */
	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int rest = items[i].getAmount();
			for (int slot = 0; slot < slots.length && rest > 0; slot++) {
				if (items[i].isSimilar(slots[slot])) {
					int taken = Math.min(rest, slots[slot].getAmount());
					slots[slot].setAmount(slots[slot].getAmount() - taken);
					slots[slot] = slots[slot].getAmount() == 0 ? null : slots[slot];
					rest -= taken;
				}
			}
			if (rest > 0) {
				leftover.put(i, withAmount(items[i], rest));
			}
		}
		return leftover;
	}

	private static ItemStack withAmount(ItemStack item, int amount) {
		ItemStack stack = item.clone();
		stack.setAmount(amount);
		return stack;
	}
}
