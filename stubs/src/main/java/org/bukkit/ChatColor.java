package org.bukkit;

/**
 * Stand-in for the Bukkit server API: colour codes, handed on to bungeecord-chat.
 */
public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
