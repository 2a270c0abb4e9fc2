// Stand-in for the Minecraft server: a cow.
package org.bukkit.entity;

public interface Cow extends Ageable {
}
