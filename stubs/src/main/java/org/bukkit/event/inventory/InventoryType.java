// Stand-in for the Minecraft server: inventory kinds and the kinds of slot a click lands on.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER;

	public enum SlotType {
		CONTAINER, OUTSIDE
	}
}
