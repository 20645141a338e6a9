// Stand-in for a Minecraft 1.12 server class (stubs/), reached by UPotions' reflection; not the real server.
package net.minecraft.server.v1_12_R1;

public class TileEntity {

	private NBTTagCompound data = new NBTTagCompound();

	/** Writes this block entity's data into the compound and returns it. */
	public NBTTagCompound save(NBTTagCompound compound) {
		compound.map.putAll(data.map);
		return compound;
	}

	public void load(NBTTagCompound compound) {
		data = compound.copy();
	}
}
