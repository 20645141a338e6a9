/*
 * Drives the plug-in end to end through a CraftServer: each test sends System.out into a buffer,
 * starts the server in a fresh temporary folder, enables the plug-in, then types console lines and
 * checks the printed text, the files under plugins/UPotions or the plug-in's APIs. Lines such as
 * join, as, use, show, set, strike and pickup act on named players, and a message sent to a player
 * is printed behind that player's name in brackets. The run helper clears the buffer first, so
 * each assertion sees only its own lines' output.
 */
package me.ulrich.potions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import me.ulrich.potions.listerns.PotionListerns;
import me.ulrich.potions.manager.CooldownAPI;
import me.ulrich.potions.manager.FileManager;
import me.ulrich.potions.manager.PotionManager;
import me.ulrich.potions.nms.NBTItem;
import me.ulrich.potions.nms.NBTTileEntity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.util.CraftMagicNumbers;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test starts the stand-in server in a new folder, enables the plug-in and types console lines. */
public class PotionsTest {

	/**
	 * A new empty folder for each test, so the plug-in writes its default config.yml and
	 * potions.yml afresh and no test sees another's edits.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private CraftServer server;

	@Before
	public void start() throws ReflectiveOperationException {
		// Autoflush puts each print into the buffer at once; redirecting before the server is
		// built captures the enable messages, which the first test reads without calling run.
		System.setOut(new PrintStream(out, true));
		server = new CraftServer(folder.getRoot());
		// Loading goes through the test's own class loader, and only enabling writes the default
		// files and loads the potions.
		server.loadPlugin(getClass().getClassLoader());
		server.enablePlugins();
	}

	@After
	public void stop() {
		// Disabling before restoring the console lets its output land in the buffer too, and
		// everything captured is then echoed.
		server.disablePlugins();
		System.setOut(stdout);
		System.out.print(out);
	}

	/** Runs the lines at the console and returns what they printed. */
	private String run(String... lines) {
		// Drops earlier output, including that of start, so the returned text belongs to these
		// lines only.
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString();
	}

	private File file(String name) {
		return new File(folder.getRoot(), "plugins/UPotions/" + name);
	}

