/*
 * Stand-in for a Bukkit server's console, not a real server: it loads and enables the plug-in
 * jar named as its argument, then reads typed lines from standard input until they end.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Unlike a Bukkit server's console, which runs each typed line as a command, this one reads
 * scripted lines that make players join, click, move or send commands, and reports a bad line
 * without stopping.
 */
public final class Console {
	private static final String LINES = "lines: join NAME | op NAME | perm NAME NODE"
			+ " | cmd NAME|console COMMAND [ARGS...] | click NAME SLOT | move NAME X Y Z";

	private Console() {
	}

	public static void main(final String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		URL jar = new File(args[0]).toURI().toURL();
		server.getPluginManager().loadPlugin(new URLClassLoader(new URL[] {jar}, Console.class.getClassLoader()));
		Server.OUT.println(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				run(server, line.trim().split(" +"));
			} catch (RuntimeException e) {
				Server.OUT.println("? " + e.getMessage() + "; " + LINES);
			}
		}
	}

	private static void run(final Server server, final String[] words) {
		switch (words[0]) {
		case "join":
			server.join(words[1]);
			break;
		case "op":
			player(server, words[1]).setOp(true);
			break;
		case "perm":
			player(server, words[1]).addPermission(words[2]);
			break;
		case "cmd":
			CommandSender sender = words[1].equals("console") ? server.getConsoleSender() : player(server, words[1]);
			server.dispatchCommand(sender, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			break;
		case "click":
			server.click(player(server, words[1]), Integer.parseInt(words[2]));
			break;
		case "move":
			server.move(player(server, words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			break;
		default:
			throw new IllegalArgumentException("unknown line " + words[0]);
		}
	}

	private static Player player(final Server server, final String name) {
		if (server.getPlayer(name) == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return server.getPlayer(name);
	}
}
