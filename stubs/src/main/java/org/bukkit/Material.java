package org.bukkit;

/**
 * Stand-in for the Bukkit server API: the materials that the plug-in and its sample notes name.
 */
public enum Material {
	/**
	 * Only these names exist here, so valueOf fails for other materials Bukkit knows.
	 */
	AIR, PAPER, CAKE, IRON_INGOT, EMERALD, BRICK, STAINED_GLASS_PANE
}
