/*
 * Each test starts a fresh server on a new temporary folder, loads the compiled plug-in from
 * target/classes, then drives players through joins, commands, kills, item use and menu clicks.
 * Results are checked as text: item and menu contents through their toString form (type, amount,
 * display name), sidebars through the scoreboard's rendering, and persistence through the raw
 * config.yml read back from disk. Whether a join counts as a first join depends on players.txt in
 * the same folder, so calling start() again within a test acts as a server restart that keeps both
 * files.
 */
package lansaRex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in from target/classes into the stand-in server, as its start does, and acts as its players. */
public class MainTest {
	/**
	 * The rule gives every test its own root, so config.yml and players.txt written by one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	JavaPlugin plugin;

	@Before
	public void start() throws Exception {
		// Creating the Server also makes it the one Bukkit.getServer() returns, so the plug-in's
		// static lookups reach this instance.
		server = new Server(folder.getRoot());
		// The folder must already hold the compiled plug-in with its plugin.yml, or load fails
		// before any test body runs.
		plugin = server.load(new File("target/classes"));
	}

	String saved() throws Exception {
		// The path follows the plug-in name from plugin.yml; reading the file rather than
		// getConfig() proves the plug-in actually saved.
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/lansaRex/config.yml").toPath()), "UTF-8");
	}

	String slot(Player p, int i) {
		// String.valueOf gives "null" for an empty slot instead of throwing, so a missing item
		// shows as a plain mismatch.
		return String.valueOf(p.getInventory().getItem(i));
	}

	String menu(Player p, int i) {
		// Needs a menu to be open, since getOpenInventory() is null otherwise and getItem would
		// throw.
		return String.valueOf(p.getOpenInventory().getItem(i));
	}

	/**
	 * The three hotbar items sit in slots 2, 4 and 6; the other hotbar slots are not checked.
	 */
	void assertHotbar(Player p) {
		assertEquals("EMERALD x1 §a§lShop §7(Right-Click)", slot(p, 2));
		assertEquals("CAKE x1 §a§lKit Selector §7(Right-Click)", slot(p, 4));
		assertEquals("BARRIER x1 §a§lSOON §7(Right-Click)", slot(p, 6));
	}

	@Test
	public void enableTurnsColourCodesIntoSectionSignsAndSaves() throws Exception {
		// Passes only if onEnable both stored the converted title in memory and saved it, as the
		// next line checks the file.
		assertEquals("§b§lRainPvP", plugin.getConfig().getString("ScoreBoardTitle"));
		assertTrue(saved().contains("ScoreBoardTitle: §b§lRainPvP\n"));
	}

	@Test
	public void firstJoinWritesStatsAndFlags() throws Exception {
		server.join("Alex");
		// No players.txt exists yet, so Alex joins as new; the block is matched as one string, so
		// the keys must also appear in this order.
		assertTrue(saved().contains("Alex.Kills: 0\nAlex.Deaths: 0\nAlex.KD/R: 0.0\nAlex.Coins: 0\nWeb: www.web.com\n"
				+ "Alex.NinjaShop: true\nAlex.TankShop: true\nAlex.NinjaSelector: false\nAlex.TankSelector: false\n"));
	}

	@Test
	public void joinClearsTheInventoryAndGivesHotbarAndSidebar() throws Exception {
		Player alex = server.join("Alex");
		alex.getInventory().setItem(0, new ItemStack(Material.CAKE));
		// The same Player object still reports no earlier play, so this second join shows the
		// handler empties slot 0, filled after the first join, and refills the hotbar.
		server.getPluginManager().callEvent(new PlayerJoinEvent(alex));
		assertNull(alex.getInventory().getItem(0));
		assertHotbar(alex);
		String sidebar = alex.getScoreboard().toString();
		// The sidebar lists entries from the highest score down, so these lines stay adjacent only
		// while the plug-in scores them in this order.
		assertTrue(sidebar, sidebar.startsWith("§b§lRainPvP\n") && sidebar.contains("Name: §aAlex\n  §fKills: §a0\n  §fDeaths: §a0\n")
				&& sidebar.contains("Coins: §a0\n"));
	}

	@Test
	public void quitSaves() throws Exception {
		server.join("Alex");
		// This changes memory only; the file shows 7 only if the quit handler saves.
		plugin.getConfig().set("Alex.Coins", 7);
		server.run("quit Alex");
		assertTrue(saved().contains("Alex.Coins: 7\n"));
	}

	@Test
	public void coinsAddNeedsThePermission() throws Exception {
		Player alex = server.join("Alex");
		// Alex is not op yet, so hasPermission is false; the three commands must yield exactly
		// these three messages in this order.
		server.run("cmd Alex coins add");
		server.run("op Alex");
		server.run("cmd Alex coins");
		server.run("cmd Alex coins add");
		assertEquals("[§c*NO PERMISSION*, §aYou added §6500 §aTo your balance., §aBalance: §6500]", alex.getMessages().toString());
		// No quit happens, so the 500 in the file means the add path saved by itself.
		assertTrue(saved().contains("Alex.Coins: 500\n"));
	}

	@Test
	public void killGivesTheKillerAKillAndCoinsAndTheVictimADeath() throws Exception {
		Player alex = server.join("Alex");
		Player steve = server.join("Steve");
		// Steve is the victim and Alex the killer; the death message seen here is the one the
		// plug-in put in place of "Steve died".
		PlayerDeathEvent death = server.kill(steve, alex);
		assertEquals("§cYou killed by §7Alex", death.getDeathMessage());
		assertEquals(2, alex.getMessages().size());
		String sidebar = alex.getScoreboard().toString();
		// One kill: Kills goes from 0 to 1 and Coins from 0 to 25 for Alex, while Steve's Deaths
		// becomes 1.
		assertTrue(sidebar, sidebar.contains("Name: §aAlex\n  §fKills: §a1\n  §fDeaths: §a0\n") && sidebar.contains("Coins: §a25\n"));
		assertTrue(steve.getScoreboard().toString().contains("Name: §aSteve\n  §fKills: §a0\n  §fDeaths: §a1\n"));
	}

