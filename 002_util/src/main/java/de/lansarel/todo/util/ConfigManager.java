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
	
	/**
	 * Every default below is written into this one object, which saveConfig then persists.
	 */
	private FileConfiguration cfg = Main.getPlugin().getConfig();
	
	/**
	 * addDefault only registers fallback values, so keys the user already set keep their values.
	 */
	public void createDefaults(){
		cfg.options().header(new StringBuilder("#I################################H################################I#")
							 .append(System.lineSeparator())
							 .append("#I                        *- Fancy To-Do -*                        I#")
							 .append(System.lineSeparator())
							 .append("#I################################H################################I#")
							 .append(System.lineSeparator())
							 .append("#  Thank you for choosing this Plugin! If you got any errors, need  #")
							 .append(System.lineSeparator())
							 .append("#      help or found a bug, feel free to message me (DevGuy) on     #")
							 .append(System.lineSeparator())
							 .append("#                          SpigotMC.org!                            #")
							 .append(System.lineSeparator())
							 .append("#I################################H################################I#")
							 .append(System.lineSeparator()).toString());
		// Each call stores under "Language." plus the key, for example "Language.Prefix".
		addLang("Prefix", "&7[&bFancyToDo&7]");
		addLang("NoPermission", "&cYou do not have permissions to do that!");
		addLang("Usage", "&cUsage:");
		addLang("UnknownCommand", "&cUnknown command! Use /todo help!");
		addLang("MoreInformation", "&7For more information type &6/todo help");
		addLang("HelpAdd", "&6/todo add <todo> &a- Adds a new To-Do-Note");
		addLang("HelpList", "&6/todo list &a- Displays all To-Do-Notes in a GUI");
		addLang("AddedToDo", "&aYou successfully added a new To-Do-Note!");
		addLang("LoadError", "&cCould not load a Note from config! Please delete the following note:");
		addLang("MarkedAsDone", "&aYou successfully marked the note as done and deleted it from the list!");
		addLang("CancelChange", "&cThe symbol of your not was not changed.");
		addLang("FinishedChange", "&aYou successfully changed the symbol of your note!");
		addLang("ToDoTitle", "&6&lTo-Do-List");
		addLang("ToDoCreator", "&bCreator");
		addLang("EditorTitle", "&6&lEdit To-Do-Note");
		addLang("MarkAsDone", "&aMark this To- Do-Note as done");
		addLang("ChangeMaterial", "&aSet the Symbol of this To-Do-Note");
		addLang("ChangeMaterialTitle", "&6&lChoose your symbol");
		ArrayList<String> defaultNotes = new ArrayList<String>();
		// Each note packs three fields joined by "~": "Make a cake", "FancyToDo" and "CAKE".
		defaultNotes.add("Make a cake~FancyToDo~CAKE");
		defaultNotes.add("Farm some Iron-Ore~FancyToDo~IRON_INGOT");
		add("ToDo", defaultNotes);
		// Both options must be set before saveConfig, or the header and unset defaults would not
		// be written to the file.
		cfg.options().copyHeader(true);
		cfg.options().copyDefaults(true);
		Main.getPlugin().saveConfig();
	}

    /**
     * Runs a blocking network request on the calling thread. Any failure goes to the catch block,
     * including a null line when the reply is empty.
     */
    public void checkUpdate(String resourceId) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // The body is form-encoded as key and resource fields, sent as UTF-8 bytes.
            con.getOutputStream().write(("key=" + "YOUR_API_KEY" + "&resource=" + resourceId).getBytes("UTF-8"));
            String version = (new BufferedReader(new InputStreamReader(con.getInputStream()))).readLine();
            // Only the first reply line is compared, so any mismatch, even an older version, is
            // reported as an update.
            if (!version.equals(Main.getPlugin().getDescription().getVersion())) {
                Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] §c§lUPDATE AVAILABLE!");
            } else {
                Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] The Plugin is up to date!");
            }
        }
        catch (Exception ex) {
            Bukkit.getConsoleSender().sendMessage("[FancyTo-Do] Could not check for Updates!");
        }
    }
	
	private void addLang(String path, String value) {
		cfg.addDefault(new StringBuilder("Language.").append(path).toString(), value);
	}
	
	/**
	 * Unlike addLang, the path is used exactly as given.
	 */
	private void add(String path, Object value){
		cfg.addDefault(path, value);
	}
	
}
