// Stand-in for the Minecraft server: game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
