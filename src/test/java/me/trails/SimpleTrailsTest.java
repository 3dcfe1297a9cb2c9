/*
 * Runs the SimpleTrails plug-in on the test Server and checks what players and the console see,
 * what lands in config.yml and userData.yml, and which effects the world plays. Each test starts a
 * fresh server over a new temporary root and loads the plug-in through the test class loader.
 * Every SEVERE log record is kept out of the log and its throwable collected, and each test
 * finally fails if any were collected. Helpers read stored trails straight from disk, edit
 * config.yml as text, and turn a command plus a click into the lines that click alone produced.
 */
package me.trails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs SimpleTrails in the stand-in server, as a server loads it from its plugin.yml. */
class SimpleTrailsTest {
	/**
	 * menuOpen compares the open inventory's name with this, since a closed menu leaves the
	 * player's own inventory, named "Inventory", open.
	 */
	private static final String TITLE = "§b▶ §eTrails GUI";
	private static final String PREFIX = "§8[§cTrails§8]: §7";
	private static final String NO_PERMISSION = PREFIX + "You do not have permission for this trail!";
	/** The trails' config keys, in their default gui-slots 1 to 23. */
	private static final List<String> KEYS = Arrays.asList("smoke", "hearts", "flame", "slime",
			"explosion", "potion-break", "lava-drip", "lava-pop", "coloured-dust", "footstep",
			"music-notes", "happy-villager", "angry-villager", "water-drip", "splash", "block-smash",
			"snowball", "snow-shovel", "portal", "crit", "cloud", "enchantment", "void-fog");
	/** What a click on each of them stores. */
	private static final List<String> STORED = Arrays.asList("smoke", "heart", "mobspawner_flames",
			"slime", "explosion_large", "potion_break", "lavadrip", "lava_pop", "coloured_dust",
			"footstep", "note", "happy_villager", "villager_thundercloud", "waterdrip", "splash",
			"tile_break", "snowball_break", "snow_shovel", "portal", "crit", "cloud", "flying_glyph",
			"void_fog");

	/**
	 * A fresh folder per test, so the config and user data never carry over from one test to
	 * another.
	 */
	@TempDir
	File root;
	private Server server;
	private final List<Throwable> errors = new ArrayList<Throwable>();

	@BeforeEach
	void start() throws Exception {
		server = new Server(root);
		// ArrayList.add always returns true, so each SEVERE record is dropped from the log and its
		// throwable kept, even a null one; records of other levels pass.
		server.getLogger().setFilter(record -> record.getLevel() != Level.SEVERE || !errors.add(record.getThrown()));
		server.getPluginManager().loadPlugin(getClass().getClassLoader());
	}

	@AfterEach
	void nothingThrew() {
		// Comparing with an empty list rather than asserting emptiness puts the collected
		// throwables in the failure message.
		assertEquals(new ArrayList<Throwable>(), errors);
	}

	private File data(final String name) {
		return new File(root, "plugins/SimpleTrails/" + name);
	}

	private String stored(final Player player) {
		// Reads the file from disk each time, so only what the plug-in has saved counts; null when
		// the player has no entry.
		return YamlConfiguration.loadConfiguration(data("userData.yml")).getString(player.getUniqueId() + ".trail");
	}

