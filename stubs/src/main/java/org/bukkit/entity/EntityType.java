// Stand-in for the Minecraft server: the entity types the plugin spawns or meets, with their names.
package org.bukkit.entity;

public enum EntityType {
	PLAYER("Player"), WITCH("Witch"), BAT("Bat"), ZOMBIE("Zombie"), SKELETON("Skeleton"), COW("Cow"), PIG_ZOMBIE("PigZombie"), SPIDER("Spider");

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
