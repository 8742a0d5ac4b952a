package de.lansarel.todo.main;

import de.lansarel.todo.commands.CMD_todo;
import de.lansarel.todo.listeners.EVENT_editTodo;
import de.lansarel.todo.util.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends  JavaPlugin {

	private static Main plugin;
	private ConfigManager cm;
	
	@Override
	public void onEnable() {
		// Set first, since ConfigManager and later Var read the config through getPlugin.
		plugin = this;
		cm = new ConfigManager();
		cm.createDefaults();
		init();
		Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] The Plugin has been activated!");
		cm.checkUpdate("33350");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] The Plugin has been deactivated!");
		plugin = null;
	}
	
	private void init() {
		getCommand("todo").setExecutor(new CMD_todo());
		
		Bukkit.getPluginManager().registerEvents(new EVENT_editTodo(), this);
	}
	
	public static Main getPlugin() {
		return plugin;
	}
}
