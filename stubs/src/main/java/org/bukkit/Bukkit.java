package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit server API: the server's static entry points, set up by the Runner.
 */
public final class Bukkit {

	static PluginManager pluginManager;

	public static Inventory createInventory(Object owner, int size, String title) {
		// Any size is accepted here. Bukkit rejects a size that is not a multiple of nine.
		return new Inventory(size, title);
	}

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
