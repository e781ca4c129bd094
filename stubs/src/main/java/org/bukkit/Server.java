/* Stand-in of a Minecraft server: loads a plug-in from a jar or folder, then acts as its players (see the README). */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, Player> players = new HashMap<>();
	private final File folder;
	private JavaPlugin plugin;
	private Map<String, Object> commands;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands = (Map<String, Object>) description.getOrDefault("commands", new HashMap<>());
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name) throws IOException {
		File seen = new File(folder, "players.txt");
		boolean playedBefore = seen.exists() && Files.readAllLines(seen.toPath()).contains(name);
		Player player = new Player(name, playedBefore);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		if (!playedBefore) {
			Files.write(seen.toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		}
		return player;
	}

	public PlayerDeathEvent kill(Player victim, Player killer) {
		victim.setKiller(killer);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : victim.getInventory().getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, victim.getName() + " died");
		pluginManager.callEvent(death);
		System.out.println(death.getDeathMessage() + " (" + drops.size() + " drops left)");
		// The drops left in the event are only counted, then lost, and the respawn follows at
		// once, unlike a real server, which spawns the drops in the world and waits for the player
		// to respawn.
		victim.getInventory().clear();
		victim.getActivePotionEffects().clear();
		pluginManager.callEvent(new PlayerRespawnEvent(victim));
		return death;
	}

	public InventoryClickEvent click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
		ItemStack[] slots = inventory.getContents();
		ItemStack item = slot < 0 || slot >= slots.length ? null : slots[slot] != null ? slots[slot] : new ItemStack(Material.AIR, 0);
		InventoryClickEvent click = new InventoryClickEvent(inventory, player, item);
		pluginManager.callEvent(click);
		System.out.println(click.isCancelled() ? "click cancelled" : "click done");
		return click;
	}

	public void run(String line) throws IOException {
		String[] words = line.trim().split(" ", 3);
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "join":
			join(words[1]);
			break;
		case "quit":
			players.remove(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(player));
			break;
		case "op":
			player.setOp(true);
			break;
		case "cmd":
			String[] typed = words[2].split(" ");
			if (commands.containsKey(typed[0].toLowerCase())) {
				// The result is ignored, unlike Bukkit, which sends the command's usage when
				// onCommand returns false.
				plugin.onCommand(player, new Command(), typed[0], Arrays.copyOfRange(typed, 1, typed.length));
			} else {
				player.sendMessage("Unknown command");
			}
			break;
		case "kill":
			kill(player, words.length > 2 ? players.get(words[2]) : null);
			break;
		case "use":
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
			break;
		case "click":
			click(player, Integer.parseInt(words[2]));
			break;
		case "look":
			System.out.println(player.getInventory() + "\nEffects: " + player.getActivePotionEffects() + "\nMenu: "
					+ player.getOpenInventory() + "\nSidebar: " + player.getScoreboard());
			break;
		default:
			System.out.println("Unknown: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}
}
