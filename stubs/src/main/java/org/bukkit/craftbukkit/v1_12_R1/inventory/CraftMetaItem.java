// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/** Name, lore, enchants and flags, and the item's other NBT tags, kept as CraftBukkit keeps them. */
public class CraftMetaItem implements ItemMeta {

	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = new LinkedHashSet<>();
	NBTTagCompound tag;

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	/**
	 * The restriction flag is ignored, and the result only says whether the enchant is new; Bukkit
	 * refuses unsafe levels without the flag and also returns true when a level changes.
	 */
	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return enchants.put(ench, level) == null;
	}

	@Override
	public Set<ItemFlag> getItemFlags() {
		return new LinkedHashSet<>(flags);
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Arrays.asList(itemFlags));
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem clone = (CraftMetaItem) super.clone();
			clone.setLore(lore);
			clone.enchants = getEnchants();
			clone.flags = getItemFlags();
			clone.tag = tag == null ? null : tag.copy();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	private List<Object> fields() {
		return Arrays.asList(displayName, lore, enchants, flags, tag);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CraftMetaItem && fields().equals(((CraftMetaItem) other).fields());
	}

	@Override
	public int hashCode() {
		return fields().hashCode();
	}
}
