/*
 * Wraps a copy of a Bukkit item so its NBT compound can be read and written through
 * NBTReflectionUtil. Each write rebuilds the held stack, so getItem must be called after changes
 * to obtain the updated item.
 */
package me.ulrich.potions.nms;

import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound
{
  private ItemStack bukkitItem;
  
  public NBTItem(ItemStack paramItemStack)
  {
    super(null, null);
    // Cloned so changes never reach the caller's stack.
    this.bukkitItem = paramItemStack.clone();
  }
  
  protected Object getCompound()
  {
    return NBTReflectionUtil.getItemRootNBTTagCompound(NBTReflectionUtil.getNMSItemStack(this.bukkitItem));
  }
  
  protected void setCompound(Object paramObject)
  {
    // Replaces bukkitItem with a newly built stack carrying the given compound.
    this.bukkitItem = NBTReflectionUtil.getBukkitItemStack(NBTReflectionUtil.setNBTTag(paramObject, NBTReflectionUtil.getNMSItemStack(this.bukkitItem)));
  }
  
  public ItemStack getItem()
  {
    return this.bukkitItem;
  }
  
  protected void setItem(ItemStack paramItemStack)
  {
    this.bukkitItem = paramItemStack;
  }
}
