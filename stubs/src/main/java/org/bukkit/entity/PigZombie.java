// Stand-in for the Minecraft server: a zombie pigman.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
