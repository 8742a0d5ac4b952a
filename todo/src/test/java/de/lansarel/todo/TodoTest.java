package de.lansarel.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

import de.lansarel.todo.main.Main;
import org.bukkit.Runner;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.spigotmc.GeneralApi;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plug-in as the runner joins it (its plugin.yml, its onEnable) with the server's data
 * under target/server. Var reads the config once per JVM, so every test keeps the default texts.
 */
public class TodoTest {

	/**
	 * Runner.start puts the plug-in's data under serverFolder/plugins/NAME, so this is where the
	 * plug-in named FancyTo-Do saves its config when run() passes target/server.
	 */
	private static final File CONFIG = new File("target/server/plugins/FancyTo-Do/config.yml");

	@Before
	public void clean() {
		// Only @Before deletes it, so within one test each run sees the file the previous run
		// saved; a missing file is simply left missing.
		CONFIG.delete();
		// The update check goes to this machine, where no API answers unless a test starts one.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
	}

	/**
	 * Enables the plug-in for Steve, who holds the given permissions (or all when null), feeds
	 * the console lines (a Runnable among them does what another player does), disables it and
	 * returns what was printed.
	 */
	private static String run(Set<String> permissions, Object... lines) throws Exception {
		// Kept so the finally block can restore the real console even when the plug-in throws, or
		// later tests would print into a dead buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Swapped in before start, so the activation message is captured too; UTF-8 here must
		// match the decoding below for the "§" codes to compare equal.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Runner runner = new Runner(new Player("Steve", permissions));
			// The test class loader has the plug-in's own plugin.yml on its classpath, which
			// Runner.start reads for the main class and name.
			runner.start(TodoTest.class.getClassLoader(), new File("target/server"));
			for (Object line : lines) {
				if (line instanceof Runnable) {
					((Runnable) line).run();
				} else {
					// A Runnable runs between console lines inside the same session, so it changes
					// the live plug-in's state rather than the saved file.
					runner.line((String) line);
				}
			}
			// Needed for the deactivation message, which onDisable prints last.
			runner.stop();
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> config() throws Exception {
		// Reads the file fresh on each call, so it reflects only what the plug-in has saved, not
		// its in-memory config.
		return (Map<String, Object>) new Yaml().load(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void enableWritesTheDefaultsAndKeepsTheUsersValues() throws Exception {
		String out = run(null);
		assertTrue(out.startsWith("[FancyTo-Do] The Plugin has been activated!"));
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8).startsWith("# #I####"));
		// The defaults hold 18 language texts and two sample notes created by FancyToDo.
		assertEquals(18, ((Map<?, ?>) config().get("Language")).size());
		assertEquals(Arrays.asList("Make a cake~FancyToDo~CAKE", "Farm some Iron-Ore~FancyToDo~IRON_INGOT"), config().get("ToDo"));

		Files.write(CONFIG.toPath(), "Language:\n  Prefix: '&7[Mine]'\nToDo: []\n".getBytes(StandardCharsets.UTF_8));
		run(null);
		Map<?, ?> language = (Map<?, ?>) config().get("Language");
		assertEquals("&7[Mine]", language.get("Prefix"));
		assertEquals(18, language.size());
		// An empty list is not null, so copyDefaults finds the path set and does not restore the
		// sample notes.
		assertEquals(Collections.emptyList(), config().get("ToDo"));
	}

	/**
	 * Enables the plug-in with the SpigotMC API's stand-in knowing the given resource versions.
	 */
	private static String runAgainstApi(String... versions) throws Exception {
		// Port 0 lets the system pick a free port, which the proxy port property then points at.
		HttpServer api = GeneralApi.start(0, versions);
		System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
		try {
			return run(null);
		} finally {
			api.stop(0);
		}
	}

	@Test
	public void enableComparesTheLatestVersionWithPluginYml() throws Exception {
		assertTrue(runAgainstApi("33350=1.0").contains("[FancyTo-Do] The Plugin is up to date!"));
		assertTrue(runAgainstApi("33350=1.1").contains("[FancyTo-Do] §c§lUPDATE AVAILABLE!"));
		assertTrue(run(null).contains("[FancyTo-Do] Could not check for Updates!"));
	}

	@Test
	public void disablePrintsTheDeactivation() throws Exception {
		// println ends the last message with the platform's line separator.
		assertTrue(run(null).endsWith("[FancyTo-Do] The Plugin has been deactivated!" + System.lineSeparator()));
	}

	@Test
	public void todoAndHelpAnswerAndOtherWordsAreUnknown() throws Exception {
		String out = run(null, "/todo", "/todo help", "/todo help x", "/todo foo");
		// Each "\n" becomes the platform separator because println ends every message with it.
		assertTrue(out.contains("§6To-Do-Pro §6==\n§7For more information type §6/todo help\n".replace("\n", System.lineSeparator())));
		assertTrue(out.contains("§6/todo add <todo> §a- Adds a new To-Do-Note"));
		assertTrue(out.contains("§6/todo list §a- Displays all To-Do-Notes in a GUI"));
		assertTrue(out.contains("§7[§bFancyToDo§7] §cUsage: §c/todo help"));
		assertTrue(out.contains("§7[§bFancyToDo§7] §cUnknown command! Use /todo help!"));
	}

	@Test
	public void addStoresTheNoteForThePlayer() throws Exception {
		// The double space is expected to survive into the stored text; a bare add only prints its
		// usage.
		String out = run(null, "/todo add buy  fresh bread", "/todo add");
		assertTrue(out.contains("§aYou successfully added a new To-Do-Note!"));
		assertTrue(out.contains("§cUsage: /todo add <ToDo>"));
		// Appended after the two sample notes, so it is entry 2, with Steve as creator and PAPER
		// as symbol.
		assertEquals("buy  fresh bread~Steve~PAPER", ((List<?>) config().get("ToDo")).get(2));
		assertEquals(3, ((List<?>) config().get("ToDo")).size());

		out = run(new HashSet<>(Arrays.asList("todo.list")), "/todo add x");
		assertTrue(out.contains("§7[§bFancyToDo§7] §cYou do not have permissions to do that!"));
		assertEquals(3, ((List<?>) config().get("ToDo")).size());
	}

	@Test
	public void listShowsEveryNoteInAGui() throws Exception {
		// The "~" inside a~b must not break the stored note apart when the list is shown.
		String out = run(null, "/todo add buy bread", "/todo add a~b", "/todo list", "/todo list x");
		assertTrue(out.contains("GUI §6§lTo-Do-List"));
		assertTrue(out.contains("  0: CAKE §rMake a cake [ , §bCreator, §bFancyToDo,  , §7ID - 0]"));
		assertTrue(out.contains("  1: IRON_INGOT §rFarm some Iron-Ore [ , §bCreator, §bFancyToDo,  , §7ID - 1]"));
		assertTrue(out.contains("  2: PAPER §rbuy bread [ , §bCreator, §bSteve,  , §7ID - 2]"));
		assertTrue(out.contains("  3: PAPER §ra~b [ , §bCreator, §bSteve,  , §7ID - 3]"));
		assertTrue(out.contains("§cUsage: §c/todo list"));
	}

	@Test
	public void clickingANoteOpensTheEditor() throws Exception {
		// Slot 5 is empty with only the two sample notes, so only the list and one editor open,
		// which the count of "GUI " checks.
		String out = run(null, "/todo list", "click 5", "click 0");
		assertTrue(out.contains("GUI §6§lEdit To-Do-Note"));
		assertTrue(out.contains("  2: EMERALD §aMark this To- Do-Note as done"));
		assertTrue(out.contains("  4: CAKE §rMake a cake [ , §bCreator, §bFancyToDo,  , §7ID - 0]"));
		assertTrue(out.contains("  6: BRICK §aSet the Symbol of this To-Do-Note"));
		assertEquals(2, out.split("GUI ").length - 1);

		// Without the edit permission, clicking a note is refused and no editor opens.
		out = run(new HashSet<>(Arrays.asList("todo.list")), "/todo list", "click 0");
		assertTrue(out.contains("§cYou do not have permissions to do that!"));
		assertFalse(out.contains("Edit To-Do-Note"));
	}

	@Test
	public void emeraldMarksTheNoteAsDone() throws Exception {
		String out = run(null, "/todo list", "click 0", "click 2");
		assertTrue(out.contains("§aYou successfully marked the note as done and deleted it from the list!"));
		assertEquals(Arrays.asList("Farm some Iron-Ore~FancyToDo~IRON_INGOT"), config().get("ToDo"));

		// An emerald of the player's own, below the editor, marks the editor's note done.
		run(null, "/todo add buy bread", "give EMERALD", "/todo list", "click 0", "click 9");
		assertEquals(Arrays.asList("buy bread~Steve~PAPER"), config().get("ToDo"));

		// Another player marks the note before it done while the editor is open.
		run(null, "/todo add x", "/todo list", "click 1", setNotes("x~Steve~PAPER"), "click 2");
		assertEquals(Collections.emptyList(), config().get("ToDo"));
	}

	private static Runnable setNotes(String... notes) {
		// Changes the running plug-in's in-memory config, which is saved with the rest when the
		// plug-in next saves.
		return () -> Main.getPlugin().getConfig().set("ToDo", Arrays.asList(notes));
	}

	@Test
	public void brickSetsTheSymbolToThePickedItem() throws Exception {
		// Notes are cake, iron and buy bread, so click 2 edits buy bread, click 6 opens the
		// picker, and the picker's slot 0 is expected to give CAKE.
		String out = run(null, "give CAKE", "/todo add buy bread", "/todo list", "click 2", "click 6", "click 0", "/todo list");
		assertTrue(out.contains("GUI §6§lChoose your symbol"));
		assertTrue(out.contains("  49: PAPER §rbuy bread"));
		assertTrue(out.contains("§aYou successfully changed the symbol of your note!"));
		assertEquals("buy bread~Steve~CAKE", ((List<?>) config().get("ToDo")).get(2));
		assertTrue(out.contains("  2: CAKE §rbuy bread"));

		// Closing the picker and clicking a note again must not make a handler throw, which
		// PluginManager would print as "Could not pass", and must leave the iron note unchanged.
		out = run(null, "give EMERALD", "/todo list", "click 1", "click 6", "close", "/todo list", "click 1");
		assertFalse(out.contains("Could not pass"));
		assertEquals("Farm some Iron-Ore~FancyToDo~IRON_INGOT", ((List<?>) config().get("ToDo")).get(1));

		// A note with a "~" in its text, set from an item in the player's own inventory below.
		run(null, "give CAKE", "/todo add a~b", "/todo list", "click 3", "click 6", "click 54");
		assertEquals("a~b~Steve~CAKE", ((List<?>) config().get("ToDo")).get(3));

		// Another player marks the note done while the picker is open.
		out = run(null, "give CAKE", "/todo list", "click 0", "click 6", setNotes("Farm some Iron-Ore~FancyToDo~IRON_INGOT"), "click 0");
		assertTrue(out.contains("§cThe symbol of your not was not changed."));
	}
}
