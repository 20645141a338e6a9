/*
 * Builds an in-memory table of potion definitions from the potions file. loadPotions empties the
 * table and walks each direct child of the Potions section. For each child it reads the item
 * settings into a PotItemStack, then wraps that with cooldown, permission and effects in a
 * PotObjects stored under the child's key. An error in one entry prints its stack trace and skips
 * only that entry. getInstance reaches the shared instance through the plugin core.
 */
package me.ulrich.potions.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import me.ulrich.potions.Potions;
import me.ulrich.potions.packet.PotItemStack;
import me.ulrich.potions.packet.PotObjects;

public class PotionManager {

	private HashMap<String, PotObjects> potionsList = new HashMap<String, PotObjects>();

	public static PotionManager getInstance() {
		return Potions.getCore().getPotionManager();
	}

	public void clearCaches() {
		try {
			getPotionsList().clear();
		} catch (Exception ignored) {
		}
	}

	@SuppressWarnings("deprecation")
	public void loadPotions() {
		try {
			getPotionsList().clear();
		} catch (Exception ignored) {
		}

		// Runs outside the per-entry try, so a missing Potions section throws out of loadPotions
		// after the table has already been cleared.
		Set<String> list = FileManager.getPotions().get().getConfigurationSection("Potions").getKeys(false);

		for (Iterator<String> listIterator = list.iterator(); listIterator.hasNext();) {
			try {
				String potion = listIterator.next();

				// Every value comes from Potions.<name>.item.*; a missing number reads as 0 and a
				// missing list as empty.
				PotItemStack itemstack = new PotItemStack("item",
						FileManager.getPotions().get().getString("Potions." + potion + ".item.material"),
                        FileManager.getPotions().get().getInt("Potions." + potion + ".item.data"), FileManager.getPotions().get().getInt("Potions." + potion + ".item.amount"),
						FileManager.getPotions().get().getString("Potions." + potion + ".item.name"),
                        FileManager.getPotions().get().getStringList("Potions." + potion + ".item.lore"), FileManager.getPotions().get().getStringList("Potions." + potion + ".item.enchants"),
						FileManager.getPotions().get().getStringList("Potions." + potion + ".item.flags"), FileManager.getPotions().get().getStringList("Potions." + potion + ".item.left-actions"), FileManager.getPotions().get().getStringList("Potions." + potion + ".item.right-actions"),
						FileManager.getPotions().get().getDouble("Potions." + potion + ".item.click-price"),
						FileManager.getPotions().get().getString("Potions." + potion + ".item.click-permission"),
						FileManager.getPotions().get().getString("Potions." + potion + ".item.click-permission-message"));
				PotObjects potobj = new PotObjects(potion, FileManager.getPotions().get().getInt("Potions." + potion + ".cooldown-use"), FileManager.getPotions().get().getString("Potions." + potion + ".permission-use"), 
                        FileManager.getPotions().get().getStringList("Potions." + potion + ".effects"), itemstack);

				// Keyed by the YAML key, so reloading replaces entries with the same name.
				getPotionsList().put(potion, potobj);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Counts only the entries that were stored without an exception.
		System.out.println(Potions.getCore().getTag() + "Loaded " + getPotionsList().size() + " potions.");
	}

	public HashMap<String, PotObjects> getPotionsList() {
		return potionsList;
	}

	/**
	 * Swaps the whole map reference rather than copying entries into it.
	 */
	public void setPotionsList(HashMap<String, PotObjects> potionsList) {
		this.potionsList = potionsList;
	}
}
