// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {

	private final WorldServer world = new WorldServer();

	public WorldServer getHandle() {
		return world;
	}

	/** Each player standing at the spot takes 5 damage, unless a handler cancels it. */
	@Override
	public LightningStrike strikeLightning(Location loc) {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			Location at = player.getLocation();
			if (at.getX() == loc.getX() && at.getY() == loc.getY() && at.getZ() == loc.getZ()) {
				EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.LIGHTNING, 5);
				Bukkit.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
				}
			}
		}
		return new LightningStrike() {
		};
	}

	/** The stand-in has no ground: the drop is printed. */
	@Override
	public Item dropItem(Location location, ItemStack item) {
		System.out.println("Dropped " + item.getType() + " x" + item.getAmount() + " at " + location.getX() + ", " + location.getY() + ", " + location.getZ());
		return new Item() {
		};
	}
}
