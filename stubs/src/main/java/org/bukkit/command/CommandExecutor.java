package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: runs a command registered in plugin.yml.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
