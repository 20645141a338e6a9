// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

/** The 1.12 names that the plug-in's default files use. */
public abstract class PotionEffectType {

	private static final Map<String, PotionEffectType> byName = new HashMap<>();

	public static final PotionEffectType SPEED = register("SPEED");
	public static final PotionEffectType JUMP = register("JUMP");
	public static final PotionEffectType REGENERATION = register("REGENERATION");
	public static final PotionEffectType NIGHT_VISION = register("NIGHT_VISION");
	public static final PotionEffectType POISON = register("POISON");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	private static PotionEffectType register(String name) {
		PotionEffectType type = new PotionEffectType(name) {
		};
		byName.put(name, type);
		return type;
	}

	public String getName() {
		return name;
	}

	public static PotionEffectType getByName(String name) {
		return byName.get(name.toUpperCase());
	}
}