	private void write(String name, String text) throws IOException {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void enableWritesDefaultsKeepsAnExistingConfigAndDisableClears() throws Exception {
		String started = out.toString();
		assertTrue(started.contains("[UPotions] Packet version: 1.12"));
		assertTrue(started.contains("[UPotions] Loaded 4 potions."));
		assertTrue(read("potions.yml").contains("SPLASH_POTION"));
		server.disablePlugins();
		assertTrue(PotionManager.getInstance().getPotionsList().isEmpty());

		// A hand-written config with its own tag; start then builds a second server on the same
		// folder, the first one being disabled already.
		write("config.yml", "Config:\n  tag: '[Mine] '\nMessages:\n  no_permission: '%tag%no'\n");
		start();
		// %tag% is replaced by the configured '[Mine] ', giving '[Mine] no'.
		assertEquals("[Mine] no", FileManager.getConfig().getText("Messages.no_permission"));
		assertTrue(read("config.yml").startsWith("Config:\n  tag: '[Mine] '"));
	}

	@Test
	public void helpForNoUnknownOrHelpArgumentAndOnlyForAdmins() {
		String help = run("/upotions help");
		assertTrue(help.startsWith("---- UPotions ----\n/upotions reload - Reloads config.yml and potions.yml.\n"));
		assertTrue(help.contains("/upotions givepotion <player> <potion> [amount] - Gives a player a potion.\n"));
		// The alias and an unknown subcommand print the same help; help with an extra argument
		// gets its usage line instead.
		assertEquals(help, run("/upotion"));
		assertEquals(help, run("/upotions nothing"));
		assertEquals("[UPotions] Usage: /upotions help\n", run("/upotions help me"));
		assertEquals("[Bob] [UPotions] You do not have permission.\n", run("join Bob", "as Bob /upotions help"));
	}

	@Test
	public void reloadReadsEditedFiles() throws IOException {
		write("potions.yml", read("potions.yml").replace("speed:", "fast:"));
		write("config.yml", read("config.yml").replace("max: 64", "max: 3"));
		assertEquals("[UPotions] Loaded 4 potions.\n[UPotions] Config and potions reloaded.\n", run("/upotions reload"));
		assertTrue(PotionAPI.getInstance().hasPotion("fast"));
		assertFalse(PotionAPI.getInstance().hasPotion("speed"));
		// Reload writes the configured stack size, here 3, into the server's POTION item, read
		// back through CraftMagicNumbers.
		assertEquals(3, CraftMagicNumbers.getItem(Material.POTION).getMaxStackSize());
		assertEquals("[UPotions] Usage: /upotions reload\n", run("/upotions reload now"));
	}

	@Test
	public void listpotionsShowsEveryLineWithoutATrailingSeparator() throws IOException {
		String list = run("/upotions listpotions");
		// The space before each newline is part of the expected text.
		assertTrue(list.contains("speed (POTION, cooldown 10s): SPEED 30 1, JUMP 30 0 \n"));
		assertTrue(list.contains("storm (POTION, cooldown 0s): CLEAR-ALL  , THUNDER 1 , NIGHT_VISION 60 0 \n"));
		assertTrue(list.startsWith("---- Potions ----\n") && list.endsWith("--------------\n"));
		write("potions.yml", "Potions: {}\n");
		assertTrue(run("/upotions reload", "/upotions listpotions").contains("No potions are loaded.\n"));
	}

	@Test
	public void givepotionBuildsTheTaggedItemAndReportsErrors() {
		String given = run("join Steve", "join Ann UPotions.admin", "as Ann /upotions givepotion Steve speed 2", "show Steve");
		assertTrue(given.contains("[Steve] [UPotions] You received 2 speed.\n[Ann] [UPotions] You gave 2 speed to Steve.\n"));
		// Besides name, lore, enchants and flags from potions.yml, the item carries the potion id
		// under the UPotions-item NBT key.
		assertTrue(given.contains("slot 0: POTION x2, data 0, name Speed Potion, lore [Run fast, jump high.], enchants [DURABILITY;1], "
				+ "flags [HIDE_ENCHANTS], nbt {UPotions-item=speed}"));
		// Without an amount one potion is given, and from the console only the receiver is told.
		assertEquals("[Steve] [UPotions] You received 1 storm.\n", run("/upotions givepotion Steve storm"));
		assertTrue(run("show Steve").contains("slot 1: POTION x1, data 1, name Storm Potion"));
		assertEquals("[UPotions] Player not found.\n", run("/upotions givepotion Bob speed"));
		assertEquals("[UPotions] That potion does not exist.\n", run("/upotions givepotion Steve nothing"));
		String usage = "[UPotions] Usage: /upotions givepotion <player> <potion> [amount]\n";
		// A non-number amount gives the usage line before the unknown player or potion is
		// reported.
		assertEquals(usage, run("/upotions givepotion Bob nothing two"));
		assertEquals(usage, run("/upotions givepotion Steve"));
	}

	@Test
	public void drinkingAppliesTheEffectsOncePerCooldown() {
		String drunk = run("join Steve", "/upotions givepotion Steve speed 3", "use Steve 0", "show Steve");
		assertTrue(drunk.contains("[Steve] [UPotions] You used Speed Potion.\n"));
		// The configured 30 seconds become 30 × 20 = 600 ticks, and the amplifiers are taken as
		// written.
		assertTrue(drunk.contains("effect SPEED, duration 600, amplifier 1\n  effect JUMP, duration 600, amplifier 0\n"));
		// The stack drops from 3 to 2 and an empty bottle goes into the next slot.
		assertTrue(drunk.contains("slot 0: POTION x2") && drunk.contains("slot 1: GLASS_BOTTLE x1"));
		// A second drink within the 10-second cooldown is refused; a third right after prints
		// nothing and uses nothing.
		assertEquals("[Steve] [UPotions] Wait 10 seconds to use this potion again.\n", run("use Steve 0"));
		assertEquals("", run("use Steve 0"));
		assertTrue(run("show Steve").contains("slot 0: POTION x2"));

		// Ann holds the bypass permission, so her second drink straight after the first still
		// works.
		run("join Ann UPotions.cooldown.bypass", "/upotions givepotion Ann speed 2", "use Ann 0");
		assertTrue(run("use Ann 0", "show Ann").contains("You used Speed Potion.") );
	}

	@Test
	public void cooldownEndsWhenItsTimeIsUp() throws InterruptedException {
		UUID id = UUID.randomUUID();
		// Right after start 0 whole seconds have passed, so 1 − 0 = 1 is left; after a one-second
		// sleep 1 − 1 = 0, so isInCooldown answers false and removes the entry.
		new CooldownAPI(id, "speed", 1).start();
		assertTrue(CooldownAPI.isInCooldown(id, "speed"));
		assertEquals(1, CooldownAPI.getTimeLeft(id, "speed"));
		Thread.sleep(1000);
		assertFalse(CooldownAPI.isInCooldown(id, "speed"));
	}

	@Test
	public void permissionUseStopsTheRightClickUnlessHeldOrBypassed() {
		// Steve holds no permissions, so the storm drink is refused and the potion stays in slot
		// 0.
		String refused = run("join Steve", "/upotions givepotion Steve storm", "use Steve 0", "show Steve");
		assertTrue(refused.contains("[Steve] [UPotions] You do not have permission to use this potion.\n"));
		assertTrue(refused.contains("slot 0: POTION x1, data 1, name Storm Potion"));
		String drunk = run("join Ann UPotions.potion.storm", "join Bea UPotions.use_permission.bypass", "/upotions givepotion Ann storm",
				"/upotions givepotion Bea storm", "use Ann 0", "use Bea 0", "show Ann", "show Bea");
		// Two matches split the text into three pieces; this count holds because text follows each
		// match, so no trailing empty piece is dropped. NIGHT_VISION's 60 seconds are 1200 ticks.
		assertEquals(2, drunk.split("effect NIGHT_VISION, duration 1200, amplifier 0\n  slot 0: GLASS_BOTTLE x1").length - 1);
	}

	@Test
	public void effectLinesKeepDefaultsCapCureAndSkipUnknownNames() throws IOException {
		// SPEED has no fields, JUMP has non-number ones, CURE takes 5, and FLYING is no effect
		// name, so reload warns about it and skips it.
		write("potions.yml", "Potions:\n  odd:\n    effects: [SPEED, 'JUMP;x;y', 'CURE;5', 'FLYING;1;1']\n"
				+ "    item: {material: POTION, amount: 1, name: Odd}\n");
		String drunk = run("/upotions reload", "join Steve", "set Steve 14 18", "/upotions givepotion Steve odd", "use Steve 0", "show Steve");
		assertTrue(drunk.contains("[UPotions] CAUTION: [FLYING] is not a valid potion in odd\n"));
		// Health goes from 14 to the 20 cap and food from 18 to 19; SPEED and JUMP both get
		// duration 20 and amplifier 1, so bad fields act like missing ones.
		assertTrue(drunk.contains("Steve: health 20.0, food 19\n  effect SPEED, duration 20, amplifier 1\n  effect JUMP, duration 20, amplifier 1\n"));
	}

	public static class Canceller implements Listener {
		@EventHandler
		public void cancel(PotionSplashEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	public void splashAppliesToTheHitEntitiesOrTellsOfNoEffect() {
		// The name after the slot is the entity the thrown potion hits.
		String thrown = run("join Steve", "join Alex", "/upotions givepotion Steve poison 3", "use Steve 0 Alex", "show Alex", "show Steve");
		assertTrue(thrown.contains("Alex: health 20.0, food 20\n  effect POISON, duration 100, amplifier 0\n"));
		assertTrue(thrown.contains("GLASS_BOTTLE x1"));
		assertEquals("[Steve] [UPotions] The potion had no effect.\n", run("use Steve 1"));
		Bukkit.getPluginManager().registerEvents(new Canceller(), Potions.getCore());
		// With every splash cancelled, even a hit on Steve himself has no effect; slot lines are
		// stripped so only the message and his status are compared.
		assertEquals("[Steve] [UPotions] The potion had no effect.\nSteve: health 20.0, food 20\n", run("use Steve 2 Steve", "show Steve").replaceAll("  slot.*\n", ""));
	}

	@Test
	public void instantSoupCuresAndGivesABowl() {
		// Health 10 and food 5 both rise by 6, to 16 and 11, and the soup is swapped for a bowl in
		// the same slot.
		String eaten = run("join Steve", "/upotions givepotion Steve soup", "set Steve 10 5", "use Steve 0", "show Steve");
		assertTrue(eaten.contains("[Steve] [UPotions] You used Instant Soup.\nSteve: health 16.0, food 11\n  slot 0: BOWL x1,"));
	}

	@Test
	public void pickupMergesPlainPotionStacksByDataValue() {
		run("join Steve", "/upotions givepotion Steve speed");
		Bukkit.getPlayer("Steve").getInventory().setItem(3, new ItemStack(Material.POTION, 1));
		Bukkit.getPlayer("Steve").getInventory().setItem(4, new ItemStack(Material.POTION, 1));
		// Picking up one plain data-0 potion gathers the plain ones into a stack of 3 in slot 1,
		// while the tagged speed potion in slot 0 stays apart.
		String merged = run("pickup Steve potion 1 0", "show Steve");
		assertTrue(merged.contains("nbt {UPotions-item=speed}\n  slot 1: POTION x3, data 0, name null, lore null, enchants [], flags [], nbt null\n"));
		ItemStack input = new ItemStack(Material.POTION, 40);
		ItemStack target = new ItemStack(Material.POTION, 30);
		// Merging 40 into 30 fills the target to 64 and leaves 40 − 34 = 6 in the input.
		new PotionListerns().mergeItems(input, target);
		assertEquals(6, input.getAmount());
		assertEquals(64, target.getAmount());
	}

	@Test
	public void lightningDamageIsDrawnBetweenTheBoundsWhenControlled() throws IOException {
		// From 20 health, a result above 14 and at most 18 means the strike took at least 2 and
		// less than 6; the config's Item.light.max-damage is 6.0.
		run("join Steve", "strike Steve");
		double health = Bukkit.getPlayer("Steve").getHealth();
		assertTrue(health > 14 && health <= 18);
		write("config.yml", read("config.yml").replace("control: true", "control: false"));
		run("/upotions reload", "set Steve 20 20", "strike Steve");
		// With control off, the strike always takes a fixed 5.
		assertEquals(15, Bukkit.getPlayer("Steve").getHealth(), 0);
	}

	@Test
	public void potionApiServesOtherPlugins() {
		PotionAPI api = PotionAPI.getInstance();
		run("join Alex");
		Player alex = Bukkit.getPlayer("Alex");
		assertTrue(api.hasPotion("speed") && !api.hasPotion("nothing"));
		assertEquals(Material.SPLASH_POTION, api.getPotionItemStack("poison").getType());
		assertNull(api.getPotionItemStack("nothing"));
		// Each listed entity gets the effect; with an empty list the no-effect message goes to the
		// player passed last.
		api.potionEffect(Arrays.<LivingEntity>asList(alex), "poison", alex);
		assertEquals("POISON", alex.getActivePotionEffects().iterator().next().getType().getName());
		assertEquals("[Alex] [UPotions] The potion had no effect.\n", captured(() -> api.potionEffect(Arrays.<LivingEntity>asList(), "poison", alex)));
		// The first check passes and starts the cooldown, so the second one fails at once.
		assertTrue(api.chechCooldown(alex, "speed") && !api.chechCooldown(alex, "speed"));
		assertFalse(api.chechPermission(alex, "storm"));
		assertEquals(CraftMagicNumbers.class, api.getNMSClass("org.bukkit.craftbukkit", "util.CraftMagicNumbers"));
		assertNull(api.getNMSClass("net.minecraft.server", "Nothing"));
		// With the legacy prefix set, a lower-case name still resolves to POTION and an unknown
		// one falls back to STONE.
		Potions.getCore().setLEGACY("LEGACY_");
		assertEquals(Material.POTION, api.parseLegacy("potion"));
		assertEquals(Material.STONE, api.parseLegacy("nothing"));
	}

	private String captured(Runnable action) {
		out.reset();
		action.run();
		return out.toString();
	}

	@Test
	public void nbtKeysLiveOnCopiesAndSurviveTheInventory() {
		ItemStack item = new ItemStack(Material.POTION);
		NBTItem nbt = new NBTItem(item);
		nbt.setString("key", "value");
		// NBTItem works on a copy: the original stack stays untagged, and getItem returns the
		// tagged copy.
		assertFalse(new NBTItem(item).hasKey("key"));
		assertEquals("value", new NBTItem(nbt.getItem()).getString("key"));
		run("join Steve");
		Player steve = Bukkit.getPlayer("Steve");
		steve.getInventory().addItem(nbt.getItem());
		assertEquals("value", new NBTItem(steve.getInventory().getItem(0)).getString("key"));
		// An untagged potion does not match the tagged one, so it is left over at index 0;
		// removing the tagged copy leaves nothing over.
		assertTrue(steve.getInventory().removeItem(new NBTItem(item).getItem()).containsKey(0));
		assertTrue(steve.getInventory().removeItem(nbt.getItem()).isEmpty());

		World world = steve.getLocation().getWorld();
		BlockState block = new BlockState() {
			public World getWorld() {
				return world;
			}

			public int getX() {
				return 1;
			}

			public int getY() {
				return 2;
			}

			public int getZ() {
				return 3;
			}
		};
		// Each NBTTileEntity here is new, so the key read back at the end was kept by the world's
		// block entity at 1, 2, 3, not by a wrapper.
		assertFalse(new NBTTileEntity(block).hasKey("key"));
		new NBTTileEntity(block).setString("key", "chest");
		assertEquals("chest", new NBTTileEntity(block).getString("key"));
	}

	@Test
	public void fileManagerAnswersForPresentAndMissingKeys() throws IOException {
		FileManager config = FileManager.getConfig();
		assertEquals("\u00A7b[UPotions]\u00A7r \u00A7cYou do not have permission.", config.getText("Messages.no_permission"));
		// A missing key gives its path in braces, in red, while getKey gives null for it.
		assertEquals("\u00A7c{Messages.nothing}", config.getText("Messages.nothing"));
		assertNull(config.getKey("Messages.nothing"));
		assertTrue(config.getBoolean("Item.stack.change") && !config.getBoolean("Item.nothing"));
		assertEquals(3, config.getInteger("Config.ant-flood-time"));
		assertEquals(6.0, config.getDouble("Item.light.max-damage"), 0);
		assertEquals("[\u00A7cNot Key {Item.nothing}]", config.getSection("Item.nothing").toString());
		assertTrue(config.getTextList("Item.nothing").isEmpty());
		assertNull(config.getObject("Item.nothing"));
		write("config.yml", "Config:\n  tag: x\n");
		config.reload();
		assertEquals(0, config.getInteger("Config.ant-flood-time"));
		config.save();
		// Saving writes the loaded content back without adding the missing defaults.
		assertEquals("Config:\n  tag: x\n", read("config.yml"));
	}
}
