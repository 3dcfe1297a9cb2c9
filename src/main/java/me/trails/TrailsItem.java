/*
 * Runs a trail-selection menu for players, backed by two YAML files: config.yml holds the messages
 * and menu layout, and userData.yml holds each player's chosen trail. The constructor registers
 * defaults for every message, trail item, slot and material, and writes any missing keys to
 * config.yml. When the trails command has no arguments, onCommand builds one item per trail, picks
 * each item's lore by the player's permission, adds current-trail, close and remove items, and
 * opens the menu. The click listener finds the menu by its title and each item by its display
 * name, so both must equal the configured text after colour conversion. It then writes the chosen
 * trail string under the player's UUID in userData.yml and saves the file.
 */
package me.trails;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Acts both as the handler for the trails command and as a listener for inventory clicks. The two
 * sides share the TrailConfig and TrailData wrappers, so the menu that onCommand builds and the
 * names the click handler compares against come from the same loaded config. Bukkit only calls
 * onCommand and inventoryclick once the instance is registered as the command's executor and as an
 * event listener.
 */
public class TrailsItem implements Listener, CommandExecutor {

	/**
	 * Static, so every construction overwrites it and all instances see the last plugin passed in.
	 * Nothing in this class reads it after the constructor sets it.
	 */
	static Main plugin;

	/**
	 * Wraps config.yml, which holds the messages, menu title, row count and per-item settings.
	 * Every lookup in onCommand and the click handler goes through getConfig() on this wrapper, so
	 * both sides read the same in-memory values.
	 */
	private ConfigWrapper TrailConfig;
	/**
	 * Wraps userData.yml, where each player's trail is stored under the key "<uuid>.trail". The
	 * value "none" means no trail, and so does a missing key, because both readers default to
	 * "none".
	 */
	private ConfigWrapper TrailData;

