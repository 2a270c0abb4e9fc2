// Stand-in for the Minecraft server: the server's inventories and item meta.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftInventory implements Inventory {

	private final ItemStack[] items;
	private final String title;

	public CraftInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		// The stack is stored as given, not copied as Bukkit does, so later changes to it show in
		// the slot.
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// Each stack takes a whole empty slot and is never merged into a matching stack,
			// whereas Bukkit merges up to the maximum stack size.
			int free = firstEmpty();
			if (free < 0) {
				left.put(i, add[i]);
			} else {
				setItem(free, add[i]);
			}
		}
		return left;
	}

	public int getSize() {
		return items.length;
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				setItem(i, null);
			}
		}
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				setItem(i, null);
			}
		}
	}

	@Override
	public boolean contains(Material material) {
		for (ItemStack item : items) {
			if (item != null && item.getType() == material) {
				return true;
			}
		}
		return false;
	}

	/** The title and the filled slots, as a client shows them. */
	public String describe() {
		StringBuilder out = new StringBuilder("\"" + title + "\" (" + items.length + " slots)");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				out.append(" | ").append(i).append(": ").append(items[i]);
			}
		}
		return out.toString();
	}

	/** A player's 36 slots, slot 0 held, and the helmet slot; changes to what is worn or held are printed. */
	public static class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {

		private final String owner;
		private ItemStack helmet;

		public CraftInventoryPlayer(String owner) {
			super(36, "container.inventory");
			this.owner = owner;
		}

		@Override
		public void setItem(int index, ItemStack item) {
			super.setItem(index, item);
			if (index == 0) {
				CraftServer.print("[" + owner + "] holds " + (getItem(0) == null ? "nothing" : getItem(0)));
			}
		}

		@Override
		public int getHeldItemSlot() {
			return 0;
		}

		@Override
		public ItemStack getHelmet() {
			return helmet;
		}

		@Override
		public void setHelmet(ItemStack helmet) {
			this.helmet = helmet;
			CraftServer.print("[" + owner + "] wears " + (helmet == null ? "no helmet" : helmet));
		}
	}

	/** An item's display name and lore. */
	public static class CraftMetaItem implements ItemMeta {

		private String displayName;
		private List<String> lore;

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
		}

		@Override
		public CraftMetaItem clone() {
			CraftMetaItem copy = new CraftMetaItem();
			copy.displayName = displayName;
			copy.setLore(lore);
			return copy;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof CraftMetaItem && Objects.equals(displayName, ((CraftMetaItem) o).displayName) && Objects.equals(lore, ((CraftMetaItem) o).lore);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(displayName);
		}
	}
}
