// Stand-in for the Minecraft server: a mob that can be a baby.
package org.bukkit.entity;

public interface Ageable extends Creature {

	void setBaby();
}
