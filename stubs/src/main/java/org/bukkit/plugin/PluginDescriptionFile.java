package org.bukkit.plugin;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit server API: the entries of a plug-in's plugin.yml.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<?> getCommands() {
		// Without a commands entry this throws. Bukkit returns an empty map.
		return ((Map<?, ?>) yaml.get("commands")).keySet();
	}
}
