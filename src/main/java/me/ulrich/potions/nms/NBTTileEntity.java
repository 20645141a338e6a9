/*
 * Exposes a block state's tile-entity compound through NBTCompound, reading and writing directly
 * on the held state, which is kept without copying.
 */
package me.ulrich.potions.nms;

import org.bukkit.block.BlockState;

public class NBTTileEntity
  extends NBTCompound
{
  private final BlockState tile;
  
  public NBTTileEntity(BlockState blockState)
  {
    super(null, null);
    this.tile = blockState;
  }
  
  protected Object getCompound()
  {
    return NBTReflectionUtil.getTileEntityNBTTagCompound(this.tile);
  }
  
  protected void setCompound(Object compound)
  {
    NBTReflectionUtil.setTileEntityNBTTagCompound(this.tile, compound);
  }
}
