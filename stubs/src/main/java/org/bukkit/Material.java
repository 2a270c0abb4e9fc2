// Stand-in for the Minecraft server: the item and block types the plugin names and air.
package org.bukkit;

public enum Material {
	AIR, PUMPKIN, JACK_O_LANTERN, STAINED_GLASS_PANE, SKULL_ITEM, MOB_SPAWNER, GOLD_BLOCK, FEATHER, WHEAT
}
