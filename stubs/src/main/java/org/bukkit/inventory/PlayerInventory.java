// Stand-in for the Minecraft server: a player's inventory with its helmet slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

	int getHeldItemSlot();

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);
}
