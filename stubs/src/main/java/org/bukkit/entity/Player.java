package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: the one player on the console. Messages and each GUI that
 * the player opens are printed.
 */
public class Player implements CommandSender {

	private final String name;
	/**
	 * The permissions held, or null for every permission, like an operator.
	 */
	private final Set<String> permissions;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;

	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		// Null when no GUI is open. Bukkit returns the player's own inventory view instead.
		return openInventory;
	}

	/**
	 * Closes the open inventory first, as a server does.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		System.out.println("GUI " + inventory.getTitle());
		ItemStack[] contents = inventory.getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				System.out.println("  " + i + ": " + contents[i]);
			}
		}
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
		}
	}
}
