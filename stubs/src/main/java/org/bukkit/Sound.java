// Stand-in for the Minecraft server: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	WOOD_CLICK, ENDERMAN_DEATH, BAT_DEATH, GHAST_SCREAM, GHAST_SCREAM2, GHAST_CHARGE, GHAST_DEATH, COW_IDLE, COW_WALK, COW_HURT
}
