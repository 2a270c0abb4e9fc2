// Stand-in for the Minecraft server: world difficulties.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
