// Stand-in for the Minecraft server: a block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	Material getType();

	Location getLocation();

	World getWorld();
}
