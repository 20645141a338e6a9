/*
 * Builds potion items from the potion definitions loaded by PotionManager, applies their effects
 * to entities, and gates their use behind cooldown and permission checks. Each public method first
 * resolves the potion id through hasPotion and then reads the same PotObjects entry from the
 * manager's map. Messages and settings come from FileManager's config. The class also uses
 * reflection to change item max stack sizes, and it maps material names to their legacy forms
 * using the prefix that Potions sets at startup.
 */
package me.ulrich.potions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ThreadLocalRandom;

import me.ulrich.potions.manager.CooldownAPI;
import me.ulrich.potions.manager.FileManager;
import me.ulrich.potions.manager.PotionManager;
import me.ulrich.potions.nms.NBTItem;
import me.ulrich.potions.packet.PotObjects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionAPI {

	public static PotionAPI getInstance() {
		return Potions.getCore().getPotionAPI();
	}

	/**
	 * Returns false both when the id is absent and when looking it up throws, so callers can treat
	 * any lookup failure as "no such potion".
	 */
	public boolean hasPotion(String id) {
		try {
			if (!PotionManager.getInstance().getPotionsList().containsKey(id)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public ItemStack getPotionItemStack(String id) {
		if (hasPotion(id)) {
			PotObjects potionObj = PotionManager.getInstance().getPotionsList().get(id);
			try {
				// Material.valueOf throws on an unknown name, and the outer catch turns that into
				// a logged message and a null result.
				ItemStack item = new ItemStack(Material.valueOf(potionObj.getItemstack().getMaterial()), potionObj.getItemstack().getAmount(),
						(short) potionObj.getItemstack().getData());
				if ((item == null) || (item.getType() == Material.AIR)) {
					return item;
				}
				// Tags the item under the plugin's NBT key with the potion id, so a stack can
				// later be matched back to its definition; setItemMeta runs after this on the
				// tagged copy.
				NBTItem nbti = new NBTItem(item);
				nbti.setString(Potions.getCore().getNmsItem(), potionObj.getId());
				item = nbti.getItem();

				ItemMeta meta = item.getItemMeta();

				// The lore, enchant and flag sections each have their own try, so a bad entry only
				// drops that section's remaining entries and the item is still returned.
				try {
					if (potionObj.getItemstack().getLore() != null) {
						ArrayList<String> lore = new ArrayList<>();
						for (String s : potionObj.getItemstack().getLore()) {
							lore.add(FileManager.getConfig().getColor(s));
						}
						meta.setLore(lore);
					}
				} catch (Exception e) {
				}
				try {
					if (potionObj.getItemstack().getEnchants() != null) {
						for (String entry : potionObj.getItemstack().getEnchants()) {
							// Enchant entries are "NAME;LEVEL"; for example "DURABILITY;3" adds
							// that enchantment at level 3 with the level limit ignored.
							String[] enchant = entry.split(";");
							meta.addEnchant(Enchantment.getByName(enchant[0]), Integer.parseInt(enchant[1]), true);
						}
					}
				} catch (Exception e) {
				}
				try {
					if (potionObj.getItemstack().getFlags() != null) {
						for (String flag : potionObj.getItemstack().getFlags()) {
							meta.addItemFlags(ItemFlag.valueOf(flag));
						}
					}
				} catch (Exception e) {
				}
				meta.setDisplayName(FileManager.getConfig().getColor(potionObj.getItemstack().getName()));
				item.setItemMeta(meta);

				return item;
			} catch (Exception e) {
				System.out.println(
						Potions.getCore().getTag() + "It seems that the item '" + id + "' is not valid.");
				return null;
			}
		}

		return null;
	}

	public void potionEffect(Collection<LivingEntity> affectedEntities, String potionId, Player player) {
		// This count is shared across every entity and every THUNDER entry in this call. With
		// THUNDER;2 and three affected entities, the first two entities are struck and the third
		// is not.
		int initThunderLevel = 1;
		if (affectedEntities.size() > 0) {
			if (hasPotion(potionId)) {
				PotObjects potion = PotionManager.getInstance().getPotionsList().get(potionId);
				try {
					player.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig().getKey("Messages.item_use").replace("%name%",
							potion.getItemstack().getName())));
				} catch (Exception e) {
				}
				for (LivingEntity affected : affectedEntities) {
					for (String effect : potion.getEffects()) {
						// Each effect is upper-cased and split on ";", so the name is field 0 and
						// the optional numbers follow in fields 1 and 2.
						String[] splited = effect.toUpperCase().split(";");
						if ((splited[0].equalsIgnoreCase("CLEAR-ALL")) || (splited[0].equalsIgnoreCase("CLEARALL"))
								|| (splited[0].equalsIgnoreCase("CLEAR-EFFECTS"))
								|| (splited[0].equalsIgnoreCase("CLEAREFFECTS"))) {
							for (PotionEffect cureff : affected.getActivePotionEffects()) {
								affected.removePotionEffect(cureff.getType());
							}
							affected.getActivePotionEffects().clear();

						} else {
							if (splited[0].equalsIgnoreCase("THUNDER")) {
								int level = 1;
								Location location = affected.getLocation();
								try {
									level = Integer.parseInt(splited[1]);
								} catch (Exception e) {
								}
								if (initThunderLevel <= level) {
									location.getWorld().strikeLightning(location);
									initThunderLevel++;
								}
							} else if (splited[0].equalsIgnoreCase("CURE")) {
								int addhearths = 1;
								int addfood = 1;
								try {
									// CURE;3;4 heals 3 hearts and adds 4 food. A missing or
									// non-numeric field keeps its default of 1.
									addhearths = Integer.parseInt(splited[1]);
								} catch (Exception e) {
								}
								try {
									addfood = Integer.parseInt(splited[2]);
								} catch (Exception e) {
								}
								if ((affected instanceof Player)) {
									Player affectedPlayer = (Player) affected;
									int foodlvl = affectedPlayer.getFoodLevel();
									// Food is added only while the level is below 20.
									if (foodlvl < 20) {
										affectedPlayer.setFoodLevel(foodlvl + addfood);
									}
								}
								int health = (int) affected.getHealth();
								if (health < affected.getMaxHealth()) {
									// One heart is two health points. Health 14 of 20 with 5
									// hearts gives 24, which is capped to 20.
									int NewHealth = health + addhearths * 2;
									affected.setHealth(NewHealth > affected.getMaxHealth() ? affected.getMaxHealth()
											: NewHealth);
								}
							} else if ((PotionEffectType.getByName(splited[0]) instanceof PotionEffectType)) {
								PotionEffectType effecttype = PotionEffectType.getByName(splited[0].toUpperCase());
								int duration = 20;
								int amplifier = 1;
								try {
									// The duration is given in seconds and converted to ticks.
									// SPEED;10;2 gives 200 ticks at amplifier 2, and the defaults
									// are 20 ticks and amplifier 1.
									duration = Integer.parseInt(splited[1]) * 20;
								} catch (Exception e) {
								}
								try {
									amplifier = Integer.parseInt(splited[2]);
								} catch (Exception e) {
								}
								PotionEffect potioneffect = new PotionEffect(effecttype, duration, amplifier);

								affected.addPotionEffect(potioneffect);
							} else {
								System.out
										.println(Potions.getCore().getTag() + "CAUTION: [" + splited[0]
												+ "] is not a valid potion in " + potionId);
							}
						}
					}
				}
			}
		} else {
			player.sendMessage(FileManager.getConfig().getText("Messages.no-effect"));
		}
	}

	/**
	 * Returns false only while the player is in this potion's cooldown. Otherwise it starts a new
	 * cooldown, so a passing check also counts as a use; bypass holders and potions with cooldown
	 * 0 always pass.
	 */
	public boolean chechCooldown(Player player, String potionId) {
		if (hasPotion(potionId)) {
			if (!player.hasPermission("UPotions.cooldown.bypass")) {
				PotObjects potion = PotionManager.getInstance().getPotionsList().get(potionId);
				if (potion.getCooldownUse() > 0) {
					if (CooldownAPI.isInCooldown(player.getUniqueId(), potionId)) {
						// A second cooldown keyed by the id plus "floodmessage" limits how often
						// the cooldown message is repeated, using the anti-flood time from config.
						if (!CooldownAPI.isInCooldown(player.getUniqueId(),
								potionId + "floodmessage")) {
							CooldownAPI c = new CooldownAPI(player.getUniqueId(),
									potionId + "floodmessage",
									FileManager.getConfig().getInteger("Config.ant-flood-time"));
							c.start();
							player.sendMessage(FileManager.getConfig().getText("Messages.in_cooldown").replace("%time%",
									String.valueOf(CooldownAPI.getTimeLeft(player.getUniqueId(), potionId))));
						}
						return false;
					}
					CooldownAPI c = new CooldownAPI(player.getUniqueId(), potionId,
							potion.getCooldownUse());
					c.start();
				}
			}
		}
		return true;
	}

	/**
	 * Returns false only when the potion names a non-empty permission that the player lacks and
	 * does not bypass. It sends the denial message in that case, and unknown ids pass.
	 */
	public boolean chechPermission(Player player, String potionId) {
		if (hasPotion(potionId)) {
			if (!player.hasPermission("UPotions.use_permission.bypass")) {
				PotObjects potion = PotionManager.getInstance().getPotionsList().get(potionId);
				if ((potion.getPermissionUse() != null) && (!potion.getPermissionUse().isEmpty())
						&& (!player.hasPermission(potion.getPermissionUse()))) {
					player.sendMessage(FileManager.getConfig().getText("Messages.no_permission_potion"));
					return false;
				}
				return true;
			}
		}

		return true;
	}

	/**
	 * Each key under Item.stack.list is a material name whose ".max" value becomes that material's
	 * stack size. Names that don't resolve are skipped.
	 */
	public void registerMaxsize() {
		if (FileManager.getConfig().getBoolean("Item.stack.change")) {
			for (String material : FileManager.getConfig().getSection("Item.stack.list")) {
				try {
					setSize(new ItemStack(Material.valueOf(material)),
							FileManager.getConfig().getInteger("Item.stack.list." + material + ".max"));
				} catch (Exception e) {
				}
			}
		}
	}

	// Changes the server-side max stack size of the material's item through reflection
	public void setSize(ItemStack stack, int max) {
		Material material = stack.getType();
		try {
			// The server item object for the material is obtained through
			// CraftMagicNumbers.getItem. Its class is then walked up to the base class named
			// "item", which declares maxStackSize.
			Class<?> cbclass = getNMSClass("org.bukkit.craftbukkit", "util.CraftMagicNumbers");

			Method method = cbclass.getDeclaredMethod("getItem", Material.class);

			Object myItem = method.invoke(stack, material);

			Class<?> itemClass = myItem.getClass();

			while (!itemClass.getSimpleName().equalsIgnoreCase("item")) {
				itemClass = itemClass.getSuperclass();
			}

			// The field is written on the instance held in the Items field named after the
			// material, or on the item resolved above when Items has no field of that name.
			try {
				myItem = getNMSClass("net.minecraft.server", "Items").getDeclaredField(material.name()).get(null);
			} catch (NoSuchFieldException e) {
			}

			Field field = itemClass.getDeclaredField("maxStackSize");

			field.setAccessible(true);

			field.setInt(myItem, max);
		} catch (Exception e) {
		}
	}

	public Class<?> getNMSClass(String path, String name) {
		// The fourth dot-separated segment of the server package is the version token, for example
		// "v1_8_R3" from "org.bukkit.craftbukkit.v1_8_R3". A class that isn't found yields null
		// after its stack trace is printed.
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		try {
			return Class.forName(path+"." + version + "." + name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Location randomLoc(Location location, double radius) {
		double XrandomValue = ThreadLocalRandom.current().nextDouble(0.0D, radius);
		double YrandomValue = ThreadLocalRandom.current().nextDouble(0.0D, radius);
		double ZrandomValue = ThreadLocalRandom.current().nextDouble(0.0D, radius);
		location.add(XrandomValue, YrandomValue, ZrandomValue);
		return location;
	}

	/**
	 * Tries the legacy-prefixed upper-case name first, then the plain name, then falls back to
	 * STONE, so the result is never null. With prefix "LEGACY_", "wool" is looked up as
	 * "LEGACY_WOOL" first.
	 */
	public Material parseLegacy(String material) {
		Material parse = null;
		try {
			parse = Material.getMaterial(Potions.getCore().getLEGACY() + material.toUpperCase());
		} catch (Exception e) {
		}
		if (parse == null) {
			try {
				parse = Material.getMaterial(material.toUpperCase());
			} catch (Exception e) {
			}
		}
		if (parse == null) {
			parse = Material.STONE;
		}
		return parse;
	}
}
