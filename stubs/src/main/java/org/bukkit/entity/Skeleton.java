// Stand-in for the Minecraft server: a skeleton.
package org.bukkit.entity;

public interface Skeleton extends Creature {
}
