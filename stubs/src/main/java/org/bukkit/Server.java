/*
 * Stand-in for a Bukkit server, not the real one: it keeps the plug-ins, the players and one
 * world, and carries out what players do (join, type a command, click, walk).
 */
package org.bukkit;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Server {
	/** Standard output in UTF-8: what players, the console and the world show. */
	public static final PrintWriter OUT = new PrintWriter(
			new OutputStreamWriter(System.out, StandardCharsets.UTF_8), true);

	private final Logger logger = Logger.getLogger("Server");
	private final PluginManager pluginManager;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<String, Player>();

	/** A server whose plug-ins keep their data under root/plugins. */
	public Server(final File root) {
		pluginManager = new PluginManager(this, new File(root, "plugins"));
		Bukkit.setServer(this);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(final String name) {
		return players.get(name);
	}

	public Inventory createInventory(final InventoryHolder owner, final int size, final String title) {
		return new Inventory(size, title);
	}

	/** The player comes online, at the world's spawn the first time, and the join event runs. */
	public Player join(final String name) {
		Player player = players.get(name);
		if (player == null) {
			player = new Player(name, new Location(world, 0, 64, 0));
			players.put(name, player);
		}
		OUT.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs "COMMAND [ARGS...]" as the sender typed it; false when it was not handled. */
	public boolean dispatchCommand(final CommandSender sender, final String line) {
		String[] words = line.trim().split(" +");
		Command command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A click on a slot of the inventory the player has open; a slot outside it holds nothing. */
	public InventoryClickEvent click(final Player player, final int slot) {
		Inventory inventory = player.getOpenInventory();
		ItemStack item = null;
		if (slot >= 0 && slot < inventory.getSize()) {
			item = inventory.getItem(slot) != null ? inventory.getItem(slot) : new ItemStack(Material.AIR, 0);
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, item);
		pluginManager.callEvent(event);
		return event;
	}

	/** The player walks to x, y, z in his world; he stands there once the move event has run. */
	public void move(final Player player, final double x, final double y, final double z) {
		Location to = new Location(player.getLocation().getWorld(), x, y, z);
		pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
		player.setLocation(to);
	}
}
