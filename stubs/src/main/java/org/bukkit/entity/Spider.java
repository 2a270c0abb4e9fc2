// Stand-in for the Minecraft server: a spider.
package org.bukkit.entity;

public interface Spider extends Creature {
}
