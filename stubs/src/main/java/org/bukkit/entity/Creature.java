// Stand-in for the Minecraft server: a mob that can target another entity.
package org.bukkit.entity;

public interface Creature extends LivingEntity {

	void setTarget(LivingEntity target);
}
