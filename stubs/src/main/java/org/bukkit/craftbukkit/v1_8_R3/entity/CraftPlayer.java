// Stand-in for the Minecraft server: a connected player; what the player sees and hears is printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity implements Player {

	private final String name;
	private final CraftInventory.CraftInventoryPlayer inventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private CraftInventory window;

	public CraftPlayer(String name, CraftWorld world) {
		this.name = name;
		this.inventory = new CraftInventory.CraftInventoryPlayer(name);
		this.handle = new EntityPlayer(new PlayerConnection(name));
		spawn(EntityType.PLAYER, world, world.getSpawn());
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		// This is the offline-mode UUID built from the name, so it stays the same across joins. An
		// online-mode server uses the account's own UUID.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		CraftServer.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// The permission string is ignored: an op has every permission and anyone else has none,
		// where Bukkit checks the node and its default.
		return CraftServer.server.ops.contains(name);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		CraftServer.print("[" + name + "] hears " + sound);
	}

	@Override
	public void playEffect(Location location, Effect effect, int data) {
		CraftServer.print("[" + name + "] sees " + effect + " at " + location);
	}

	@Override
	public void hidePlayer(Player player) {
		CraftServer.print("[" + name + "] can no longer see " + player.getName());
	}

	@Override
	public void showPlayer(Player player) {
		CraftServer.print("[" + name + "] can see " + player.getName() + " again");
	}

	@Override
	public CraftInventory.CraftInventoryPlayer getInventory() {
		return inventory;
	}

	public CraftInventory getOpenWindow() {
		return window;
	}

	@Override
	public void openInventory(Inventory inventory) {
		window = (CraftInventory) inventory;
		CraftServer.print("[" + name + "] opens window " + window.describe());
	}

	@Override
	public void closeInventory() {
		if (window != null) {
			CraftServer.print("[" + name + "] closes window \"" + window.getName() + "\"");
			window = null;
		}
	}

	@Override
	public ItemStack getItemInHand() {
		// The held slot is always 0, where a client can hold any of hotbar slots 0 to 8.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	@Override
	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public String describe() {
		return super.describe() + " " + gameMode + " holds " + getItemInHand() + " helmet " + inventory.getHelmet() + " inventory " + inventory.describe();
	}

	/** The same player, also after a new join. */
	@Override
	public boolean equals(Object o) {
		return o instanceof Player && getUniqueId().equals(((Player) o).getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
