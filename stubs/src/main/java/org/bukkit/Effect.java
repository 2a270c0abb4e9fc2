// Stand-in for the Minecraft server: the visual effects the plugin plays.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL, WITCH_MAGIC
}
