// Stand-in for the Minecraft server: a command that plugin.yml declares, with its usage and executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {

	private final String usage;
	private final Plugin plugin;
	private CommandExecutor executor;

	public Command(String name, String usage, Plugin plugin) {
		this.usage = usage == null ? "/" + name : usage;
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender gets the usage, as the server does. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor != null && executor.onCommand(sender, this, label, args);
		if (!success && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
