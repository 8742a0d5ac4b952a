package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit server API: an item's display name and lore.
 */
public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns a new list, or null when the item has no lore.
	 */
	public List<String> getLore() {
		return lore != null ? new ArrayList<>(lore) : null;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
