/*
 * Runs the staff command for the potion plugin. Senders without UPotions.admin get a refusal, and
 * an empty or unknown first argument re-dispatches "upotions help". The reload, listpotions,
 * givepotion and help branches each check their argument count before doing any work. Every reply
 * text comes from FileManager.getConfig(), and a wrong argument count answers with the error_usage
 * text followed by the usage line stored under Messages.help.staff.<first argument>. Potions are
 * looked up by id in PotionManager's list and through PotionAPI, and reload rebuilds that list
 * through PotionManager.loadPotions.
 */
package me.ulrich.potions.commands;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.ulrich.potions.PotionAPI;
import me.ulrich.potions.manager.FileManager;
import me.ulrich.potions.manager.PotionManager;
import me.ulrich.potions.packet.PotObjects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UPotionCommand implements CommandExecutor {
	
	/**
	 * Every path returns true, so Bukkit never prints the command's own usage text; all errors are
	 * reported through config messages instead.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if(!sender.hasPermission("UPotions.admin")) {
			sender.sendMessage(FileManager.getConfig().getText("Messages.no_permission"));
			return true;
		}
		if(args.length == 0) {
			Bukkit.dispatchCommand(sender, "upotions help");
		}else if(args[0].equalsIgnoreCase("reload")) {
			if(args.length != 1) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.error_usage") + FileManager.getConfig().getText("Messages.help.staff."+args[0]+".usage"));
				return true;
			}
			// Both files are reloaded before the potion list is rebuilt and registerMaxsize is
			// called, and the success message is sent only after all four steps return.
			FileManager.getConfig().reload();
			FileManager.getPotions().reload();
			PotionManager.getInstance().loadPotions();
			PotionAPI.getInstance().registerMaxsize();
			sender.sendMessage(FileManager.getConfig().getText("Messages.reloaded_config"));
		}else if(args[0].equalsIgnoreCase("listpotions")) {
			if(args.length != 1) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.error_usage") + FileManager.getConfig().getText("Messages.help.staff."+args[0]+".usage"));
				return true;
			}
			sender.sendMessage(FileManager.getConfig().getText("Messages.list.potions.header"));
			HashMap<String,PotObjects> list = PotionManager.getInstance().getPotionsList();
			// An empty list puts the single empty message between header and footer instead of any
			// entries.
			if(list.size() >= 1) {
				Iterator<Map.Entry<String, PotObjects>> listIterator = list.entrySet().iterator();
				while (listIterator.hasNext()) {
					Map.Entry<String,PotObjects> potion = listIterator.next();
					StringBuilder effects = new StringBuilder();
					String format = FileManager.getConfig().getText("Messages.list.potions.format");
					// Effect text is built only when the format uses %eff-format%; otherwise the
					// effects are skipped.
					if(format.contains("%eff-format%")) {
						int i = 1;
						for(String eff : potion.getValue().getEffects()) {
							// Each effect string gives up to three ';'-separated parts, for example
							// "SPEED;30;2" giving effect SPEED, time 30 and multiplier 2; missing
							// parts, as in "CLEAR-ALL" or "THUNDER;2", are left empty.
							String[] splited = (eff + ";;").split(";", -1);
							String effformat = FileManager.getConfig().getText("Messages.list.potions.eff-format");
							effformat = effformat.replace("%effect%", splited[0]);
							effformat = effformat.replace("%time%", splited[1]);
							effformat = effformat.replace("%multiplier%", splited[2]);
							// i counts effects from 1, so this test is true only for the last
							// effect, and every comma in that effect's formatted text is removed.
							// With eff-format "%effect% %time%s, " and the effects SPEED;30;2 then
							// JUMP;10;1, the result is "SPEED 30s, JUMP 10s ".
							if(i++ == potion.getValue().getEffects().size()) {
								effformat = effformat.replace(",", "");
							}
							effects.append(effformat);
							
						}
					}
					// Placeholders are filled after the effects are built, and the whole line is
					// coloured through getColor rather than getText.
					format = format.replace("%name%", potion.getValue().getId());
					format = format.replace("%type%", potion.getValue().getItemstack().getMaterial());
					format = format.replace("%cooldown%", String.valueOf(potion.getValue().getCooldownUse()));
					format = format.replace("%eff-format%", effects.toString());
					sender.sendMessage(FileManager.getConfig().getColor(format));	
				}
			}else {
				sender.sendMessage(FileManager.getConfig().getText("Messages.list.potions.empty"));
			}
			sender.sendMessage(FileManager.getConfig().getText("Messages.list.potions.footer"));
		}else if(args[0].equalsIgnoreCase("givepotion")) {
			// Expects givepotion <player> <potion id> with an optional amount, which means three
			// or four arguments.
			if(args.length < 3 || args.length > 4) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.error_usage") + FileManager.getConfig().getText("Messages.help.staff."+args[0]+".usage"));
				return true;
			}
			Player player = null;
			PotObjects type = null;
			int amount = 1;
			// A failed player or potion lookup is swallowed and leaves the value null, which the
			// checks below then report.
			try {
				player = Bukkit.getPlayer(args[1]);
			}catch(Exception e) {}
			
			try {
				if(PotionAPI.getInstance().hasPotion(args[2])) {
					type = PotionManager.getInstance().getPotionsList().get(args[2]);
				}
			}catch(Exception e) {}
			// The amount is parsed before the player and potion are checked, so a non-numeric
			// amount gets the usage reply even when the player is also unknown.
			if(args.length == 4) {
				try {
					amount = Integer.parseInt(args[3]);
				}catch(Exception e) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.error_usage") + FileManager.getConfig().getText("Messages.help.staff."+args[0]+".usage"));
					return true;
				}
				
			}
			if(player == null) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.player_not_found"));
				return true;
			}
			
			if(type == null) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.invalid_potion_type"));
				return true;
			}
			ItemStack givepotion = PotionAPI.getInstance().getPotionItemStack(type.getId());
			// A resolved potion whose item comes back null or AIR is reported as an invalid type
			// as well.
			if(givepotion == null || givepotion.getType() == Material.AIR) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.invalid_potion_type"));
				return true;
			}
			givepotion.setAmount(amount);
			// What does not fit in the inventory is dropped where the player stands.
			for(ItemStack rest : player.getInventory().addItem(givepotion).values()) {
				player.getLocation().getWorld().dropItem(player.getLocation(), rest);
			}
			player.sendMessage(FileManager.getConfig().getText("Messages.received_potion").replace("%name%", type.getId()).replace("%amount%", String.valueOf(amount)));
			try {
				// The giver gets a confirmation only when it is a player other than the receiver.
				// Console senders and players giving to themselves see only the receiver's
				// message.
				if(sender instanceof Player) {
					if(!sender.equals(player)) {
						sender.sendMessage(FileManager.getConfig().getText("Messages.send_potion").replace("%name%", type.getId()).replace("%amount%", String.valueOf(amount)).replace("%player%", player.getName()));
					}
				}
			}catch(Exception e) {}
			
		}else if(args[0].equalsIgnoreCase("help")) {
			if(args.length != 1) {
				sender.sendMessage(FileManager.getConfig().getText("Messages.error_usage") + FileManager.getConfig().getText("Messages.help.staff."+args[0]+".usage"));
				return true;
			}
			sender.sendMessage(FileManager.getConfig().getText("Messages.header_help_staff"));
			// Each key under Messages.help.staff becomes one line: its usage, then the
			// help_separer text, then its text. A missing or empty usage or text is left out,
			// while the separator is always kept.
			Set<String> list = FileManager.getConfig().getSection("Messages.help.staff");
			Iterator<String> listIterator = list.iterator();
			while (listIterator.hasNext()) {
				String text = listIterator.next();
				StringBuilder printtext = new StringBuilder();
				try {
					if(FileManager.getConfig().getKey("Messages.help.staff."+text+".usage") != null && !FileManager.getConfig().getKey("Messages.help.staff."+text+".usage").isEmpty()) {
						printtext.append(FileManager.getConfig().getKey("Messages.help.staff."+text+".usage"));
					}
				}catch(Exception e) {e.printStackTrace();}
				printtext.append(FileManager.getConfig().getKey("Messages.help_separer"));	
				try {
					if(FileManager.getConfig().getKey("Messages.help.staff."+text+".text") != null && !FileManager.getConfig().getKey("Messages.help.staff."+text+".text").isEmpty()) {
						printtext.append(FileManager.getConfig().getKey("Messages.help.staff."+text+".text"));
					}
				}catch(Exception e) {e.printStackTrace();}
				if(printtext != null) {
					sender.sendMessage(FileManager.getConfig().getColor(printtext.toString()));
				}
			}						
		}else {
			Bukkit.dispatchCommand(sender, "upotions help");
		}
		return true;
	}

}
