// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.block;

import org.bukkit.World;

public interface BlockState {

	World getWorld();

	int getX();

	int getY();

	int getZ();
}
