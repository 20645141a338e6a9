// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	/** The folder the server runs in; plugins/ lies below it. */
	File getWorldContainer();
}
