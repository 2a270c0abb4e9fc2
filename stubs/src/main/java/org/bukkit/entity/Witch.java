// Stand-in for the Minecraft server: a witch.
package org.bukkit.entity;

public interface Witch extends Creature {
}
