// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

/** Every position holds a block entity, made when first asked for. */
public class WorldServer {

	private final Map<BlockPosition, TileEntity> tileEntities = new HashMap<>();

	public TileEntity getTileEntity(BlockPosition position) {
		return tileEntities.computeIfAbsent(position, key -> new TileEntity());
	}
}