	@Test
	public void deathLeavesNoDropsAndWithoutAKillerNoStats() throws Exception {
		Player steve = server.join("Steve");
		// The drops list starts with Steve's hotbar items, so it is empty only if the death
		// handler cleared it; with no killer, Deaths stays 0.
		assertTrue(server.kill(steve, null).getDrops().isEmpty());
		assertEquals(0, plugin.getConfig().getInt("Steve.Deaths"));
	}

	@Test
	public void respawnGivesTheHotbarBack() throws Exception {
		Player steve = server.join("Steve");
		// kill empties the inventory before firing the respawn event, so the hotbar can only come
		// back from the respawn handler.
		server.kill(steve, null);
		assertHotbar(steve);
		assertTrue(steve.getScoreboard().toString().contains("Name: §aSteve\n"));
	}

	@Test
	public void cakeOpensTheKitSelectorButAPhysicalActionNothing() throws Exception {
		Player alex = server.join("Alex");
		alex.getInventory().setHeldItemSlot(4);
		// Slot 4 holds the cake, so only the action kind keeps the menu from opening.
		server.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.PHYSICAL));
		assertNull(alex.getOpenInventory());
		// "use" selects slot 4 and fires a RIGHT_CLICK_AIR interaction, which must open the
		// selector.
		server.run("use Alex 4");
		assertEquals("§aKitSelector\n  0: IRON_SWORD x1 §a§lPvP", String.valueOf(alex.getOpenInventory()));
	}

	@Test
	public void shopShowsBarriersThatBuyNothingAndIgnoresClicksOutside() throws Exception {
		Player alex = server.join("Alex");
		server.run("use Alex 2");
		// With 0 coins, Ninja and Tank show as barriers and slot 22 shows the balance.
		assertEquals("§aShop\n  0: IRON_SWORD x1 §7PvP §a§l(FREE)\n  1: BARRIER x1 §cNinja §c§l(200$)\n"
				+ "  2: BARRIER x1 §cTank §c§l(300$)\n  22: EMERALD x1 §a§lCoins: 0", String.valueOf(alex.getOpenInventory()));
		// Slot -999 is outside the menu, so the event carries a null item; it is cancelled and the
		// menu stays open.
		assertTrue(server.click(alex, -999).isCancelled());
		assertNotNull(alex.getOpenInventory());
		// Clicking an unaffordable barrier is cancelled and closes the menu without any message.
		assertTrue(server.click(alex, 1).isCancelled());
		assertNull(alex.getOpenInventory());
		assertTrue(alex.getMessages().isEmpty());
	}

	@Test
	public void buyingNinjaTakesThePriceAndMovesTheKitToTheSelector() throws Exception {
		Player alex = server.join("Alex");
		server.run("op Alex");
		server.run("cmd Alex coins add");
		server.run("use Alex 2");
		assertEquals("CHAINMAIL_CHESTPLATE x1 §7Ninja §a§l(200$)", menu(alex, 1));
		// Buying Ninja costs 200 of the 500 coins, leaving 300, which the restart below reads
		// back.
		assertTrue(server.click(alex, 1).isCancelled());
		assertTrue(alex.getMessages().contains("§aThanks for buying §6Ninja §aKit!"));
		server.run("use Alex 2");
		// Ninja is no longer offered, so Tank now takes slot 1.
		assertEquals("DIAMOND_CHESTPLATE x1 §7Tank §a§l(300$)", menu(alex, 1));
		// A new server and plug-in instance on the same folder, so the coins come from config.yml
		// and players.txt marks Alex as returning.
		start();
		alex = server.join("Alex");
		assertEquals(300, plugin.getConfig().getInt("Alex.Coins"));
		server.run("use Alex 4");
		assertEquals("CHAINMAIL_CHESTPLATE x1 §a§lNinja", menu(alex, 1));
		// Choosing the owned Ninja kit gives its sword in slot 0 and Speed with amplifier 1.
		server.click(alex, 1);
		assertEquals("DIAMOND_SWORD x1 §a§lNinja's Sword", slot(alex, 0));
		assertEquals("[SPEED amplifier 1]", alex.getActivePotionEffects().toString());
	}

	@Test
	public void choosingPvpGivesSoupSwordAndArmourButNinjaUnownedNothing() throws Exception {
		Player alex = server.join("Alex");
		server.run("use Alex 4");
		assertTrue(server.click(alex, 0).isCancelled());
		assertEquals("DIAMOND_SWORD x1 §a§lPvP's Sword", slot(alex, 0));
		// Slot 35 is the last main slot; 36 and 39 are boots and helmet in the player inventory
		// layout.
		assertEquals("MUSHROOM_SOUP x1", slot(alex, 35));
		assertEquals("IRON_BOOTS x1 §a§lPvP's Boots", slot(alex, 36));
		assertEquals("IRON_HELMET x1 §a§lPvP's Helmet", slot(alex, 39));
		Player bob = server.join("Bob");
		// Built by hand: a chestplate clicked in a new menu with the selector's title by Bob, who
		// never bought Ninja.
		server.getPluginManager().callEvent(new InventoryClickEvent(Bukkit.createInventory(null, 27, "§aKitSelector"), bob,
				new ItemStack(Material.CHAINMAIL_CHESTPLATE)));
		assertHotbar(bob);
		assertTrue(bob.getActivePotionEffects().isEmpty());
	}
}
