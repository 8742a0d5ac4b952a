package de.lansarel.todo.commands;

import de.lansarel.todo.main.Main;
import de.lansarel.todo.util.Var;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMD_todo implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Senders that are not players, such as the console, get no reply and fall through to the
		// false return.
		if (command.getName().equalsIgnoreCase("todo") && sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 0) {
				p.sendMessage("               §6== §6To-Do-Pro §6==");
				p.sendMessage(Var.moreInformation);
			} else if (args[0].equalsIgnoreCase("add")) {
				if (p.hasPermission("todo.add")) {
					if (args.length > 1) {
						String text = "";
						// Rejoins the words after "add" with single spaces, e.g. args ["add",
						// "buy", "bread"] gives "buy bread".
						for (int i = 1; i < args.length; i++) {
							if (!(i == args.length-1)) {
								text = text+args[i] + " ";
							} else {
								text = text+args[i];
							}
						}
						FileConfiguration cfg = Main.getPlugin().getConfig();
						ArrayList<String> todo = (ArrayList<String>) cfg.getStringList("ToDo");
						// Notes are stored as "text~creator~MATERIAL"; a "~" typed inside the text
						// stays in it, as Var.noteSplit splits at the last two only.
						todo.add(text+"~"+p.getName()+"~PAPER");
						cfg.set("ToDo", todo);
						Main.getPlugin().saveConfig();
						p.sendMessage(Var.pr+Var.addedToDo);
						return true;
					} else {
						p.sendMessage(Var.pr+Var.usage+"/todo add <ToDo>");
					}
				} else {
					p.sendMessage(Var.noperm);
					return false;
				}

			} else if (args[0].equalsIgnoreCase("list")) {
				if (p.hasPermission("todo.list")) {
					if (args.length == 1) {
						FileConfiguration cfg = Main.getPlugin().getConfig();
						ArrayList<String> todo = (ArrayList<String>) cfg.getStringList("ToDo");
						Inventory inv = Bukkit.createInventory(null, 54, Var.todoTitle);
						// The loop index becomes the note's ID in its lore, which the editor later
						// uses to find the note in the list; the differing lore also keeps items
						// with equal text and creator from stacking.
						for (int i = 0; i != todo.size(); i++) {
							inv.addItem(loadItem(todo.get(i), p, i));
						}
						p.openInventory(inv);
						return true;
					} else {
						p.sendMessage(Var.pr+Var.usage+"§c/todo list");
					}
				}
			} else if (args[0].equalsIgnoreCase("help")) {
				if (args.length == 1) {
					p.sendMessage(Var.helpAdd);
					p.sendMessage(Var.helpList);
				} else {
					p.sendMessage(Var.pr+Var.usage+"§c/todo help");
				}
			} else {
				p.sendMessage(Var.pr+Var.unknownCommand);
			}
		}
		
		
		return false;
	}
	
	/**
	 * Builds the display item: a stored string split into text and creator gets paper, and one
	 * with a third field gets that field as a Material name. Lore index 2 holds the creator and
	 * index 4 the ID, the positions that EVENT_editTodo reads back.
	 */
	private ItemStack loadItem(String text, Player p, int id) {
		ItemStack item = null;
		String[] split = text.split(Var.noteSplit);
		if (split.length == 2) {
			item = new ItemStack(Material.PAPER);
		} else if (split.length == 3) {
			item = new ItemStack(Material.valueOf(split[2]));
		} else {
			p.sendMessage(Var.pr+Var.loadError+split[0]);
		}
		ItemMeta imeta = item.getItemMeta();
		imeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "§r"+split[0]));
		ArrayList<String> lore = new ArrayList<>();
		lore.add(" ");
		lore.add(Var.todoCreator);
		lore.add("§b"+split[1]);
		lore.add(" ");
		lore.add("§7ID - "+id);
		imeta.setLore(lore);
		item.setItemMeta(imeta);
		return item;
	}
}
