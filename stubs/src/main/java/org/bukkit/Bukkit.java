// Stand-in for the Minecraft server: the static entry point to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	public static PluginManager getPluginManager() {
		return CraftServer.server;
	}

	public static BukkitScheduler getScheduler() {
		return CraftServer.server;
	}

	public static World getWorld(String name) {
		return CraftServer.server.world.getName().equals(name) ? CraftServer.server.world : null;
	}

	public static CommandSender getConsoleSender() {
		return CraftServer.server.console;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return CraftServer.server.players.values();
	}

	/**
	 * The owner is ignored here, while Bukkit records it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(size, title);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Bukkit itself prints no such line.
		CraftServer.print("[" + sender.getName() + "] runs: " + commandLine);
		return CraftServer.server.dispatch(sender, commandLine);
	}
}
