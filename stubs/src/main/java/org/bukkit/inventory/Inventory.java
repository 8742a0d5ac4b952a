package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit server API: a titled row of slots; an empty slot holds null.
 */
public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Puts the item into the first empty slot; when there is none, the item is dropped.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		// Slots past contents.length keep their items. Bukkit clears them.
		System.arraycopy(contents, 0, items, 0, contents.length);
	}
}
