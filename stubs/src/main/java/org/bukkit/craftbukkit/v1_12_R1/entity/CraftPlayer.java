// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player typed in at the console: messages print as "[name] text", colour codes stripped. */
public class CraftPlayer implements Player {

	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final Location location;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new CraftInventoryPlayer();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private double health = 20;
	private int foodLevel = 20;

	public CraftPlayer(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Only names given at join count; Bukkit also applies op status and permission defaults.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	@Override
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public double getHealth() {
		return health;
	}

	/**
	 * No range check here, while Bukkit throws for health below 0 or above the maximum.
	 */
	@Override
	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return 20;
	}

	/**
	 * Always replaces and returns true; Bukkit 1.12 refuses, returning false, when an effect of
	 * that type is already active.
	 */
	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	/** A copy. */
	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public int getFoodLevel() {
		return foodLevel;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}
}
