package me.ulrich.potions.manager;

import me.ulrich.potions.Potions;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Takes used items out of players' inventories.
 */
public class ItemManager {

	public static ItemManager getInstance() {
		return Potions.getCore().getItemmanager();
	}

	/**
	 * Takes amount items like the given one, which may be an event's copy, out of the inventory.
	 */
	public void removeItem(ItemStack item, Player player, int amount) {
		ItemStack remove = item.clone();
		remove.setAmount(amount);
		player.getInventory().removeItem(remove);
	}
}
