/*
 * Holds the chat messages and GUI titles, read once from the Language section of the config with &
 * color codes converted.
 */
package de.lansarel.todo.util;

import de.lansarel.todo.main.Main;

import net.md_5.bungee.api.ChatColor;

public class Var {

	/**
	 * Static finals are computed when Var is first used, in a command or event handler after
	 * onEnable has set the plugin and written defaults; later config edits do not change them.
	 */
	public static final String pr = translate("Prefix")+" ";
	/**
	 * noperm already carries the prefix, so callers send it alone; pr and usage end in a space for
	 * direct concatenation.
	 */
	public static final String noperm = pr+translate("NoPermission");
	public static final String usage = translate("Usage")+" ";
	public static final String unknownCommand = translate("UnknownCommand");
	public static final String moreInformation = translate("MoreInformation");
	public static final String helpAdd = translate("HelpAdd");
	public static final String helpList = translate("HelpList");
	public static final String addedToDo = translate("AddedToDo");
	public static final String loadError = translate("LoadError");
	public static final String markedAsDone = translate("MarkedAsDone");
	public static final String cancelChange = translate("CancelChange");
	public static final String finishedChange = translate("FinishedChange");
	public static final String todoTitle = translate("ToDoTitle");
	public static final String todoCreator = translate("ToDoCreator");
	public static final String editorTitle = translate("EditorTitle");
	public static final String markAsDone = translate("MarkAsDone");
	public static final String changeMaterial = translate("ChangeMaterial");
	public static final String changeMaterialTitle = translate("ChangeMaterialTitle");
	/**
	 * Splits a stored note "text~creator~MATERIAL" at its last two "~" only, so the text may hold
	 * a "~" too.
	 */
	public static final String noteSplit = "~(?=[^~]*(~[^~]*)?$)";
	
	
	private static String translate(String cfgText) {
		return ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Language."+cfgText));
	}
}
