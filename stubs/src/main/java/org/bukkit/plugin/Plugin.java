// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	File getDataFolder();

	String getName();
}
