package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: a player clicked a slot of the open inventory, or past its
 * last slot one of the player's own inventory below it; an empty slot's item is AIR.
 */
public class InventoryClickEvent {

	private final Player whoClicked;
	private final Inventory inventory;
	private final Inventory clickedInventory;
	private final ItemStack currentItem;
	/**
	 * Nothing reads this. Unlike Bukkit, no click here ever moves an item.
	 */
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		int size = inventory.getContents().length;
		clickedInventory = slot < size ? inventory : whoClicked.getInventory();
		ItemStack item = clickedInventory.getItem(slot < size ? slot : slot - size);
		currentItem = item != null ? item : new ItemStack(Material.AIR);
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