	/**
	 * Sets up both files before any command or click can arrive. The order matters: the config
	 * file is created, then defaults are added, copied in, saved and reloaded, so later
	 * getConfig() calls see every key even on a first run.
	 */
	public TrailsItem(final Main instance) {
		TrailsItem.plugin = instance;

		// The null second argument and the file name go to ConfigWrapper unchanged. Each wrapper
		// is bound to one file, so config and user data stay separate.
		TrailConfig = new ConfigWrapper(instance, null, "config.yml");
		TrailData = new ConfigWrapper(instance, null, "userData.yml");

		// The file is created before any default is added. The two strings are passed as a load
		// message and a header text for the new file.
		TrailConfig.createFile("Attempting to load config.yml....",
				"All options for trails/trails gui are stored in this file.");

		// Every addDefault below goes through this one FileConfiguration, so the defaults land in
		// the same object that is later saved to config.yml.
		FileConfiguration c = TrailConfig.getConfig();

		// Messages
		c.addDefault("trail-messages.activate",
				"&8[&cTrails&8]: &7Successfully activated"
						+ " the &e&l%trail% &7trail!");
		// The activate message keeps %trail% as a placeholder. The click handler replaces it with
		// a readable name such as "lava drip", not with the string it stores. After colour
		// conversion, choosing Lava Drip shows "Successfully activated the lava drip trail!".
		c.addDefault("trail-messages.clear",
				"&8[&cTrails&8]: &7Successfully cleared your"
						+ " trail!");
		// Sent when Remove Trail is clicked and the stored value is "none" or no entry exists. The
		// menu also closes in that case.
		c.addDefault("trail-messages.none-to-clear",
				"&8[&cTrails&8]: &7No trails to clear!");
		// A boolean toggle read in onCommand. The open-gui message is sent only when this setting
		// reads as true, and menu building goes ahead either way.
		c.addDefault("trail-messages.open-gui.enabled", true);
		c.addDefault("trail-messages.open-gui.message",
				"&8[&cTrails&8]: &7Opening the trails GUI!");
		// Shared by every trail item and by the close item, so a player without
		// lobbypro.trails-gui.close who clicks Close also gets this trail-worded text.
		c.addDefault("trail-messages.no-permission",
				"&8[&cTrails&8]: &7You do not have permission"
						+ " for this trail!");

		// Trails GUI
		c.addDefault("trails-gui.name", "&b▶ &eTrails GUI");
		// Multiplied by 9 in onCommand to get the inventory size, so the default 5 gives 45 slots,
		// indices 0 to 44. Every configured gui-slot must be at most rows × 9 for setItem to land
		// inside the inventory.
		c.addDefault("trails-gui.rows", 5);

		// Trail Items
		// Trail Items - Smoke
		c.addDefault("trails.smoke.name", "&a▶ &6Smoke");
		// When false, the item gets no lore at all, whichever permission the player has. The
		// permission check still runs and simply has no effect on the item.
		c.addDefault("trails.smoke.lore.enabled", true);
		// One line of lore. Arrays.asList in onCommand wraps it as a single-element list, so a
		// value cannot span several lore lines.
		c.addDefault("trails.smoke.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.smoke.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		// Gui-slot values are 1-based. onCommand subtracts 1, so slot 1 becomes inventory index 0,
		// the top-left cell.
		c.addDefault("trails.smoke.gui-slot", 1);
		// A Material name. onCommand upper-cases it before Material.getMaterial, so "torch" in the
		// file resolves the same as "TORCH".
		c.addDefault("trails.smoke.item", "TORCH");
		// Passed as the ItemStack amount, so it is the number shown on the menu icon. It has no
		// effect on what gets stored when the item is clicked.
		c.addDefault("trails.smoke.item-amount", 1);

		// Trail Items - Hearts
		c.addDefault("trails.hearts.name", "&a▶ &6Hearts");
		c.addDefault("trails.hearts.lore.enabled", true);
		c.addDefault("trails.hearts.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.hearts.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.hearts.gui-slot", 2);
		// The same per-trail layout repeats for every trail: name, lore toggle, two lore texts,
		// slot, material and amount. Adding a trail means adding all seven keys here, an item
		// block in onCommand and a matching branch in the click handler.
		c.addDefault("trails.hearts.item", "RED_ROSE");
		c.addDefault("trails.hearts.item-amount", 1);

		// Trail Items - Flame
		c.addDefault("trails.flame.name", "&a▶ &6Flame");
		c.addDefault("trails.flame.lore.enabled", true);
		c.addDefault("trails.flame.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.flame.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.flame.gui-slot", 3);
		// FIREBALL is also the default for angry-villager. Two items may share a material, because
		// clicks are told apart by display name, not by item type.
		c.addDefault("trails.flame.item", "FIREBALL");
		c.addDefault("trails.flame.item-amount", 1);

		// Trail Items - Slime
		c.addDefault("trails.slime.name", "&a▶ &6Slime");
		c.addDefault("trails.slime.lore.enabled", true);
		c.addDefault("trails.slime.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.slime.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.slime.gui-slot", 4);
		c.addDefault("trails.slime.item", "SLIME_BALL");
		c.addDefault("trails.slime.item-amount", 1);

		// Trail Items - Explosion
		c.addDefault("trails.explosion.name", "&a▶ &6Explosion");
		c.addDefault("trails.explosion.lore.enabled", true);
		c.addDefault("trails.explosion.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.explosion.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.explosion.gui-slot", 5);
		c.addDefault("trails.explosion.item", "TNT");
		// The config key uses no hyphen here, but some other trails do, for example potion-break.
		// Permission nodes drop the hyphen, as in lobbypro.trails.potionbreak, so the key and the
		// node cannot be derived from each other.
		c.addDefault("trails.explosion.item-amount", 1);

		// Trail Items - potionbreak
		c.addDefault("trails.potion-break.name",
				"&a▶ &6Potion Break");
		c.addDefault("trails.potion-break.lore.enabled", true);
		c.addDefault("trails.potion-break.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.potion-break.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.potion-break.gui-slot", 6);
		c.addDefault("trails.potion-break.item", "GLASS_BOTTLE");
		c.addDefault("trails.potion-break.item-amount", 1);

		// Trail Items - Lava Drip
		c.addDefault("trails.lava-drip.name", "&a▶ &6Lava Drip");
		c.addDefault("trails.lava-drip.lore.enabled", true);
		c.addDefault("trails.lava-drip.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.lava-drip.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.lava-drip.gui-slot", 7);
		c.addDefault("trails.lava-drip.item", "LAVA_BUCKET");
		c.addDefault("trails.lava-drip.item-amount", 1);

		// Trail Items - Lava Pop
		c.addDefault("trails.lava-pop.name", "&a▶ &6Lava Pop");
		c.addDefault("trails.lava-pop.lore.enabled", true);
		c.addDefault("trails.lava-pop.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.lava-pop.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.lava-pop.gui-slot", 8);
		// Lava-pop shares LAVA_BUCKET with lava-drip. Only the display names "&a▶ &6Lava Drip" and
		// "&a▶ &6Lava Pop" keep the two apart in the click handler.
		c.addDefault("trails.lava-pop.item", "LAVA_BUCKET");
		c.addDefault("trails.lava-pop.item-amount", 1);

		// Trail Items - Coloured Dust
		c.addDefault("trails.coloured-dust.name",
				"&a▶ &6Coloured Dust");
		c.addDefault("trails.coloured-dust.lore.enabled", true);
		c.addDefault("trails.coloured-dust.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.coloured-dust.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.coloured-dust.gui-slot", 9);
		c.addDefault("trails.coloured-dust.item", "REDSTONE");
		c.addDefault("trails.coloured-dust.item-amount", 1);

		// Trail Items - Footstep
		c.addDefault("trails.footstep.name", "&a▶ &6Footstep");
		c.addDefault("trails.footstep.lore.enabled", true);
		c.addDefault("trails.footstep.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.footstep.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		// Slot 10 becomes index 9, the first cell of the second row in a 9-wide inventory. Slots 1
		// to 9 fill the top row, and the trail defaults run on without gaps to slot 23.
		c.addDefault("trails.footstep.gui-slot", 10);
		c.addDefault("trails.footstep.item", "STONE");
		c.addDefault("trails.footstep.item-amount", 1);

		// Trail Items - Music Notes
		c.addDefault("trails.music-notes.name",
				"&a▶ &6Music Notes");
		c.addDefault("trails.music-notes.lore.enabled", true);
		c.addDefault("trails.music-notes.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.music-notes.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.music-notes.gui-slot", 11);
		c.addDefault("trails.music-notes.item", "JUKEBOX");
		c.addDefault("trails.music-notes.item-amount", 1);

		// Trail Items - Happy Villager
		c.addDefault("trails.happy-villager.name",
				"&a▶ &6Happy Villager");
		c.addDefault("trails.happy-villager.lore.enabled", true);
		c.addDefault("trails.happy-villager.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.happy-villager.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.happy-villager.gui-slot", 12);
		c.addDefault("trails.happy-villager.item", "EMERALD");
		c.addDefault("trails.happy-villager.item-amount", 1);

		// Trail Items - Angry Villager
		c.addDefault("trails.angry-villager.name",
				"&a▶ &6Angry Villager");
		c.addDefault("trails.angry-villager.lore.enabled", true);
		c.addDefault("trails.angry-villager.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.angry-villager.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.angry-villager.gui-slot", 13);
		c.addDefault("trails.angry-villager.item", "FIREBALL");
		c.addDefault("trails.angry-villager.item-amount", 1);

		// Trail Items - Water Drip
		c.addDefault("trails.water-drip.name",
				"&a▶ &6Water Drip");
		c.addDefault("trails.water-drip.lore.enabled", true);
		c.addDefault("trails.water-drip.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.water-drip.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.water-drip.gui-slot", 14);
		c.addDefault("trails.water-drip.item",
				"WATER_BUCKET");
		// Water-drip and splash both default to WATER_BUCKET, so the only difference between the
		// two icons is their name and lore.
		c.addDefault("trails.water-drip.item-amount", 1);

		// Trail Items - Splash
		c.addDefault("trails.splash.name",
				"&a▶ &6Splash");
		c.addDefault("trails.splash.lore.enabled", true);
		c.addDefault("trails.splash.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.splash.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.splash.gui-slot", 15);
		c.addDefault("trails.splash.item",
				"WATER_BUCKET");
		// If two trails are given the same name in the file, one click matches both branches in
		// the handler. The later branch's write and message then follow the earlier one.
		c.addDefault("trails.splash.item-amount", 1);

		// Trail Items - Block Smash
		c.addDefault("trails.block-smash.name",
				"&a▶ &6Block Smash");
		c.addDefault("trails.block-smash.lore.enabled", true);
		c.addDefault("trails.block-smash.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.block-smash.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.block-smash.gui-slot", 16);
		c.addDefault("trails.block-smash.item",
				"DIRT");
		c.addDefault("trails.block-smash.item-amount", 1);

		// Trail Items - Snowball
		c.addDefault("trails.snowball.name",
				"&a▶ &6SnowBall");
		c.addDefault("trails.snowball.lore.enabled", true);
		c.addDefault("trails.snowball.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.snowball.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.snowball.gui-slot", 17);
		c.addDefault("trails.snowball.item",
				"SNOW_BALL");
		// "SNOW_BALL" is looked up as written after upper-casing. If the name is not known to the
		// running server's Material enum, getMaterial gives no material for this item.
		c.addDefault("trails.snowball.item-amount", 1);

		// Trail Items - Snow Shovel
		c.addDefault("trails.snow-shovel.name",
				"&a▶ &6Snow Shovel");
		c.addDefault("trails.snow-shovel.lore.enabled", true);
		c.addDefault("trails.snow-shovel.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.snow-shovel.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.snow-shovel.gui-slot", 18);
		c.addDefault("trails.snow-shovel.item",
				"IRON_SPADE");
		// The same item-amount pattern applies. A value of 1 shows a single item with no stack
		// count.
		c.addDefault("trails.snow-shovel.item-amount", 1);

		// Trail Items - Portal
		c.addDefault("trails.portal.name",
				"&a▶ &6Portal");
		c.addDefault("trails.portal.lore.enabled", true);
		c.addDefault("trails.portal.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.portal.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.portal.gui-slot", 19);
		c.addDefault("trails.portal.item",
				"ENDER_PEARL");
		// Portal keeps slot 19, index 18, the first cell of the third row. Moving a trail only
		// needs this number changed, because the click handler does not look at slots.
		c.addDefault("trails.portal.item-amount", 1);

		// Trail Items - Crit
		c.addDefault("trails.crit.name",
				"&a▶ &6Crit");
		c.addDefault("trails.crit.lore.enabled", true);
		c.addDefault("trails.crit.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.crit.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.crit.gui-slot", 20);
		c.addDefault("trails.crit.item",
				"DIAMOND_SWORD");
		c.addDefault("trails.crit.item-amount", 1);

		// Trail Items - Cloud
		c.addDefault("trails.cloud.name",
				"&a▶ &6Cloud");
		c.addDefault("trails.cloud.lore.enabled", true);
		c.addDefault("trails.cloud.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.cloud.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.cloud.gui-slot", 21);
		c.addDefault("trails.cloud.item",
				"WOOL");
		// The material here affects only the icon. The stored trail string for cloud is set in the
		// click handler, independently of this key.
		c.addDefault("trails.cloud.item-amount", 1);

		// Trail Items - Enchantment
		c.addDefault("trails.enchantment.name",
				"&a▶ &6Enchantment");
		c.addDefault("trails.enchantment.lore.enabled", true);
		c.addDefault("trails.enchantment.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.enchantment.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.enchantment.gui-slot", 22);
		c.addDefault("trails.enchantment.item",
				"ENCHANTMENT_TABLE");
		// The icon name is "Enchantment", but the click handler stores "flying_glyph" for it. The
		// displayed name and the stored value are separate strings.
		c.addDefault("trails.enchantment.item-amount", 1);

		// Trail Items - Void Fog
		c.addDefault("trails.void-fog.name",
				"&a▶ &6Void Fog");
		c.addDefault("trails.void-fog.lore.enabled", true);
		c.addDefault("trails.void-fog.lore.hasPermission",
				" &a&lHAVE PERMISSION&f ");
		c.addDefault("trails.void-fog.lore.noPermission",
				" &c&lNO PERMISSION&f ");
		c.addDefault("trails.void-fog.gui-slot", 23);
		c.addDefault("trails.void-fog.item",
				"BEDROCK");
		// Void fog is the last trail, at slot 23 (index 22). That leaves indices 23 to 38 empty
		// before the control items under the default layout.
		c.addDefault("trails.void-fog.item-amount", 1);

		// Current-Trail GUI Item
		c.addDefault("current-trail.name", "&c▶ &eCurrent: "
				+ "&7%trail%");
		// %trail% in this name is filled when the menu opens, so the displayed name differs per
		// player. Slot 40 is index 39, on the fifth row of the default 45-slot menu.
		c.addDefault("current-trail.gui-slot", 40);
		c.addDefault("current-trail.item", "BOOK");
		c.addDefault("current-trail.item-amount", 1);

		// Close GUI Item
		c.addDefault("close.name", "&4▶ &eClose GUI");
		// Slot 41 is index 40, next to the current-trail item. Clicks are matched on the converted
		// close.name, so the name here must stay distinct from every trail name.
		c.addDefault("close.gui-slot", 41);
		c.addDefault("close.item", "REDSTONE_BLOCK");
		c.addDefault("close.item-amount", 1);

		// Remove Trail Item
		c.addDefault("remove-trail.name", "&c▶ &eRemove Trail");
		// Slot 42 is index 41. The click handler matches this item by the converted
		// remove-trail.name and then clears the stored trail.
		c.addDefault("remove-trail.gui-slot", 42);
		c.addDefault("remove-trail.item", "BARRIER");
		c.addDefault("remove-trail.item-amount", 1);

		// With copyDefaults on, the save below writes every registered default that the file
		// lacks. Values already present in config.yml are kept, so admin edits survive a restart.
		c.options().copyDefaults(true);
		// Saving right after copyDefaults puts the full key set on disk, so a first run leaves a
		// complete config.yml to edit.
		TrailConfig.saveConfig();
		// Reloading re-reads the saved file, so later getConfig() calls return what is on disk,
		// with the defaults still behind it for any key that goes missing.
		TrailConfig.reloadConfig();
	}

	/**
	 * Builds and opens the menu only for the trails command with no arguments. Any arguments, or
	 * any other command routed here, fall through to return true with no output. Every item is
	 * rebuilt from config on each call, and each trail item's lore depends on the caller's
	 * permissions at that moment.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String label, final String[] args) {

		// Matched case-insensitively on the command's registered name, not the alias the player
		// typed, so aliases reach the same branch.
		if (cmd.getName().equalsIgnoreCase("trails")) {
			// Sub-arguments are not handled. For example, "/trails reload" skips this block and
			// still returns true.
			if (args.length < 1) {
				// Only a player can be shown the menu; any other sender is told so.
				if (!(sender instanceof Player)) {
					sender.sendMessage("§4§oOnly players can open the trails menu.");
					return true;
				}
				// The instanceof check above guarantees this cast succeeds, and the player is both
				// the inventory owner and the target of every permission check below.
				Player player = (Player) sender;

				// Opening GUI Message
				if (TrailConfig.getConfig()
						.getString("trail-messages.open-gui.enabled")
						.equalsIgnoreCase("true")) {
					// translateAlternateColorCodes turns & codes into section-sign codes. Other
					// messages here use replaceAll("&", "§"), which also converts an & that is not
					// followed by a colour code.
					player.sendMessage(ChatColor.translateAlternateColorCodes(
							'&', TrailConfig.getConfig().getString(
									"trail-messages.open-gui.message")));
				}

				// Inventory declare
				Inventory inv = Bukkit.getServer().createInventory(player,
						TrailConfig.getConfig().getInt("trails-gui.rows") * 9,
						TrailConfig.getConfig().getString("trails-gui.name")
								.replaceAll("&", "§"));

				/*
				 * Trail Items
				 */

				// Trail - Smoke
				ItemStack smoke = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("trails.smoke.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.smoke.item-amount"));
				// Gets the stack's meta to set name and lore. The stack is created first so that
				// the meta matches the configured material.
				ItemMeta smokeim = smoke.getItemMeta();
				// The colour-converted name set here is exactly what the click handler compares
				// against. Changing how names are converted on one side alone would stop clicks on
				// this item from being recognised.
				smokeim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.smoke.name").replaceAll("&", "§"));
				// The permission only chooses which lore text is shown. A player without it still
				// sees the item and is refused at click time with the no-permission message. For
				// example, with lore enabled and no lobbypro.trails.smoke, the lore reads " NO
				// PERMISSION " in red bold.
				if (player.hasPermission("lobbypro.trails.smoke")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.smoke.lore.enabled") == true) {
						// A single configured line becomes a one-element lore list, after & is
						// swapped for § so colour codes render.
						smokeim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.smoke.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.smoke.lore.enabled") == true) {
						smokeim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.smoke.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				// The name and lore edits reach the stack only through this call, because Bukkit's
				// getItemMeta hands back a copy.
				smoke.setItemMeta(smokeim);
				// Converts the 1-based config slot to a 0-based index. With the default smoke slot
				// of 1, the item goes to index 0.
				inv.setItem(TrailConfig.getConfig().getInt("trails.smoke.gui-slot") - 1, new ItemStack(
						smoke));

				// Trail - Heart
				ItemStack hearts = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("trails.hearts.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.hearts.item-amount"));
				// Hearts follows the same build steps as smoke: material and amount from config,
				// converted name, permission-chosen lore, meta applied, then placement at gui-slot
				// minus 1.
				ItemMeta heartsim = hearts.getItemMeta();
				heartsim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.hearts.name").replaceAll("&", "§"));
				// The node lobbypro.trails.hearts matches the one the click handler checks, so the
				// lore shown here agrees with what happens on click.
				if (player.hasPermission("lobbypro.trails.hearts")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.hearts.lore.enabled") == true) {
						heartsim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.hearts.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.hearts.lore.enabled") == true) {
						heartsim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.hearts.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				hearts.setItemMeta(heartsim);
				// The default slot 2 gives index 1, beside smoke.
				inv.setItem(TrailConfig.getConfig().getInt("trails.hearts.gui-slot") - 1, new ItemStack(
						hearts));

				// Trail - Explosion
				ItemStack explosion = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.explosion.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.explosion.item-amount"));
				// Explosion is built before slime and flame even though its default slot is later.
				// Placement depends only on each gui-slot, so the order of these blocks does not
				// change the layout.
				ItemMeta explosionim = explosion.getItemMeta();
				explosionim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.explosion.name").replaceAll("&", "§"));
				// Each trail checks its own node, so a player can see "have permission" on some
				// items and "no permission" on others in the same menu.
				if (player.hasPermission("lobbypro.trails.explosion")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.explosion.lore.enabled") == true) {
						explosionim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.explosion.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.explosion.lore.enabled") == true) {
						explosionim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.explosion.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				explosion.setItemMeta(explosionim);
				// When two items share a gui-slot, the later setItem overwrites the earlier one.
				// Explosion would lose to any item placed after it at the same index.
				inv.setItem(TrailConfig.getConfig().getInt("trails.explosion.gui-slot") - 1, new ItemStack(
						explosion));

				// Trail - Slime
				ItemStack slime = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("trails.slime.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.slime.item-amount"));
				// Slime uses the same steps. Its default slot 4 lands at index 3.
				ItemMeta slimeim = slime.getItemMeta();
				slimeim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.slime.name").replaceAll("&", "§"));
				// The permission node and the config path share the name "slime", unlike
				// hyphenated trails such as potion-break.
				if (player.hasPermission("lobbypro.trails.slime")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.slime.lore.enabled") == true) {
						slimeim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.slime.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.slime.lore.enabled") == true) {
						slimeim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.slime.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				slime.setItemMeta(slimeim);
				inv.setItem(TrailConfig.getConfig().getInt("trails.slime.gui-slot") - 1, new ItemStack(
						slime));

				// Trail - Flame
				ItemStack flame = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("trails.flame.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.flame.item-amount"));
				// Flame is placed here, after slime, but its default slot 3 (index 2) puts it
				// before slime in the menu.
				ItemMeta flameim = flame.getItemMeta();
				flameim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.flame.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.flame")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.flame.lore.enabled") == true) {
						flameim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.flame.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.flame.lore.enabled") == true) {
						flameim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.flame.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				flame.setItemMeta(flameim);
				inv.setItem(TrailConfig.getConfig().getInt("trails.flame.gui-slot") - 1, new ItemStack(
						flame));

				// Trail - PotionBreak
				ItemStack potbreak = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.potion-break.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.potion-break.item-amount"));
				// The potion-break config path keeps its hyphen, and the matching permission node
				// below drops it.
				ItemMeta potbreakim = potbreak.getItemMeta();
				potbreakim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.potion-break.name").replaceAll("&", "§"));
				// The click handler checks the same node, lobbypro.trails.potionbreak, so lore and
				// click result stay in step.
				if (player.hasPermission("lobbypro.trails.potionbreak")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.potion-break.lore.enabled") == true) {
						potbreakim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.potion-break.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.potion-break.lore.enabled") == true) {
						potbreakim.setLore(Arrays
								.asList(TrailConfig
										.getConfig()
										.getString(
												"trails.potion-break.lore.noPermission")
										.replaceAll("&", "§")));
					}
				}
				potbreak.setItemMeta(potbreakim);
				// The default slot 6 gives index 5.
				inv.setItem(TrailConfig.getConfig().getInt("trails.potion-break.gui-slot") - 1, new ItemStack(
						potbreak));

