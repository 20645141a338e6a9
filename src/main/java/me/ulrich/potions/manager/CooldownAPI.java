package me.ulrich.potions.manager;

import java.util.HashMap;
import java.util.UUID;

/**
 * A named cooldown per player, counted in whole seconds from start. It ends by itself when its
 * time is up.
 */
public class CooldownAPI {

	private static HashMap<String, CooldownAPI> cooldowns = new HashMap<>();

	private UUID id;
	private String cooldownName;
	private int timeInSeconds;
	private long start;

	public CooldownAPI(UUID id, String cooldownName, int timeInSeconds) {
		this.id = id;
		this.cooldownName = cooldownName;
		this.timeInSeconds = timeInSeconds;
	}

	public void start() {
		this.start = System.currentTimeMillis();
		cooldowns.put(id + cooldownName, this);
	}

	public static boolean isInCooldown(UUID id, String cooldownName) {
		if (getTimeLeft(id, cooldownName) > 0) {
			return true;
		}
		cooldowns.remove(id + cooldownName);
		return false;
	}

	/**
	 * Seconds left, 0 or less once the cooldown is over or when there is none.
	 */
	public static int getTimeLeft(UUID id, String cooldownName) {
		CooldownAPI cooldown = cooldowns.get(id + cooldownName);
		if (cooldown == null) {
			return 0;
		}
		return cooldown.timeInSeconds - (int) ((System.currentTimeMillis() - cooldown.start) / 1000);
	}
}
