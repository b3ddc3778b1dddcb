// Stand-in for the Bukkit server API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The host: loads the plug-in that plugin.yml names and carries out typed lines (see README). */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File(folder, "plugins/" + plugin.name);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * This only prints the message with a prefix. Bukkit's version sends it to online players and
	 * returns how many received it.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, world.getSpawnLocation()));
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		CommandSender sender = words[0].equals("console") ? message -> System.out.println("to console: " + message)
				: player(words[0]);
		if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			Map<String, Object> command = commands.get(label);
			if (command == null) {
				sender.sendMessage("Unknown command");
			} else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length))) {
				// The usage text is sent as it stands, whereas Bukkit replaces <command> in it
				// with the label used.
				sender.sendMessage((String) command.get("usage"));
			}
			return;
		}
		Player player = (Player) sender;
		switch (words[1]) {
		case "op":
			player.op = true;
			break;
		case "allowflight":
			player.allowFlight = true;
			break;
		case "tp":
			player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]));
			break;
		case "break":
			BlockBreakEvent breakEvent = new BlockBreakEvent(player);
			pluginManager.callEvent(breakEvent);
			System.out.println(breakEvent.isCancelled() ? "Block break cancelled" : "Block broken");
			break;
		case "die":
			player.killer = words.length > 2 ? player(words[2]) : null;
			pluginManager.callEvent(new EntityDeathEvent(player));
			System.out.println(player.getName() + " died");
			break;
		case "respawn":
			PlayerRespawnEvent respawnEvent = new PlayerRespawnEvent(player, world.getSpawnLocation());
			pluginManager.callEvent(respawnEvent);
			player.location = respawnEvent.getRespawnLocation();
			System.out.println(player.getName() + " respawned at " + player.location);
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName());
			System.out.println(player.getName() + " left the game");
			break;
		case "info":
			Block block = player.location.getBlock();
			System.out.println(player.getName() + " at " + player.location + ", flying " + player.flying + ", inventory "
					+ player.getInventory().items + ", block " + block.type
					+ (block.type == Material.CHEST ? " " + block.inventory.items : ""));
			break;
		default:
			System.out.println("Unknown action: " + words[1]);
		}
	}
}
