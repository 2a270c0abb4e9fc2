// Stand-in for the Minecraft server: the server's entities; spawned, removed and killed ones are printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntity implements Entity {

	private static int nextId = 1;

	private final int id = nextId++;
	private final UUID uuid = UUID.randomUUID();
	private EntityType type;
	private CraftWorld world;
	private Location location;
	private String customName;
	private boolean customNameVisible;
	private int fireTicks;
	private double health;
	private CraftEntity passenger, vehicle;
	private LivingEntity target;
	private boolean baby, dead;
	private ItemStack helmet;
	protected net.minecraft.server.v1_8_R3.Entity handle = new net.minecraft.server.v1_8_R3.Entity();

	public static CraftEntity create(EntityType type) {
		switch (type) {
		case WITCH:
			return new CraftWitch();
		case BAT:
			return new CraftBat();
		case ZOMBIE:
			return new CraftZombie();
		case SKELETON:
			return new CraftSkeleton();
		case COW:
			return new CraftCow();
		case PIG_ZOMBIE:
			return new CraftPigZombie();
		case SPIDER:
			return new CraftSpider();
		default:
			// Only these seven types can be spawned and any other throws, where Bukkit spawns
			// every spawnable type.
			throw new IllegalArgumentException("Cannot spawn " + type);
		}
	}

	public void spawn(EntityType type, CraftWorld world, Location location) {
		this.type = type;
		this.world = world;
		this.location = location;
		// Every mob but the bat starts at 20 health here, though in the game a witch has 26, a
		// spider 16 and a cow 10.
		this.health = type == EntityType.BAT ? 6 : 20;
	}

	public int getEntityId() {
		return id;
	}

	public net.minecraft.server.v1_8_R3.Entity getHandle() {
		return handle;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public String getName() {
		return customName != null ? customName : type.getName();
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public void remove() {
		if (!dead) {
			dead = true;
			world.entities.remove(id);
			if (passenger != null) {
				passenger.vehicle = null;
			}
			CraftServer.print(this + " removed");
		}
	}

	public void damage(double amount) {
		if (dead) {
			return;
		}
		// Damage applies in full, with no armor and no invulnerability time after a hit.
		health -= amount;
		CraftServer.print(this + " takes " + amount + " damage, health " + Math.max(health, 0));
		if (health <= 0) {
			CraftServer.print(this + " died");
			remove();
		}
	}

	@Override
	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	@Override
	public void setFireTicks(int ticks) {
		// Fire ticks are only stored. Nothing ticks the entity, so it never burns, moves or takes
		// fire damage over time.
		fireTicks = ticks;
	}

	@Override
	public boolean setPassenger(Entity passenger) {
		CraftEntity rider = (CraftEntity) passenger;
		if (rider.vehicle != null) {
			rider.vehicle.passenger = null;
		}
		rider.vehicle = this;
		this.passenger = rider;
		CraftServer.print(rider.getName() + " rides " + this);
		return true;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setBaby() {
		baby = true;
	}

	public void setBaby(boolean flag) {
		baby = flag;
	}

	public EntityEquipment getEquipment() {
		return item -> {
			helmet = item;
			CraftServer.print(this + " wears " + item);
		};
	}

	/** One line of the console's list: every field that the plugin sets. */
	public String describe() {
		return this + " at " + location + (customNameVisible ? " name shown" : "") + " NoAI=" + (handle.noAI ? 1 : 0) + (baby ? " baby" : "")
				+ (fireTicks > 0 ? " burning" : "") + " health=" + health + (target != null ? " target=" + target.getName() : "")
				+ (passenger != null ? " passenger=" + passenger.getName() : "") + (helmet != null ? " helmet=" + helmet : "");
	}

	@Override
	public String toString() {
		return "#" + id + " " + type.getName() + (customName != null ? " \"" + customName + "\"" : "");
	}

	static class CraftWitch extends CraftEntity implements Witch {
	}

	static class CraftBat extends CraftEntity implements Bat {
	}

	static class CraftZombie extends CraftEntity implements Zombie {
	}

	static class CraftSkeleton extends CraftEntity implements Skeleton {
	}

	static class CraftCow extends CraftEntity implements Cow {
	}

	static class CraftPigZombie extends CraftEntity implements PigZombie {
	}

	static class CraftSpider extends CraftEntity implements Spider {
	}
}
