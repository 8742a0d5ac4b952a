package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit server API: a player closed an inventory.
 */
public class InventoryCloseEvent {

	private final Player player;

	public InventoryCloseEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
