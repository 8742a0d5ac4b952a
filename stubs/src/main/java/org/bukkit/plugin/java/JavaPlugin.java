package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit server API: a plug-in, its plugin.yml, commands and config.yml.
 */
public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File configFile;
	private YamlConfiguration config;
	private final Map<String, Command> commands = new HashMap<>();

	/**
	 * The host's part: hands the plug-in its plugin.yml and its data folder before onEnable.
	 */
	public void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		configFile = new File(dataFolder, "config.yml");
		for (Object name : description.getCommands()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Loads config.yml on the first call; it is empty when the file is missing.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the jar's own config.yml is not read as defaults.
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			((YamlConfiguration) getConfig()).save(configFile);
		} catch (IOException e) {
			System.out.println("Could not save config to " + configFile + ": " + e);
		}
	}
}
