// Stand-in for the Minecraft server: a bat.
package org.bukkit.entity;

public interface Bat extends LivingEntity {
}
