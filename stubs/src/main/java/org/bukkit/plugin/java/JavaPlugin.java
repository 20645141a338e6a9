// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Reads plugin.yml from its own class loader while it is constructed, so server, name, data folder
 * (plugins/&lt;name&gt;/) and commands are ready before the subclass's field initialisers run.
 */
public abstract class JavaPlugin implements Plugin {

	private final Server server = Bukkit.getServer();
	private final YamlConfiguration description = YamlConfiguration
			.loadConfiguration(new InputStreamReader(getResource("plugin.yml"), StandardCharsets.UTF_8));
	private final File dataFolder = new File(server.getWorldContainer(), "plugins/" + getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public JavaPlugin() {
		ConfigurationSection section = description.getConfigurationSection("commands");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				PluginCommand command = new PluginCommand(name);
				commands.put(name.toLowerCase(), command);
				for (String alias : description.getStringList("commands." + name + ".aliases")) {
					commands.put(alias.toLowerCase(), command);
				}
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return server;
	}

	@Override
	public final String getName() {
		return description.getString("name");
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	/** Found by name or alias. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
}
