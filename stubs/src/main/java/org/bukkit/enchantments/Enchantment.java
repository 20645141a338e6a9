// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/** The 1.12 names that the plug-in's default files use. */
public abstract class Enchantment {

	private static final Map<String, Enchantment> byName = new HashMap<>();

	public static final Enchantment DURABILITY = register("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	private static Enchantment register(String name) {
		Enchantment enchantment = new Enchantment(name) {
		};
		byName.put(name, enchantment);
		return enchantment;
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return name == null ? null : byName.get(name);
	}
}
