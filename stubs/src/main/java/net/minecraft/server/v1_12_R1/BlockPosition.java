// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

import java.util.Arrays;

public class BlockPosition {

	private final int[] xyz;

	public BlockPosition(int x, int y, int z) {
		xyz = new int[] { x, y, z };
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockPosition && Arrays.equals(xyz, ((BlockPosition) other).xyz);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(xyz);
	}
}
