// Stand-in for CraftBukkit 1.12 (stubs/), not the real server: only what UPotions and the console need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;

/**
 * A console server: loads the plugin jars in plugins/, enables them, then runs the console lines
 * that the README lists until "stop" or the end of input, and disables them.
 */
public final class CraftServer implements Server {

	private final File folder;
	private final PluginManager pluginManager = new SimplePluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CraftWorld world = new CraftWorld();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		jars = jars == null ? new File[0] : jars;
		Arrays.sort(jars);
		for (File jar : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader()));
		}
		server.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.console(line);
		}
		server.disablePlugins();
	}

	/** Creates the main class that the loader's plugin.yml names. */
	public void loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		String main = YamlConfiguration.loadConfiguration(
				new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)).getString("main");
		plugins.add((JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance());
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins) {
			System.out.println("Enabling " + plugin.getName());
			plugin.onEnable();
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			System.out.println("Disabling " + plugin.getName());
			plugin.onDisable();
		}
	}

	/** Runs one console line; a line that fails is reported, and the console goes on. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			Player player = words.length > 1 ? getPlayer(words[1]) : null;
			switch (words[0]) {
			case "":
				break;
			case "join":
				List<String> permissions = Arrays.asList(words).subList(2, words.length);
				players.put(words[1].toLowerCase(), new CraftPlayer(words[1], new Location(world, players.size() * 10, 64, 0), permissions));
				break;
			case "as":
				dispatchCommand(player, line.trim().split("\\s+", 3)[2].substring(1));
				break;
			case "use":
				use(player, Integer.parseInt(words[2]), Arrays.asList(words).subList(3, words.length));
				break;
			case "pickup":
				ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1,
						words.length > 4 ? Short.parseShort(words[4]) : 0);
				if (!call(new PlayerPickupItemEvent(player))) {
					player.getInventory().addItem(item);
				}
				break;
			case "set":
				player.setHealth(Double.parseDouble(words[2]));
				player.setFoodLevel(Integer.parseInt(words[3]));
				break;
			case "strike":
				world.strikeLightning(player.getLocation());
				break;
			case "show":
				show(player);
				break;
			default:
				if (!words[0].startsWith("/")) {
					throw new IllegalArgumentException("unknown console line");
				}
				dispatchCommand(console, line.trim().substring(1));
			}
		} catch (RuntimeException ex) {
			System.out.println("Cannot run '" + line + "': " + ex);
		}
	}

	/** The right-click, then the throw of a splash potion or the drink of a potion or soup. */
	private void use(Player player, int slot, List<String> targets) {
		ItemStack item = player.getInventory().getItem(slot);
		if (item == null || call(new PlayerInteractEvent(player, item))) {
			return;
		}
		if (item.getType() == Material.SPLASH_POTION) {
			ItemStack thrown = item.clone();
			thrown.setAmount(1);
			takeOne(player, slot);
			List<LivingEntity> affected = new ArrayList<>();
			for (String target : targets) {
				affected.add(getPlayer(target));
			}
			// Only handlers act on the splash: unlike the real server, no potion effects reach the
			// targets afterwards, even when no handler cancels the event.
			pluginManager.callEvent(new PotionSplashEvent(new ThrownPotion() {
				public ItemStack getItem() {
					return thrown.clone();
				}

				public ProjectileSource getShooter() {
					return player;
				}
			}, affected));
		} else if ((item.getType() == Material.POTION || item.getType() == Material.MUSHROOM_SOUP)
				&& !call(new PlayerItemConsumeEvent(player, item))) {
			// Only the item is taken: the real server also applies the potion's effects or the
			// soup's food and gives back a glass bottle or a bowl.
			takeOne(player, slot);
		}
	}

	/** Returns whether a handler cancelled the event. */
	private boolean call(PlayerEvent event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private static void takeOne(Player player, int slot) {
		ItemStack item = player.getInventory().getItem(slot);
		item.setAmount(item.getAmount() - 1);
		player.getInventory().setItem(slot, item.getAmount() > 0 ? item : null);
	}

	private static void show(Player player) {
		System.out.println(player.getName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel());
		player.getActivePotionEffects().forEach(effect -> System.out.println("  effect " + effect.getType().getName()
				+ ", duration " + effect.getDuration() + ", amplifier " + effect.getAmplifier()));
		ItemStack[] contents = player.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				ItemMeta meta = contents[slot].getItemMeta();
				List<String> enchants = new ArrayList<>();
				meta.getEnchants().forEach((enchant, level) -> enchants.add(enchant.getName() + ";" + level));
				System.out.println(ChatColor.stripColor("  slot " + slot + ": " + contents[slot].getType() + " x" + contents[slot].getAmount()
						+ ", data " + contents[slot].getDurability() + ", name " + meta.getDisplayName() + ", lore " + meta.getLore()
						+ ", enchants " + enchants + ", flags " + meta.getItemFlags() + ", nbt " + CraftItemStack.asNMSCopy(contents[slot]).getTag()));
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Only plugin commands are found, and the first plugin in load order that has the name
		// wins; the real server also has built-in commands.
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/**
	 * Exact name, case ignored; Bukkit's getPlayer(String) also accepts a name prefix that picks
	 * out one online player.
	 */
	@Override
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * The live values of the player map; the real server hands out an unmodifiable view.
	 */
	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public File getWorldContainer() {
		return folder;
	}
}
