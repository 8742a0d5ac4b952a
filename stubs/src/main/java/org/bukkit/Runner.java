package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server: the host's part. Loads the plug-in named by plugin.yml, enables
 * it with its data under plugins/NAME/, and reads console lines for one player: /COMMAND ARGS,
 * give MATERIAL, click SLOT (of the open GUI), close, or stop.
 * Usage: java -jar stubs.jar PLUGIN.jar [PLAYER [PERMISSION ...]]
 */
public class Runner {

	private final Player player;
	private JavaPlugin plugin;

	public Runner(Player player) {
		this.player = player;
	}

	public JavaPlugin start(ClassLoader loader, File serverFolder) throws Exception {
		// Each start makes a fresh plugin manager, so handlers registered by an earlier start in
		// the same JVM no longer get events; a Bukkit server keeps one manager while it runs.
		Bukkit.pluginManager = new PluginManager();
		PluginDescriptionFile description;
		try (InputStream in = loader.getResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(serverFolder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void line(String line) {
		String[] words = line.split(" ");
		if (line.startsWith("/")) {
			String label = words[0].substring(1);
			Command command = plugin.getCommand(label.toLowerCase());
			if (command == null) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			} else {
				command.execute(player, label, Arrays.copyOfRange(words, 1, words.length));
			}
		} else if (words[0].equals("give")) {
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[1])));
		} else if (words[0].equals("click") && player.getOpenInventory() != null) {
			Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1])));
		} else if (words[0].equals("close")) {
			player.closeInventory();
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Set<String> permissions = args.length > 2 ? new HashSet<>(Arrays.asList(args).subList(2, args.length)) : null;
		Runner runner = new Runner(new Player(args.length > 1 ? args[1] : "Steve", permissions));
		runner.start(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				runner.line(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		runner.stop();
	}
}
