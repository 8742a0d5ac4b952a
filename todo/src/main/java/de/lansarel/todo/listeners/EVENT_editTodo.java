package de.lansarel.todo.listeners;

import de.lansarel.todo.main.Main;
import de.lansarel.todo.util.Var;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EVENT_editTodo implements Listener {
	
	/**
	 * Names of players whose material picker is open; onChangeClick acts only for them.
	 */
	private ArrayList<String> changing = new ArrayList<>();

	@EventHandler
	public void onListClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			if (e.getClickedInventory() != null && e.getClickedInventory().getTitle().equalsIgnoreCase(Var.todoTitle)) {
				// Cancelling stops the note items from being taken out of the list GUI.
				e.setCancelled(true);
				if (p.hasPermission("todo.edit")) {
					if (!(e.getCurrentItem().getType() == Material.AIR)) {
						openEditor(p, e.getCurrentItem());
					}
				} else {
					p.sendMessage(Var.noperm);
				}
			}
		}
	}
	
	@EventHandler
	public void onNoteClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			// getInventory is the top inventory of the view, so clicks in the player's own
			// inventory below the editor are cancelled too.
			if (e.getCurrentItem() != null && e.getInventory().getTitle().equalsIgnoreCase(Var.editorTitle)) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.EMERALD) {
					// Slot 4 of the editor holds the note item copied in by openEditor; its lore
					// line 4 holds the list index.
					ArrayList<String> lore = (ArrayList<String>) e.getInventory().getItem(4).getItemMeta().getLore();
					int id = Integer.parseInt(lore.get(4).replace("§7ID - ", ""));
					
					ArrayList<String> list = (ArrayList<String>) Main.getPlugin().getConfig().getStringList("ToDo");
					// The list may have changed since the list GUI was opened; a note that is gone
					// already is not removed again.
					id = findNote(list, e.getInventory().getItem(4), id);
					if (id != -1) {
						list.remove(id);
					}
					Main.getPlugin().getConfig().set("ToDo", list);
					Main.getPlugin().saveConfig();
					p.closeInventory();
					p.sendMessage(Var.pr+Var.markedAsDone);
				} else if (e.getCurrentItem().getType() == Material.BRICK) {
					openChanger(p, e.getInventory().getItem(4));
					// Added only after the picker opens: opening it closes the editor, and that
					// close event would run onChangeClose and remove the name again.
					changing.add(p.getName());
				}
			}
		}
	}
	
	@EventHandler
	public void onChangeClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			if (changing.contains(p.getName())) {
				e.setCancelled(true);
				if (e.getCurrentItem() != null && !(e.getCurrentItem().getType() == Material.AIR)) {
					// Slot 49 holds the note placed there by openChanger.
					ArrayList<String> lore = (ArrayList<String>) e.getInventory().getItem(49).getItemMeta().getLore();
					int id = Integer.parseInt(lore.get(4).replace("§7ID - ", ""));
					
					ArrayList<String> list = (ArrayList<String>) Main.getPlugin().getConfig().getStringList("ToDo");
					id = findNote(list, e.getInventory().getItem(49), id);
					if (id == -1) {
						p.closeInventory();
						p.sendMessage(Var.pr+Var.cancelChange);
						return;
					}
					
					String[] elements = list.get(id).split(Var.noteSplit);
					// Replaces only the material field, e.g. "Make a cake~FancyToDo~CAKE" with an
					// iron ingot clicked becomes "Make a cake~FancyToDo~IRON_INGOT".
					elements[2] = e.getCurrentItem().getType().toString();
					
					String end = "";
					for (int i = 0; i < elements.length; i++) {
						// Rejoins fields with "~", with none after the last, e.g. "a~b~CAKE".
						if (!(i == elements.length-1)) {
							end = end+elements[i]+"~";
						} else {
							end = end+elements[i];
						}
					}
					list.set(id, end);
					
					Main.getPlugin().getConfig().set("ToDo", list);
					Main.getPlugin().saveConfig();
					p.closeInventory();
					// closeInventory already fires onChangeClose, which removes the name; removing
					// a name no longer in the list does nothing.
					changing.remove(p.getName());
					p.sendMessage(Var.pr+Var.finishedChange);
				}
			}
		}
	}
	
	@EventHandler
	public void onChangeClose(InventoryCloseEvent e) {
		if (e.getPlayer() instanceof Player) {
			Player p = (Player) e.getPlayer();
			if (changing.contains(p.getName())) {
				changing.remove(p.getName());
			}
		}
	}
	
	private void openEditor(Player p, ItemStack edit) {
		Inventory inv = Bukkit.createInventory(null, 9, Var.editorTitle);
		inv.setItem(4, edit);
		inv.setItem(2, createItem(Material.EMERALD, Var.markAsDone));
		inv.setItem(6, createItem(Material.BRICK, Var.changeMaterial));
		p.openInventory(inv);
	}
	
	private void openChanger(Player p, ItemStack edit) {
		Inventory inv = Bukkit.createInventory(null, 54, Var.changeMaterialTitle);
		// Copies the player's own items into the picker from slot 0, so any of them can be clicked
		// as the symbol; slots 45 to 53 are then overwritten by panes and the note at 49.
		inv.setContents(p.getInventory().getContents());
		for (int i = 45; i < 54; i++) {
			inv.setItem(i, createItem(Material.STAINED_GLASS_PANE, " "));
		}
		inv.setItem(49, edit);
		
		p.openInventory(inv);
	}
	
	/**
	 * Finds the note that the item shows by its text and creator, from its listed index down:
	 * notes are only added at the end, so others removing one since the list GUI was opened moves
	 * it down. Returns -1 when it is gone.
	 */
	private int findNote(ArrayList<String> list, ItemStack note, int id) {
		ItemMeta meta = note.getItemMeta();
		// Starting at min(id, size-1) keeps the index in range after removals, e.g. ID 5 with 3
		// notes starts at 2; an empty list skips the loop and gives -1.
		for (int i = Math.min(id, list.size()-1); i >= 0; i--) {
			String[] split = list.get(i).split(Var.noteSplit);
			if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "§r"+split[0]))
					&& meta.getLore().get(2).equals("§b"+split[1])) {
				return i;
			}
		}
		return -1;
	}
	
	private ItemStack createItem(Material mat, String name) {
		ItemStack item = new ItemStack(mat);
		ItemMeta imeta = item.getItemMeta();
		imeta.setDisplayName(name);
		item.setItemMeta(imeta);
		return item;
	}
}
