// Stand-in for the Minecraft server: a zombie.
package org.bukkit.entity;

public interface Zombie extends Creature {

	void setBaby(boolean flag);
}
