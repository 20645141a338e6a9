/*
 * Moves between Bukkit items or block states and the server's NMS objects by reflection, picking
 * constructors and methods by name and argument count only. An item's tag goes through an NMS copy
 * made by asNMSCopy, is read or replaced with getTag and setTag, and comes back as a new Bukkit
 * stack through asBukkitCopy. Block-entity data is looked up at the block's position in the world
 * handle, saved into a fresh compound, and written back with load.
 */
package me.ulrich.potions.nms;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.ulrich.potions.PotionAPI;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.ItemStack;

/**
 * Reaches the server's version-named CraftBukkit and NMS classes, found through
 * PotionAPI.getNMSClass. A failing call throws IllegalStateException.
 */
public class NBTReflectionUtil
{
  public static Object getNMSItemStack(ItemStack item)
  {
    return invoke(craftItemStack(), "asNMSCopy", item);
  }
  
  public static ItemStack getBukkitItemStack(Object nmsItem)
  {
    return (ItemStack) invoke(craftItemStack(), "asBukkitCopy", nmsItem);
  }
  
  /**
   * Null when the item has no tag yet.
   */
  public static Object getItemRootNBTTagCompound(Object nmsItem)
  {
    return invoke(nmsItem, "getTag");
  }
  
  public static Object setNBTTag(Object compound, Object nmsItem)
  {
    invoke(nmsItem, "setTag", compound);
    return nmsItem;
  }
  
  public static Object getTileEntityNBTTagCompound(BlockState tile)
  {
    // Saves into a new empty compound, so the result holds only what the block entity itself
    // writes.
    return invoke(getTileEntity(tile), "save", newNMS("NBTTagCompound"));
  }
  
  public static void setTileEntityNBTTagCompound(BlockState tile, Object compound)
  {
    invoke(getTileEntity(tile), "load", compound);
  }
  
  private static Object getTileEntity(BlockState tile)
  {
    Object world = invoke(tile.getWorld(), "getHandle");
    // The world handle is fetched on every call, and the position is built from the block's
    // integer coordinates.
    return invoke(world, "getTileEntity", newNMS("BlockPosition", tile.getX(), tile.getY(), tile.getZ()));
  }
  
  private static Class<?> craftItemStack()
  {
    return PotionAPI.getInstance().getNMSClass("org.bukkit.craftbukkit", "inventory.CraftItemStack");
  }
  
  static Object newNMS(String name, Object... args)
  {
    try {
      // The first public constructor with as many parameters as arguments is used; argument types
      // are not compared, so an overload with the same count but other types can be chosen and
      // then fail in newInstance.
      for (Constructor<?> constructor : PotionAPI.getInstance().getNMSClass("net.minecraft.server", name).getConstructors()) {
        if (constructor.getParameterCount() == args.length) {
          return constructor.newInstance(args);
        }
      }
      throw new NoSuchMethodException(name);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
  
  /**
   * Calls the public method of that name and argument count, static when the target is a class.
   */
  static Object invoke(Object target, String name, Object... args)
  {
    Class<?> owner = target instanceof Class ? (Class<?>) target : target.getClass();
    try {
      // The first match in getMethods order wins, so overloads that differ only in parameter types
      // are not told apart.
      for (Method method : owner.getMethods()) {
        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
          // A null receiver makes Method.invoke call a static method; an exception thrown inside
          // the target arrives as InvocationTargetException and is wrapped like the lookup
          // failures.
          return method.invoke(target instanceof Class ? null : target, args);
        }
      }
      throw new NoSuchMethodException(owner.getName() + "." + name);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
