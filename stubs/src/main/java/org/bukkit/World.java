// Stand-in for the Minecraft server: a world.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {

	String getName();

	Difficulty getDifficulty();

	void setDifficulty(Difficulty difficulty);

	Entity spawnEntity(Location location, EntityType type);
}
