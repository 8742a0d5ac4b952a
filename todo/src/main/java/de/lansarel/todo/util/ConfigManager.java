/*
 * Prepares the plugin config and checks for updates. createDefaults registers a header, every
 * Language message and two sample notes as defaults, then saves with defaults copied so missing
 * keys are written to the file. checkUpdate posts the resource id to the SpigotMC API and compares
 * the first response line with the plugin's own version, reporting the result on the console.
 */
package de.lansarel.todo.util;

import de.lansarel.todo.main.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

	public void createDefaults() {
		FileConfiguration cfg = Main.getPlugin().getConfig();
		
		// Header
		cfg.options().header(
				"#I################################H################################I#" +
			System.lineSeparator() +
				"#I                        *- Fancy To-Do -*                        I#"+
			System.lineSeparator() +
				"#I################################H################################I#"+
			System.lineSeparator() +
				"#  Thank you for choosing this Plugin! If you got any errors, need  #"+
			System.lineSeparator() +
				"#      help or found a bug, feel free to message me (DevName) on    #"+
			System.lineSeparator() +
				"#                          SpigotMC.org!                            #"+
			System.lineSeparator() +
				"#I################################H################################I#"+
			System.lineSeparator()		
		);
		
		
		// Language
		cfg.addDefault("Language.Prefix", "&7[&bFancyToDo&7]");
		cfg.addDefault("Language.NoPermission", "&cYou do not have permissions to do that!");
		cfg.addDefault("Language.Usage", "&cUsage:");
		cfg.addDefault("Language.UnknownCommand", "&cUnknown command! Use /todo help!");
		cfg.addDefault("Language.MoreInformation", "&7For more information type &6/todo help");
		cfg.addDefault("Language.HelpAdd", "&6/todo add <todo> &a- Adds a new To-Do-Note");
		cfg.addDefault("Language.HelpList", "&6/todo list &a- Displays all To-Do-Notes in a GUI");
		cfg.addDefault("Language.AddedToDo", "&aYou successfully added a new To-Do-Note!");
		cfg.addDefault("Language.LoadError", "&cCould not load a Note from config! Please delete the following note:");
		cfg.addDefault("Language.MarkedAsDone", "&aYou successfully marked the note as done and deleted it from the list!");
		cfg.addDefault("Language.CancelChange", "&cThe symbol of your not was not changed.");
		cfg.addDefault("Language.FinishedChange", "&aYou successfully changed the symbol of your note!");
		
		cfg.addDefault("Language.ToDoTitle", "&6&lTo-Do-List");
		cfg.addDefault("Language.ToDoCreator", "&bCreator");
		cfg.addDefault("Language.EditorTitle", "&6&lEdit To-Do-Note");
		cfg.addDefault("Language.MarkAsDone", "&aMark this To- Do-Note as done");
		cfg.addDefault("Language.ChangeMaterial", "&aSet the Symbol of this To-Do-Note");
		cfg.addDefault("Language.ChangeMaterialTitle", "&6&lChoose your symbol");
		
		
		// Default To-Dos
		ArrayList<String> defaultNotes = new ArrayList<String>();
		// Sample notes in the stored text~creator~MATERIAL format; the last field must be a
		// Material constant name, as loadItem passes it to Material.valueOf.
		defaultNotes.add("Make a cake~FancyToDo~CAKE");
		defaultNotes.add("Farm some Iron-Ore~FancyToDo~IRON_INGOT");
		cfg.addDefault("ToDo", defaultNotes);
		
		
		cfg.options().copyHeader(true);
		cfg.options().copyDefaults(true);
		Main.getPlugin().saveConfig();
	}
	
	public void checkUpdate(String resourceId) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream().write(("key=YOUR_API_KEY&resource="+resourceId).getBytes("UTF-8"));
			// Only the first response line is read as the version; an empty body gives null, and
			// the resulting exception lands in the catch below.
			String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// Any difference from the plugin.yml version, not only a higher number, is reported as
			// an update.
			if (!version.equals(Main.getPlugin().getDescription().getVersion())) {
				Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] §c§lUPDATE AVAILABLE!");
			} else {
				Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] The Plugin is up to date!");
			}
		} catch (Exception e) {
			// A failure at any step, from connecting to reading, is reported as this one console
			// line instead of stopping onEnable.
			Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] Could not check for Updates!");
		}
	}
	
	
}