	private void editConfig(final String from, final String to) throws IOException {
		String text = new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8);
		// Fails when the text is absent, so a changed default can't turn the edit into a silent
		// no-op.
		assertTrue(text.contains(from));
		Files.write(data("config.yml").toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	private Player join(final String name, final String... nodes) {
		// The join event runs inside server.join, before these nodes are added, so join handlers
		// see the player without them.
		Player player = server.join(name);
		for (String node : nodes) {
			player.addPermission(node);
		}
		return player;
	}

	/** A player already online when the plug-in is enabled, so no join event gave him an entry. */
	private Player onlineBeforeEnabling(final String name, final String... nodes) throws Exception {
		// The new server's plug-in manager has nothing loaded when the player joins, so his join
		// event reaches no listener and he gets no entry.
		server = new Server(root);
		Player player = join(name, nodes);
		server.getPluginManager().loadPlugin(getClass().getClassLoader());
		return player;
	}

	/** Opens the menu, clicks the slot and returns what the click made the player see. */
	private List<String> pick(final Player player, final int slot) {
		server.dispatchCommand(player, "trails");
		// Counted after the command, so the returned lines hold only what the click produced.
		int before = player.getSeen().size();
		assertTrue(server.click(player, slot).isCancelled());
		// Copied because the seen list keeps growing with later actions.
		return new ArrayList<String>(player.getSeen().subList(before, player.getSeen().size()));
	}

	private boolean menuOpen(final Player player) {
		return player.getOpenInventory().getName().equals(TITLE);
	}

	@Test
	void enablingWritesEveryDefaultUnderTheHeaderAndKeepsTheUsersValues() throws Exception {
		// 8 message and gui paths, 3 controls times 4 leaves, and 23 trails times 7 leaves make
		// 181 paths.
		List<String> paths = new ArrayList<String>(Arrays.asList("trail-messages.activate",
				"trail-messages.clear", "trail-messages.none-to-clear", "trail-messages.open-gui.enabled",
				"trail-messages.open-gui.message", "trail-messages.no-permission", "trails-gui.name",
				"trails-gui.rows"));
		for (String item : Arrays.asList("current-trail", "close", "remove-trail")) {
			for (String leaf : Arrays.asList("name", "gui-slot", "item", "item-amount")) {
				paths.add(item + "." + leaf);
			}
		}
		for (String key : KEYS) {
			for (String leaf : Arrays.asList("name", "lore.enabled", "lore.hasPermission",
					"lore.noPermission", "gui-slot", "item", "item-amount")) {
				paths.add("trails." + key + "." + leaf);
			}
		}
		String text = new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# All options for trails/trails gui are stored in this file.\n"));
		// Loaded without defaults, so contains is true only for paths written in the file.
		FileConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		for (String path : paths) {
			assertTrue(config.contains(path), path);
		}
		assertTrue(data("userData.yml").isFile());

		// Leaves only rows: 6; the restart must fill every other default back in while keeping 6.
		Files.write(data("config.yml").toPath(), "trails-gui:\n  rows: 6\n".getBytes(StandardCharsets.UTF_8));
		start();
		config = YamlConfiguration.loadConfiguration(data("config.yml"));
		assertEquals(6, config.getInt("trails-gui.rows"));
		for (String path : paths) {
			assertTrue(config.contains(path), path);
		}
	}

	@Test
	void aNewPlayerGetsNoneAndAReturningOneKeepsHisTrail() throws Exception {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		assertEquals("none", stored(alex));
		pick(alex, 0);
		start();
		// A new Player of the same name gets the same name-based UUID, so the entry saved before
		// the restart is found.
		assertEquals("smoke", stored(join("Alex")));
	}

	@Test
	void theMenuShowsEveryTrailWithLoreByPermissionAndTheControls() throws Exception {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		server.dispatchCommand(alex, "trails");
		List<String> seen = alex.getSeen();
		assertEquals(PREFIX + "Opening the trails GUI!", seen.get(0));
		assertEquals("opened " + TITLE, seen.get(1));
		FileConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		for (int slot = 0; slot < KEYS.size(); slot++) {
			String key = "trails." + KEYS.get(slot);
			String lore = slot == 0 ? " §a§lHAVE PERMISSION§f " : " §c§lNO PERMISSION§f ";
			assertEquals("slot " + slot + ": " + config.getString(key + ".item") + " x1 \""
					+ config.getString(key + ".name").replace('&', '§') + "\" lore [" + lore + "]", seen.get(2 + slot));
		}
		assertEquals(Arrays.asList("slot 39: BOOK x1 \"§c▶ §eCurrent: §7none\"",
				"slot 40: REDSTONE_BLOCK x1 \"§4▶ §eClose GUI\"", "slot 41: BARRIER x1 \"§c▶ §eRemove Trail\""),
				seen.subList(25, seen.size()));

		server.click(alex, 0);
		// Quoted 'TRUE' is a YAML string, not a boolean, and the opening message must still be
		// sent.
		editConfig("enabled: true\n    message", "enabled: 'TRUE'\n    message");
		server.dispatchCommand(server.getConsoleSender(), "simpletrails reload");
		int before = seen.size();
		server.dispatchCommand(alex, "trails");
		assertEquals(PREFIX + "Opening the trails GUI!", seen.get(before));
		// At before + 25: message, open, then 23 trail slots, so slot 39 follows.
		assertEquals("slot 39: BOOK x1 \"§c▶ §eCurrent: §7smoke\"", seen.get(before + 25));

		editConfig("enabled: 'TRUE'\n    message", "enabled: false\n    message");
		server.dispatchCommand(server.getConsoleSender(), "simpletrails reload");
		before = seen.size();
		server.dispatchCommand(alex, "trails");
		assertEquals("opened " + TITLE, seen.get(before));
		// Adding an argument must produce no line at all, not even the usage, which
		// Command.execute sends only when the executor returns false.
		server.dispatchCommand(alex, "trails x");
		// 27 is the open plus 26 item lines from the first command alone.
		assertEquals(before + 27, seen.size());
		assertFalse(seen.contains("/trails"));

		Player sam = onlineBeforeEnabling("Sam");
		server.dispatchCommand(sam, "trails");
		assertTrue(sam.getSeen().contains("slot 39: BOOK x1 \"§c▶ §eCurrent: §7none\""));
	}

	@Test
	void aTrailIsPickedOnlyWithItsPermission() {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		assertEquals(Arrays.asList(PREFIX + "Successfully activated the §e§lsmoke §7trail!", "closed " + TITLE),
				pick(alex, 0));
		assertEquals("smoke", stored(alex));
		assertFalse(menuOpen(alex));

		// Without the permission only the refusal is shown, the menu stays open and the stored
		// trail is unchanged.
		assertEquals(Arrays.asList(NO_PERMISSION), pick(alex, 1));
		assertTrue(menuOpen(alex));
		assertEquals("smoke", stored(alex));
	}

	@Test
	void removeTrailClearsItOrSaysThereIsNone() throws Exception {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		assertEquals(Arrays.asList(PREFIX + "No trails to clear!", "closed " + TITLE), pick(alex, 41));
		pick(alex, 0);
		assertEquals(Arrays.asList(PREFIX + "Successfully cleared your trail!", "closed " + TITLE), pick(alex, 41));
		assertEquals("none", stored(alex));

		Player sam = onlineBeforeEnabling("Sam");
		// A player with no entry also gets the none-to-clear message rather than an error.
		assertEquals(Arrays.asList(PREFIX + "No trails to clear!", "closed " + TITLE), pick(sam, 41));
	}

	@Test
	void closeNeedsItsPermission() {
		Player alex = join("Alex");
		assertEquals(Arrays.asList(NO_PERMISSION), pick(alex, 40));
		assertTrue(menuOpen(alex));
		alex.addPermission("lobbypro.trails-gui.close");
		assertEquals(Arrays.asList("closed " + TITLE), pick(alex, 40));
	}

	@Test
	void everyClickInTheMenuIsCancelledAndOtherInventoriesAreLeftAlone() {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		// An empty slot is clicked with an AIR item of amount 0, and -999 lies outside the menu so
		// it gets a null item; all three must be cancelled silently.
		for (int slot : new int[] {30, -999, 39}) {
			assertTrue(pick(alex, slot).isEmpty());
			assertTrue(menuOpen(alex));
		}

		Inventory chest = server.createInventory(alex, 9, "Chest");
		ItemStack torch = new ItemStack(Material.TORCH, 1);
		ItemMeta meta = torch.getItemMeta();
		meta.setDisplayName("§a▶ §6Smoke");
		torch.setItemMeta(meta);
		chest.setItem(0, torch);
		alex.openInventory(chest);
		int before = alex.getSeen().size();
		// An item matching the Smoke entry in an inventory with another title must be ignored: not
		// cancelled, nothing shown, nothing stored.
		assertFalse(server.click(alex, 0).isCancelled());
		assertEquals(before, alex.getSeen().size());
		assertEquals("none", stored(alex));
	}

	@Test
	void walkingDrawsTheStoredTrailOnlyWhenItShould() throws Exception {
		Player alex = join("Alex", "lobbypro.trails", "lobbypro.trails.smoke");
		List<String> shown = alex.getLocation().getWorld().getShown();
		// Moving before picking, with none stored, must draw nothing.
		server.move(alex, 1, 64, 0);
		pick(alex, 0);
		server.move(alex, 2, 64, 0);
		server.move(alex, 2, 64, 0);
		// The effect is drawn at the move's from location, (1, 64, 0); the second move keeps him
		// at the same point and draws nothing.
		assertEquals(Arrays.asList("SMOKE at (1.0, 64.0, 0.0) data 15"), shown);

		Player sam = join("Sam", "lobbypro.trails.smoke");
		pick(sam, 0);
		server.move(sam, 1, 64, 0);
		// Sam holds the smoke node but not lobbypro.trails, so nothing is added to the shared
		// world's list.
		assertEquals(1, shown.size());

		Player max = onlineBeforeEnabling("Max", "lobbypro.trails");
		server.move(max, 1, 64, 0);
		assertTrue(max.getLocation().getWorld().getShown().isEmpty());
	}

	@Test
	void eachTrailStoresANameThatIsAnEffect() {
		Player alex = join("Alex");
		alex.setOp(true);
		List<String> shown = alex.getLocation().getWorld().getShown();
		for (int slot = 0; slot < KEYS.size(); slot++) {
			pick(alex, slot);
			assertEquals(STORED.get(slot), stored(alex));
			server.move(alex, slot + 1, 64, 0);
			assertEquals(STORED.get(slot).toUpperCase() + " at (" + slot + ".0, 64.0, 0.0) data 15",
					shown.get(shown.size() - 1));
		}
	}

	@Test
	void theBannerShowsThePluginYmlVersion() {
		server.dispatchCommand(server.getConsoleSender(), "simpletrails");
		// The console must get exactly these six lines and nothing else.
		assertEquals(Arrays.asList("§8§l§m====================================", "§f ",
				" §b§lSimple§c§lTrails §a§lv1.0§7 | Developed by Pixelwright",
				" §eReload Configuration: §c/simpletrails reload", "§f ", "§8§l§m===================================="),
				server.getConsoleSender().getSeen());
	}

	@Test
	void reloadBringsAnEditedConfigToTheMenuAndClicksAndNeedsItsPermission() throws Exception {
		Player alex = join("Alex", "lobbypro.trails.smoke");
		editConfig("&a▶ &6Smoke", "&a▶ &6Soot");
		server.dispatchCommand(alex, "simpletrails reload");
		// The player gets only the refusal; the later pick shows Smoke renamed only after the
		// console's reload.
		assertEquals(Arrays.asList("§4§oYou do not have permission to reload the config."), alex.getSeen());

		server.dispatchCommand(server.getConsoleSender(), "simpletrails reload");
		assertEquals(Arrays.asList("§a§oSimpleTrails configuration successfully reloaded."),
				server.getConsoleSender().getSeen());
		pick(alex, 0);
		assertTrue(alex.getSeen().contains("slot 0: TORCH x1 \"§a▶ §6Soot\" lore [ §a§lHAVE PERMISSION§f ]"));
		// The stored name stays smoke, so it does not come from the item's display name.
		assertEquals("smoke", stored(alex));
	}

	@Test
	void onePlayersPickKeepsAnotherPlayersEntry() {
		Player alex = join("Alex", "lobbypro.trails.smoke", "lobbypro.trails.hearts");
		pick(alex, 0);
		Player sam = join("Sam", "lobbypro.trails");
		// Saving Alex's second pick must not drop Sam's entry, and moving with none stored must
		// raise no error.
		pick(alex, 1);
		assertEquals("none", stored(sam));
		server.move(sam, 1, 64, 0);
	}
}
