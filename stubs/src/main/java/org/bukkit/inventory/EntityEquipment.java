// Stand-in for the Minecraft server: what a mob wears.
package org.bukkit.inventory;

public interface EntityEquipment {

	void setHelmet(ItemStack helmet);
}
