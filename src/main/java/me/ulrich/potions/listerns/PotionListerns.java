/*
 * Routes plugin potions, recognised by the NBT key named by Potions.getCore().getNmsItem(), to
 * PotionAPI instead of vanilla handling. A right-click on such an item is gated by cooldown and
 * permission checks. Drinking or splashing it then cancels the vanilla event and hands the
 * affected entities, the tag's string and the player to potionEffect, optionally returning a glass
 * bottle, while instant soup does the gate, effect and item removal within the click. Separately,
 * vanilla potions are regrouped in a player's inventory on pickup and, when configured, lightning
 * damage is rerolled from a configured range.
 */
package me.ulrich.potions.listerns;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.ulrich.potions.PotionAPI;
import me.ulrich.potions.Potions;
import me.ulrich.potions.manager.FileManager;
import me.ulrich.potions.manager.ItemManager;
import me.ulrich.potions.nms.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class PotionListerns implements Listener {
	
	/**
	 * Runs at MONITOR, after other listeners have decided. An event they cancelled only sends a
	 * player thrower the no-effect message, for any thrown potion, plugin or not.
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPotionSplash(PotionSplashEvent e) {
		if(!e.isCancelled()) {
			ThrownPotion potion = e.getPotion();
			if(potion.getShooter() instanceof Player){
				NBTItem nbti = new NBTItem(potion.getItem());
				if(nbti.hasKey(Potions.getCore().getNmsItem())) {
					// Vanilla effects are cancelled so that only the plugin's effects apply, to
					// every entity the splash reached, with the thrower passed as the source.
					e.setCancelled(true);	
					PotionAPI.getInstance().potionEffect(e.getAffectedEntities(), nbti.getString(Potions.getCore().getNmsItem()), (Player) potion.getShooter());
					if(FileManager.getConfig().getBoolean("Item.potion.give-bottle")) {
						ItemStack bottle = new ItemStack(Material.GLASS_BOTTLE, 1);
						((HumanEntity) potion.getShooter()).getInventory().addItem(bottle);
					}
				}
			}
		}else {
			ThrownPotion potion = e.getPotion();
			if(potion.getShooter() instanceof Player){
				Player player = (Player) potion.getShooter();
				player.sendMessage(FileManager.getConfig().getText("Messages.no-effect"));
			}
		}
	}
	
	/**
	 * Moves as much of inputStack onto targetStack as a fixed cap of 64 allows and leaves the rest
	 * in inputStack. For example, 40 onto 30 gives target 64 and input 6, while 10 onto 20 gives
	 * target 30 and input 0.
	 */
	public void mergeItems(ItemStack inputStack, ItemStack targetStack) {
        int maxAmountInStack = 64;
        
        int newAmount = inputStack.getAmount() + targetStack.getAmount();
        int extraAmount = 0;
        
        if (newAmount > maxAmountInStack) {
            extraAmount = newAmount - maxAmountInStack;
            newAmount = maxAmountInStack;
        }
        
        inputStack.setAmount(extraAmount);
        targetStack.setAmount(newAmount);
    }
	
	@EventHandler
	public void onEntityPickupItemEvent(final PlayerPickupItemEvent e) {
		// Potion data values: 0-99, 8000-8999, 16000-16999, 32000-32765
		short[] potion_types = new short[2866];
		// The loop stores k and then advances it, jumping from 100 to 8000, 9000 to 16000 and
		// 17000 to 32000, and it stops once 32765 is stored. That makes 100 + 1000 + 1000 + 766 =
		// 2866 values, exactly the array length.
		short k = 0; 
		short l = 0;
		do {
			potion_types[l++] = k++;
			if (k == 100) k = 8000;
			if (k == 9000) k = 16000;
			if (k == 17000) k = 32000;
		} while (k != 32766);

		// potion_amt[j] totals how many potions with data value potion_types[j] were found.
		int[] potion_amt = new int[potion_types.length];
		Player p = e.getPlayer();
		// Slots are cleared by index into this snapshot. The picked-up item is not yet in the
		// inventory when this event fires, so it is not counted. Plug-in potions keep their slots,
		// as a rebuilt stack would lose their NBT key, name and lore.
		ItemStack[] inventory_contents = p.getInventory().getContents();

		for(int i = 0; i < inventory_contents.length; i++) {
			ItemStack item = inventory_contents[i]; 
			if(item != null && item.getType().equals(Material.POTION) && !new NBTItem(item).hasKey(Potions.getCore().getNmsItem())) {
				short potion_type = item.getDurability();
				for(int j = 0; j < potion_types.length; j++){
					// Data values are unique in the table, so each slot matches at most once; a
					// potion whose value is outside the table is neither counted nor cleared.
					if(potion_type == potion_types[j]){
						// Store # of potions
						potion_amt[j] += item.getAmount();
						// Remove potion from inventory
						p.getInventory().clear(i);
					} // end if
				} // end j loop
			} // end if
		} // end i loop

		// Update inventory with proper potion amounts
		for(int j = 0; j < potion_types.length; j++){
			// Each data value found is given back as one new stack request for its total, with no
			// name or lore.
			if(potion_amt[j] > 0) {
				ItemStack potions = new ItemStack(Material.POTION, potion_amt[j], potion_types[j]);
				p.getInventory().addItem(potions);
			}
		} 
	}

	
	@EventHandler
	public void onLightningDamage(EntityDamageEvent e) {
		if(e.getCause().equals(EntityDamageEvent.DamageCause.LIGHTNING)) {
			if(FileManager.getConfig().getBoolean("Item.light.control")) {
				Random random = new Random();
				// The damage is uniform between min-damage and max-damage; with 2 and 6 and a draw
				// of 0.5, it is 0.5 * (6 - 2) + 2 = 4.
				double finaldamage = (random.nextDouble() * (FileManager.getConfig().getDouble("Item.light.max-damage") - FileManager.getConfig().getDouble("Item.light.min-damage")))+FileManager.getConfig().getDouble("Item.light.min-damage");
				e.setDamage(finaldamage);
			}
		}
	}
	
	@EventHandler
	public void onPotionConsume(PlayerItemConsumeEvent e) {
		if(e.getItem() != null && e.getItem().getType() != Material.AIR) {
			NBTItem nbti = new NBTItem(e.getItem());
			if(nbti.hasKey(Potions.getCore().getNmsItem())) {
				// Cancelled before the permission check, so a plugin potion is never drunk the
				// vanilla way, even when the check fails. The cooldown was counted once already,
				// by the right-click in potionInteract.
				e.setCancelled(true);
				if(!PotionAPI.getInstance().chechPermission(e.getPlayer(), nbti.getString(Potions.getCore().getNmsItem()))) return;
				// Only the drinker is affected, and one of the consumed item is removed through
				// ItemManager before the optional bottle is given.
				List<LivingEntity> affectedEntity = new ArrayList<>();
				affectedEntity.add(e.getPlayer());
				PotionAPI.getInstance().potionEffect(affectedEntity, nbti.getString(Potions.getCore().getNmsItem()), e.getPlayer());		
				ItemManager.getInstance().removeItem(e.getItem(), e.getPlayer(), 1);	
				if(FileManager.getConfig().getBoolean("Item.potion.give-bottle")) {
					ItemStack bottle = new ItemStack(Material.GLASS_BOTTLE, 1);
					e.getPlayer().getInventory().addItem(bottle);
				}
			}
		}
	}
	
	@EventHandler
	public void potionInteract(PlayerInteractEvent e) {
		if(e.getItem() != null) {
			NBTItem nbti = new NBTItem(e.getItem());
			if(nbti.hasKey(Potions.getCore().getNmsItem())) {
				if(e.getItem().getType().name().equals("MUSHROOM_SOUP")) {
					// Instant soup applies only while the player is below max health or below a
					// food level of 20; otherwise the click is left unhandled here.
					if(FileManager.getConfig().getBoolean("Item.soup.instant") && (e.getPlayer().getHealth() < e.getPlayer().getMaxHealth() || e.getPlayer().getFoodLevel() < 20)) {
						e.setCancelled(true);
						// The cancel comes first, so a refused click still does nothing vanilla,
						// and permission is checked before the cooldown.
						if(!PotionAPI.getInstance().chechPermission(e.getPlayer(), nbti.getString(Potions.getCore().getNmsItem()))) return;
						if(!PotionAPI.getInstance().chechCooldown(e.getPlayer(), nbti.getString(Potions.getCore().getNmsItem()))) return;
						List<LivingEntity> affectedEntity = new ArrayList<>();
						affectedEntity.add(e.getPlayer());
						PotionAPI.getInstance().potionEffect(affectedEntity, nbti.getString(Potions.getCore().getNmsItem()), e.getPlayer());		
						ItemManager.getInstance().removeItem(e.getItem(), e.getPlayer(), 1);
						if(FileManager.getConfig().getBoolean("Item.soup.give-bowl")) {
							ItemStack bowl = new ItemStack(Material.BOWL, 1);
							e.getPlayer().getInventory().addItem(bowl);
						}
					}
				}else {
					if(nbti.hasKey(Potions.getCore().getNmsItem())) {
						// Matches POTION and any material whose name contains POTION, such as
						// SPLASH_POTION on versions that have it.
						if(e.getItem().getType() == Material.POTION || e.getItem().getType().name().contains("POTION")) {
							// The cooldown is tested first, so permission is checked only when the
							// cooldown passes. If both pass, the click is left alone, and drinking
							// or splashing is then handled by onPotionConsume or onPotionSplash.
							if(!PotionAPI.getInstance().chechCooldown(e.getPlayer(), nbti.getString(Potions.getCore().getNmsItem())) || !PotionAPI.getInstance().chechPermission(e.getPlayer(), nbti.getString(Potions.getCore().getNmsItem()))){
								e.setCancelled(true);
								return;
					        }
						}
					}
				}
			}
		}
	}

}
