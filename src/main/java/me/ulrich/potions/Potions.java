/*
 * Acts as the plugin entry point and holds the shared singletons that the other classes reach
 * through getCore(). On enable it loads the config files, registers the command and listener,
 * detects the server version, creates the managers and the API, loads the potions and applies the
 * configured stack sizes. The version check also sets the LEGACY prefix that PotionAPI.parseLegacy
 * reads.
 */
package me.ulrich.potions;

import me.ulrich.potions.commands.UPotionCommand;
import me.ulrich.potions.listerns.PotionListerns;
import me.ulrich.potions.manager.FileManager;
import me.ulrich.potions.manager.ItemManager;
import me.ulrich.potions.manager.PotionManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Potions extends JavaPlugin {

	private static Potions core;

	private PotionAPI potionAPI;

	private PotionManager potionManager;

	private ItemManager itemmanager;

	/**
	 * This is the NBT key that PotionAPI writes each potion id under on built items.
	 */
	private String nmsItem = "UPotions-item";

	private String tag = "[UPotions] ";
	
	private String LEGACY = "";
	
	/**
	 * Evaluated when the plugin object is constructed. The dots are turned into commas before
	 * splitting, which leaves the fourth segment as the version token, such as "v1_12_R1".
	 */
	private String serverVersion = getServer().getClass().getPackage().getName().replace(".",",").split(",")[3];
	

	@Override
	public void onEnable() {
		System.out.println("========================================");
		// The core is set first so that getCore() returns this instance to everything that runs
		// later in startup.
		setCore(this);
		FileManager.setupFiles();
		getCommand("upotion").setExecutor(new UPotionCommand());
		Bukkit.getPluginManager().registerEvents(new PotionListerns(), this);
		
		// This call is made before the managers are created so the LEGACY prefix is already set
		// when they start. The result is discarded here, and the next line calls the method again
		// only to log it.
		getFinalServerVersion();
		
		System.out.println(getTag() + "Packet version: " + getFinalServerVersion());

		setPotionManager(new PotionManager());
		setItemmanager(new ItemManager());
		setPotionAPI(new PotionAPI());
		
		getPotionManager().loadPotions();

		getPotionAPI().registerMaxsize();

		System.out.println("========================================");
	}

	@Override
	public void onDisable() {
		getPotionManager().clearCaches();
	}
	
	/**
	 * Maps the version token to a number by prefix; for example "v1_12_R1" gives 1.12. Versions
	 * 1.13 and later also set the prefix to "LEGACY_". A null token returns 0 without setting the
	 * prefix, and unmatched tokens set the prefix and return 0.
	 */
	public double getFinalServerVersion() {
		String versionStr = getServerVersion();
		if (versionStr == null)
			return 0;
		if (versionStr.startsWith("v1_8"))
			return 1.8;
		if (versionStr.startsWith("v1_9"))
			return 1.9;
		if (versionStr.startsWith("v1_10"))
			return 1.1;
		if (versionStr.startsWith("v1_11"))
			return 1.11;
		if (versionStr.startsWith("v1_12"))
			return 1.12;
		if (versionStr.startsWith("v1_13")) {
			setLEGACY("LEGACY_");
			return 1.13;}
		if (versionStr.startsWith("v1_14")) {
			setLEGACY("LEGACY_");
			return 1.14;}
		if (versionStr.startsWith("v1_15")) {
			setLEGACY("LEGACY_");
			return 1.15;}
		if (versionStr.startsWith("v1_16")) {
			setLEGACY("LEGACY_");
			return 1.16;}
		setLEGACY("LEGACY_");
		return (versionStr.startsWith("v1_16")) ? 1.16 : 0;
	}
	
	public static Potions getCore() {
		return core;
	}

	public void setCore(Potions core) {
		Potions.core = core;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public PotionManager getPotionManager() {
		return potionManager;
	}

	public void setPotionManager(PotionManager potionManager) {
		this.potionManager = potionManager;
	}

	public String getNmsItem() {
		return nmsItem;
	}

	public void setNmsItem(String nmsItem) {
		this.nmsItem = nmsItem;
	}

	public ItemManager getItemmanager() {
		return itemmanager;
	}

	public void setItemmanager(ItemManager itemmanager) {
		this.itemmanager = itemmanager;
	}

	public PotionAPI getPotionAPI() {
		return potionAPI;
	}

	public void setPotionAPI(PotionAPI potionAPI) {
		this.potionAPI = potionAPI;
	}

	public String getLEGACY() {
		return LEGACY;
	}

	public void setLEGACY(String lEGACY) {
		LEGACY = lEGACY;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
}
