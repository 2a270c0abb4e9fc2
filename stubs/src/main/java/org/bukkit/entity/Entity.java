// Stand-in for the Minecraft server: an entity in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	EntityType getType();

	String getName();

	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	void remove();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setFireTicks(int ticks);

	boolean setPassenger(Entity passenger);
}
