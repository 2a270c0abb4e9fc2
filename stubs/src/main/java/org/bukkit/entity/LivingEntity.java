// Stand-in for the Minecraft server: an entity with health and equipment.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {

	void damage(double amount);

	EntityEquipment getEquipment();
}
