// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event implements Cancellable {

	private final ThrownPotion potion;
	/**
	 * No per-entity intensity here, unlike Bukkit's event.
	 */
	private final Collection<LivingEntity> affectedEntities;
	private boolean cancelled;

	public PotionSplashEvent(ThrownPotion potion, Collection<LivingEntity> affectedEntities) {
		this.potion = potion;
		this.affectedEntities = affectedEntities;
	}

	public ThrownPotion getPotion() {
		return potion;
	}

	public Collection<LivingEntity> getAffectedEntities() {
		return new ArrayList<>(affectedEntities);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
