package me.ulrich.potions.nms;

/**
 * String keys on an NBT compound that a subclass reads through getCompound and writes back
 * through setCompound.
 */
public abstract class NBTCompound
{
  /**
   * The compounds here are always an item's or a block entity's root, so parent and name are null
   * and not kept.
   */
  protected NBTCompound(NBTCompound parent, String name) {}
  
  protected abstract Object getCompound();
  
  protected abstract void setCompound(Object compound);
  
  /**
   * Starts a new compound where there is none yet.
   */
  public void setString(String key, String value)
  {
    Object compound = getCompound();
    if (compound == null) {
      compound = NBTReflectionUtil.newNMS("NBTTagCompound");
    }
    NBTReflectionUtil.invoke(compound, "setString", key, value);
    setCompound(compound);
  }
  
  public String getString(String key)
  {
    Object compound = getCompound();
    return compound == null ? null : (String) NBTReflectionUtil.invoke(compound, "getString", key);
  }
  
  public boolean hasKey(String key)
  {
    Object compound = getCompound();
    return compound != null && (Boolean) NBTReflectionUtil.invoke(compound, "hasKey", key);
  }
}