				// Trail - Lava Drip
				ItemStack ldrip = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.lava-drip.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.lava-drip.item-amount"));
				// Lava-drip reads the config under "lava-drip" and checks the node "lavadrip".
				ItemMeta ldripim = ldrip.getItemMeta();
				ldripim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.lava-drip.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.lavadrip")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.lava-drip.lore.enabled") == true) {
						ldripim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.lava-drip.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.lava-drip.lore.enabled") == true) {
						ldripim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.lava-drip.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				ldrip.setItemMeta(ldripim);
				// The default slot 7 gives index 6.
				inv.setItem(TrailConfig.getConfig().getInt("trails.lava-drip.gui-slot") - 1, new ItemStack(
						ldrip));

				// Trail - Lava Pop
				ItemStack lpop = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.lava-pop.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.lava-pop.item-amount"));
				// Lava-pop uses the same build. Only its name separates it from lava-drip, since
				// both default to LAVA_BUCKET.
				ItemMeta lpopim = lpop.getItemMeta();
				lpopim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.lava-pop.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.lavapop")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.lava-pop.lore.enabled") == true) {
						lpopim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.lava-pop.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.lava-pop.lore.enabled") == true) {
						lpopim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.lava-pop.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				lpop.setItemMeta(lpopim);
				// The default slot 8 gives index 7.
				inv.setItem(TrailConfig.getConfig().getInt("trails.lava-pop.gui-slot") - 1, new ItemStack(
						lpop));

				// Trail - Coloured Dust
				ItemStack cdust = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.coloured-dust.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.coloured-dust.item-amount"));
				// Coloured-dust uses the "coloured-dust" config path and the "coloureddust"
				// permission node.
				ItemMeta cdustim = cdust.getItemMeta();
				cdustim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.coloured-dust.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.coloureddust")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.coloured-dust.lore.enabled") == true) {
						cdustim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.coloured-dust.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.coloured-dust.lore.enabled") == true) {
						cdustim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.coloured-dust.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				cdust.setItemMeta(cdustim);
				// The default slot 9 gives index 8, the last cell of the top row.
				inv.setItem(TrailConfig.getConfig().getInt("trails.coloured-dust.gui-slot") - 1,
						new ItemStack(cdust));

				// Trail - Footstep
				ItemStack fstep = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.footstep.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.footstep.item-amount"));
				// Footstep uses the same build. Its default slot 10 gives index 9, the start of
				// the second row.
				ItemMeta fstepim = fstep.getItemMeta();
				fstepim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.footstep.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.footstep")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.footstep.lore.enabled") == true) {
						fstepim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.footstep.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.footstep.lore.enabled") == true) {
						fstepim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString("trails.footstep.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				fstep.setItemMeta(fstepim);
				inv.setItem(TrailConfig.getConfig().getInt("trails.footstep.gui-slot") - 1, new ItemStack(
						fstep));

				// Trail - Music Notes
				ItemStack notes = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("trails.music-notes.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("trails.music-notes.item-amount"));
				// Music-notes reads the "music-notes" path and checks "musicnotes". The click
				// handler later stores "note" for this item.
				ItemMeta notesim = notes.getItemMeta();
				notesim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.music-notes.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.musicnotes")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.music-notes.lore.enabled") == true) {
						notesim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.music-notes.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.music-notes.lore.enabled") == true) {
						notesim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.music-notes.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				notes.setItemMeta(notesim);
				inv.setItem(TrailConfig.getConfig().getInt("trails.music-notes.gui-slot") - 1, new ItemStack(
						notes));

				// Trail - Happy Villager
				ItemStack hv = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.happy-villager.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.happy-villager.item-amount"));
				// Happy-villager follows the same pattern. Its default slot 12 gives index 11.
				ItemMeta hvim = hv.getItemMeta();
				hvim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.happy-villager.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.happyvillager")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.happy-villager.lore.enabled") == true) {
						hvim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.happy-villager.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.happy-villager.lore.enabled") == true) {
						hvim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.happy-villager.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				hv.setItemMeta(hvim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.happy-villager.gui-slot") - 1,
						new ItemStack(hv));

				// Trail - Angry Villager
				ItemStack av = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.angry-villager.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.angry-villager.item-amount"));
				// Angry-villager shares its FIREBALL default with flame. The click handler tells
				// the two apart by their different names.
				ItemMeta avim = av.getItemMeta();
				avim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.angry-villager.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.angryvillager")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.angry-villager.lore.enabled") == true) {
						avim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.angry-villager.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.angry-villager.lore.enabled") == true) {
						avim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.angry-villager.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				av.setItemMeta(avim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.angry-villager.gui-slot") - 1,
						new ItemStack(av));
				
				// Trail - Water Drip
				ItemStack wd = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.water-drip.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.water-drip.item-amount"));
				// Water-drip uses the same build, with the "water-drip" path, the "waterdrip" node
				// and default slot 14 (index 13).
				ItemMeta wdim = wd.getItemMeta();
				wdim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.water-drip.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.waterdrip")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.water-drip.lore.enabled") == true) {
						wdim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.water-drip.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.water-drip.lore.enabled") == true) {
						wdim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.water-drip.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				wd.setItemMeta(wdim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.water-drip.gui-slot") - 1,
						new ItemStack(wd));

				// Trail - Splash
				ItemStack sp = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.splash.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.splash.item-amount"));
				// Splash shares WATER_BUCKET with water-drip. Its default slot 15 gives index 14.
				ItemMeta spim = sp.getItemMeta();
				spim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.splash.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.splash")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.splash.lore.enabled") == true) {
						spim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.splash.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.splash.lore.enabled") == true) {
						spim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.splash.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				sp.setItemMeta(spim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.splash.gui-slot") - 1,
						new ItemStack(sp));

				// Trail - Block Smash
				ItemStack tb = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.block-smash.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.block-smash.item-amount"));
				// Block-smash uses the same build, with the "block-smash" path, the "blocksmash"
				// node and default slot 16 (index 15).
				ItemMeta tbim = tb.getItemMeta();
				tbim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.block-smash.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.blocksmash")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.block-smash.lore.enabled") == true) {
						tbim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.block-smash.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.block-smash.lore.enabled") == true) {
						tbim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.block-smash.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				tb.setItemMeta(tbim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.block-smash.gui-slot") - 1,
						new ItemStack(tb));
				
				// Trail - Snowball
				ItemStack sb = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.snowball.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.snowball.item-amount"));
				// Snowball uses the same build. Its default slot 17 gives index 16.
				ItemMeta sbim = sb.getItemMeta();
				sbim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.snowball.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.snowball")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.snowball.lore.enabled") == true) {
						sbim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.snowball.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.snowball.lore.enabled") == true) {
						sbim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString(
										"trails.snowball.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				sb.setItemMeta(sbim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.snowball.gui-slot") - 1,
						new ItemStack(sb));
				
				// Trail - Snow Shovel
				ItemStack ss = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.snow-shovel.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.snow-shovel.item-amount"));
				// Snow-shovel uses the same build, with the "snowshovel" node and default slot 18
				// (index 17).
				ItemMeta ssim = ss.getItemMeta();
				ssim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.snow-shovel.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.snowshovel")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.snow-shovel.lore.enabled") == true) {
						ssim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.snow-shovel.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.snow-shovel.lore.enabled") == true) {
						ssim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.snow-shovel.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				ss.setItemMeta(ssim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.snow-shovel.gui-slot") - 1,
						new ItemStack(ss));
				
				// Trail - Portal
				ItemStack portal = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.portal.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.portal.item-amount"));
				// Portal uses the same build. Its default slot 19 gives index 18.
				ItemMeta portalim = portal.getItemMeta();
				portalim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.portal.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.portal")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.portal.lore.enabled") == true) {
						portalim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.portal.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.portal.lore.enabled") == true) {
						portalim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.portal.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				portal.setItemMeta(portalim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.portal.gui-slot") - 1,
						new ItemStack(portal));
				
				// Trail - Crit
				ItemStack crit = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.crit.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.crit.item-amount"));
				// Crit uses the same build. Its default slot 20 gives index 19.
				ItemMeta critim = crit.getItemMeta();
				critim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.crit.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.crit")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.crit.lore.enabled") == true) {
						critim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.crit.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.crit.lore.enabled") == true) {
						critim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.crit.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				crit.setItemMeta(critim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.crit.gui-slot") - 1,
						new ItemStack(crit));
				
				// Trail - Cloud
				ItemStack cl = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.cloud.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.cloud.item-amount"));
				// Cloud uses the same build. Its default slot 21 gives index 20.
				ItemMeta clim = cl.getItemMeta();
				clim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.cloud.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.cloud")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.cloud.lore.enabled") == true) {
						clim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.cloud.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.cloud.lore.enabled") == true) {
						clim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.cloud.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				cl.setItemMeta(clim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.cloud.gui-slot") - 1,
						new ItemStack(cl));
				
				// Trail - Enchantment
				ItemStack ench = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.enchantment.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.enchantment.item-amount"));
				// Enchantment uses the same build. Its default slot 22 gives index 21.
				ItemMeta enchim = ench.getItemMeta();
				enchim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.enchantment.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.enchantment")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.enchantment.lore.enabled") == true) {
						enchim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.enchantment.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.enchantment.lore.enabled") == true) {
						enchim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.enchantment.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				ench.setItemMeta(enchim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.enchantment.gui-slot") - 1,
						new ItemStack(ench));
				
				// Trail - Void Fog
				ItemStack vf = new ItemStack(Material.getMaterial(TrailConfig
						.getConfig()
						.getString("trails.void-fog.item").toUpperCase()),
						TrailConfig.getConfig().getInt(
								"trails.void-fog.item-amount"));
				// Void-fog is the last trail built. Its default slot 23 gives index 22.
				ItemMeta vfim = vf.getItemMeta();
				vfim.setDisplayName(TrailConfig.getConfig().getString(
						"trails.void-fog.name").replaceAll("&", "§"));
				if (player.hasPermission("lobbypro.trails.voidfog")) {
					if (TrailConfig.getConfig().getBoolean(
							"trails.void-fog.lore.enabled") == true) {
						vfim.setLore(Arrays.asList(TrailConfig.getConfig()
								.getString(
										"trails.void-fog.lore.hasPermission")
								.replaceAll("&", "§")));
					}
				} else {
					if (TrailConfig.getConfig().getBoolean(
							"trails.void-fog.lore.enabled") == true) {
						vfim.setLore(Arrays.asList(TrailConfig
								.getConfig()
								.getString("trails.void-fog.lore.noPermission")
								.replaceAll("&", "§")));
					}
				}
				vf.setItemMeta(vfim);
				inv.setItem(
						TrailConfig.getConfig().getInt("trails.void-fog.gui-slot") - 1,
						new ItemStack(vf));
				
				// current Trail
				ItemStack current = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig()
								.getString("current-trail.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("current-trail.item-amount"));
				// The current-trail item never gets lore. Its name alone carries the player's
				// stored trail.
				ItemMeta currentim = current.getItemMeta();
				// Re-reads userData.yml from disk before the lookup. The click handler saves after
				// every write, so the reload shows the latest choice without losing unsaved data.
				TrailData.reloadConfig();
				// %trail% in current-trail.name is replaced with the raw value stored under
				// "<uuid>.trail", or "none" where the player has no entry, the same as a new
				// player. The stored value is the internal string written by the click handler. For
				// example, after choosing Flame the item reads "Current: mobspawner_flames", not
				// "Flame". replaceAll treats "$" and "\" in its replacement argument as special,
				// so stored values are expected to contain neither.
				currentim.setDisplayName(TrailConfig.getConfig()
						.getString("current-trail.name")
						.replaceAll("&", "§")
						.replaceAll(
								"%trail%",
								TrailData.getConfig()
										.getString(
												(player.getUniqueId() + ".trail")
														.toLowerCase(), "none")));
				// As with the trail items, the name reaches the stack only once the meta is set
				// back.
				current.setItemMeta(currentim);
				// The default slot 40 gives index 39.
				inv.setItem(
						TrailConfig.getConfig().getInt("current-trail.gui-slot") - 1,
						new ItemStack(current));
				
				// close
				ItemStack close = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("close.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("close.item-amount"));
				// The close item has no lore. Its converted name is the only thing the click
				// handler uses to recognise it.
				ItemMeta closeim = close.getItemMeta();
				closeim.setDisplayName(TrailConfig.getConfig()
						.getString("close.name").replaceAll("&", "§"));
				close.setItemMeta(closeim);
				inv.setItem(
						TrailConfig.getConfig().getInt("close.gui-slot") - 1,
						new ItemStack(close));

				// Remove Trail
				ItemStack remove = new ItemStack(Material.getMaterial(
						TrailConfig.getConfig().getString("remove-trail.item")
								.toUpperCase()), TrailConfig.getConfig()
						.getInt("remove-trail.item-amount"));
				// The remove item has no lore either, and its converted name must stay unique so
				// that a click on it reaches only the clear branch.
				ItemMeta removeim = remove.getItemMeta();
				removeim.setDisplayName(TrailConfig.getConfig()
						.getString("remove-trail.name").replaceAll("&", "§"));
				remove.setItemMeta(removeim);
				inv.setItem(
						TrailConfig.getConfig().getInt("remove-trail.gui-slot") - 1,
						new ItemStack(remove));

				// Opens the menu built above. Items placed but not covered by a handler branch,
				// such as current-trail, can still be clicked, but the handler cancels those
				// clicks and does nothing else.
				player.openInventory(inv);
			}
		}
		// Returning true tells Bukkit the command was handled, so no usage text is sent back.
		return true;
	}

	/**
	 * Handles every inventory click on the server but acts only when the inventory title matches
	 * the configured menu name. Each later check is a separate if, not an else-if, so one click is
	 * tested against the remove, close, current and every trail name in turn.
	 */
	@EventHandler
	public void inventoryclick(final InventoryClickEvent event) {
		// The menu is recognised by title alone, compared case-insensitively with the
		// colour-converted trails-gui.name. Any other inventory with the same title is treated as
		// the trails menu too.
		if (event
				.getInventory()
				.getName()
				.equalsIgnoreCase(
						TrailConfig.getConfig().getString("trails-gui.name")
								.replaceAll("&", "§"))) {
			// The clicker is cast to Player so it can be messaged and its inventory closed.
			Player p = (Player) event.getWhoClicked();
			// Cancelling before any item checks stops menu items from being taken or moved,
			// including clicks on empty slots and on items that match no branch.
			event.setCancelled(true);
			// getCurrentItem can be null, for example for a click outside the inventory window, so
			// every later check depends on this guard.
			if (event.getCurrentItem() != null) {
				// Air and items without meta carry no display name to compare, so they are
				// skipped.
				if (event.getCurrentItem().getType() != Material.AIR
						&& event.getCurrentItem().hasItemMeta()) {
					// Compares the clicked name against remove-trail.name after the same & to §
					// swap that onCommand used, so the two strings match exactly.
					if (event.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("remove-trail.name")
									.replaceAll("&", "§"))) {
						// "none" is the stored marker for having no trail. The remove branch
						// writes it, and this check reads it to pick between the "none-to-clear"
						// and "clear" messages. A player with no entry has no trail either.
						if (TrailData.getConfig()
								.getString(p.getUniqueId() + ".trail", "none")
								.equals("none")) {
							// Reached when the stored value equals "none", including when no entry
							// exists thanks to the default. Nothing is written in this case.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.none-to-clear")));
							// Closes the menu whether or not there was anything to clear, so both
							// branches end the same way for the player.
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.clear")));
							// Writes the "none" marker rather than deleting the key, so later
							// reads find "none" either way. UUID text is already lower case, so
							// this key matches the lowercased one that onCommand reads.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"none");
							// Saves at once, so the reload in onCommand on the next menu open
							// reads this change back from disk.
							TrailData.saveConfig();
							p.closeInventory();
						}
					}
					// Close GUI
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("close.name")
									.replaceAll("&", "§"))) {
						// Closing needs its own node, lobbypro.trails-gui.close. Without it the
						// click is cancelled and the menu stays open with the no-permission
						// message.
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails-gui.close")) {
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// No event for current trail item
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("current-trail.name")
									.replaceAll("&", "§"))) {
					}

					// Trail - smoke
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.smoke.name")
									.replaceAll("&", "§"))) {
						// Checked again at click time, separately from the lore chosen when the
						// menu opened, so a permission removed while the menu is open takes effect
						// here.
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.smoke")) {
							// The %trail% placeholder is filled with a readable name written into
							// this branch. The name stored below can differ, though for smoke both
							// are "smoke".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.activate")
													.replaceAll("%trail%",
															"smoke")));
							// Overwrites any earlier choice, since each player holds exactly one
							// trail string under "<uuid>.trail".
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"smoke");
							// Saves right after the write, so the choice survives a restart and
							// the reload done by the next menu open.
							TrailData.saveConfig();
							// Closing after a successful pick ends the selection. On refusal, the
							// menu stays open.
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - hearts
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.hearts.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.hearts")) {
							// The message says "hearts", but the value stored below is "heart".
							// The text shown and the string saved are set independently in each
							// branch.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.activate")
													.replaceAll("%trail%",
															"hearts")));
							// For hearts the stored value is "heart". Anything that reads
							// userData.yml, and the current-trail name, sees that string.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"heart");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - flame
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.flame.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.flame")) {
							// The message shows "flame", while the value stored below is
							// "mobspawner_flames".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.activate")
													.replaceAll("%trail%",
															"flame")));
							// The current-trail item will later read "Current: mobspawner_flames"
							// for this player, because onCommand shows the raw stored value.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"mobspawner_flames");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - slime
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.slime.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.slime")) {
							// Slime reads the same in the message and in storage, both "slime".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.activate")
													.replaceAll("%trail%",
															"slime")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"slime");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - explosion
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.explosion.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.explosion")) {
							// The message shows "explosion", while the value stored below is
							// "explosion_large".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"explosion")));
							// Stores "explosion_large" under the player's UUID, replacing whatever
							// was there.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"explosion_large");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - potion-break
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.potion-break.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.potionbreak")) {
							// The message shows "potion break", with a space, while the value
							// stored below uses an underscore.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"potion break")));
							// Stores "potion_break". The permission node above spells the name
							// without any separator.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"potion_break");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - lava-drip
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.lava-drip.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.lavadrip")) {
							// The message shows "lava drip", while the value stored below is
							// "lavadrip" with no separator.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"lava drip")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"lavadrip");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - lava-pop
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.lava-pop.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.lavapop")) {
							// The message shows "lava pop", while the stored value is "lava_pop".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.activate")
													.replaceAll("%trail%",
															"lava pop")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"lava_pop");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - coloured-dust
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.coloured-dust.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.coloureddust")) {
							// The message shows "coloured dust", while the stored value is
							// "coloured_dust".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"coloured dust")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"coloured_dust");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - footstep
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.footstep.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.footstep")) {
							// Footstep reads the same in the message and in storage.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"footstep")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"footstep");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - Music Notes
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.music-notes.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.musicnotes")) {
							// The message shows "music notes", while the value stored below is
							// "note".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"music notes")));
							// Stores "note", so the current-trail item shows "Current: note" for
							// this choice.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"note");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - happy villager
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.happy-villager.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.happyvillager")) {
							// The message shows "happy villager", while the stored value is
							// "happy_villager".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"happy villager")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"happy_villager");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}

					// Trail - angry villager
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.angry-villager.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.angryvillager")) {
							// The message shows "angry villager", while the value stored below is
							// "villager_thundercloud".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"angry villager")));
							// Stores "villager_thundercloud". It shares the FIREBALL icon with
							// flame but stores a different string.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"villager_thundercloud");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - Water Drip
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.water-drip.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.waterdrip")) {
							// The message shows "water drip", while the stored value is
							// "waterdrip".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"water drip")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"waterdrip");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - splash
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.splash.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.splash")) {
							// Splash reads the same in the message and in storage.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"splash")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"splash");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - block smash
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.block-smash.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.blocksmash")) {
							// The message shows "block smash", while the value stored below is
							// "tile_break".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"block smash")));
							// Stores "tile_break", which the current-trail item will then show as
							// is.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"tile_break");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - snowball
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.snowball.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.snowball")) {
							// The message shows "snowball", while the stored value is
							// "snowball_break".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"snowball")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"snowball_break");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - snow shovel
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.snow-shovel.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.snowshovel")) {
							// The message shows "snow shovel", while the stored value is
							// "snow_shovel".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"snow shovel")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"snow_shovel");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - portal
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.portal.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.portal")) {
							// Portal reads the same in the message and in storage.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"portal")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"portal");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - crit
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.crit.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.crit")) {
							// Crit reads the same in the message and in storage.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"crit")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"crit");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - cloud
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.cloud.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.cloud")) {
							// Cloud reads the same in the message and in storage.
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"cloud")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"cloud");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - enchantment
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.enchantment.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.enchantment")) {
							// The message shows "enchantment", while the value stored below is
							// "flying_glyph".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"enchantment")));
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"flying_glyph");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
					
					// Trail - void fog
					if (event
							.getCurrentItem()
							.getItemMeta()
							.getDisplayName()
							.equals(TrailConfig.getConfig()
									.getString("trails.void-fog.name")
									.replaceAll("&", "§"))) {
						if (event.getWhoClicked().hasPermission(
								"lobbypro.trails.voidfog")) {
							// The message shows "void fog", while the value stored below is
							// "void_fog".
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&',
											TrailConfig
													.getConfig()
													.getString(
															"trail-messages.activate")
													.replaceAll("%trail%",
															"void fog")));
							// The last trail branch follows the same steps as the others: write
							// the string under the UUID, save at once, then close the menu.
							TrailData.getConfig().set(
									p.getUniqueId() + ".trail",
									"void_fog");
							TrailData.saveConfig();
							p.closeInventory();
						} else {
							p.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											TrailConfig.getConfig().getString(
													"trail-messages.no-permission")));
						}
					}
				}
			}
		}
	}
}
