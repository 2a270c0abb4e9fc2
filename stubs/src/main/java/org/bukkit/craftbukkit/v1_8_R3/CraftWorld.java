// Stand-in for the Minecraft server: the one world, "world", with its entities and the blocks set in it.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftWorld implements World {

	public final Map<Integer, CraftEntity> entities = new LinkedHashMap<>();
	private final Map<String, Material> blocks = new HashMap<>();
	private Difficulty difficulty = Difficulty.EASY;

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public Difficulty getDifficulty() {
		return difficulty;
	}

	@Override
	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
		CraftServer.print("[world] difficulty " + difficulty);
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		CraftEntity entity = CraftEntity.create(type);
		entity.spawn(type, this, location.clone());
		entities.put(entity.getEntityId(), entity);
		CraftServer.print(entity + " spawned at " + location);
		return entity;
	}

	public Location getSpawn() {
		return new Location(this, 0.5, 64, 0.5);
	}

	public CraftBlock getBlockAt(int x, int y, int z) {
		return new CraftBlock(x, y, z);
	}

	public class CraftBlock implements Block {

		private final int x, y, z;

		CraftBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		public Material getType() {
			// A block never set through setType reads as AIR, so the world is empty space rather
			// than generated terrain.
			return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
		}

		public void setType(Material type) {
			blocks.put(x + " " + y + " " + z, type);
		}

		@Override
		public Location getLocation() {
			return new Location(CraftWorld.this, x, y, z);
		}

		@Override
		public World getWorld() {
			return CraftWorld.this;
		}
	}
}
