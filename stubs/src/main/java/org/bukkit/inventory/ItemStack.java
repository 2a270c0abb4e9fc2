// Stand-in for the Minecraft server: a stack of items with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta, as on a real server: changes count once set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new CraftInventory.CraftMetaItem() : meta.clone();
	}

	/**
	 * Always returns true and keeps any meta, where Bukkit returns false for meta that does not
	 * fit the material.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && durability == other.durability && getItemMeta().equals(other.getItemMeta());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}

	@Override
	public String toString() {
		ItemMeta m = getItemMeta();
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount
				+ (m.getDisplayName() != null ? " \"" + m.getDisplayName() + "\"" : "")
				+ (m.getLore() != null && !m.getLore().isEmpty() ? " lore " + m.getLore() : "");
	}
}
