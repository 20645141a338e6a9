// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.command;

import org.bukkit.ChatColor;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** An exception in the executor is reported to the sender and logged, not thrown. */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		try {
			return executor.onCommand(sender, this, commandLabel, args);
		} catch (Throwable ex) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			ex.printStackTrace(System.out);
			return false;
		}
	}
}
