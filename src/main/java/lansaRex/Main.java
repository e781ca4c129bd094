/*
 * Runs a small PvP plugin that keeps each player's kills, deaths, coins and kit flags in the
 * plugin config under keys prefixed by the player name, and shows the stats on a sidebar
 * scoreboard. Joining or respawning puts shop, kit-selector and placeholder items into fixed
 * hotbar slots. Clicking while holding the emerald or the cake opens a 27-slot menu built for that
 * player. Clicks in the menus are matched by window title: the shop takes coins and switches the
 * player's shop flags off and selector flags on, and those flags decide what each menu lists. The
 * static fields are shared references that are overwritten on each use.
 */
package lansaRex;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Reassigned every time a player opens a menu; click handlers identify the menu by its title,
	 * not through these references.
	 */
	static Inventory Shop;
	static Inventory kitselector;

	/**
	 * Scratch references reassigned by every scoreboard build; each player keeps the board passed
	 * to setScoreboard, so a later overwrite does not change what earlier players see.
	 */
	public static Scoreboard board;
	public static Objective o;
	public static Score s;
	public void onEnable() {
		// Registers this class as its own listener so that the @EventHandler methods receive
		// events.
		getServer().getPluginManager().registerEvents(this, this);

		// Turn '&' colour codes in the configured title into section signs
		getConfig().set("ScoreBoardTitle", getConfig().getString("ScoreBoardTitle").replaceAll("&", "§"));
		// ScoreBoardTitle must already exist in the config, because replaceAll is called on the
		// value that getString returns.
		saveConfig();
	}
	@EventHandler
	public void onFirstJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// hasPlayedBefore is false only on a player's first join, so the keys are seeded once;
		// each set writes back the current value, which defaults to 0 when absent, so existing
		// stats are kept.
		if(!(e.getPlayer().hasPlayedBefore())) {
			getConfig().set(p.getName() + ".Kills", getConfig().getInt(p.getName() + ".Kills"));
			getConfig().set(p.getName() + ".Deaths", getConfig().getInt(p.getName() + ".Deaths"));
			getConfig().set(p.getName() + ".KD/R", getConfig().getDouble(p.getName() + ".KD/R"));
			getConfig().set(p.getName() + ".Coins", getConfig().getInt(p.getName() + ".Coins"));
			// Web is a single global key that gets the default text only when it is missing; the
			// victim's board in onKill displays it.
			getConfig().set("Web", getConfig().getString("Web", "www.web.com"));
			// A new player sees both kits in the shop (shop flags true) but cannot select either
			// (selector flags false) until a purchase reverses the flags.
			getConfig().set(p.getName() + ".NinjaShop", true);
			getConfig().set(p.getName() + ".TankShop", true);
			getConfig().set(p.getName() + ".NinjaSelector", false);
			getConfig().set(p.getName() + ".TankSelector", false);
			saveConfig();
		}else {
			saveConfig();
		}

	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		saveConfig();
	}
	/**
	 * Handles "/coins add" for players with RainPvP.Coins by crediting 500 coins; every path
	 * returns false, which tells Bukkit to show the command's usage message.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only a player has a balance, so any other sender, such as the console, gets the usage.
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player)sender;
		if(sender.hasPermission("RainPvP.Coins")) {
			if(label.equalsIgnoreCase("Coins")) {
				// The length check comes first so that a bare "/coins" does not index an empty
				// array.
				if(args.length > 0 && args[0].equalsIgnoreCase("add")) {
					giveCoins(p, 500);
				}
			}
		}else {
			p.sendMessage("§c*NO PERMISSION*");
		}
		return false;
	}

	@EventHandler
	public void onKill(PlayerDeathEvent e) {
		Player player = e.getEntity();
		Player Killer = player.getKiller();
		if(player instanceof Player && Killer instanceof Player) {
			saveConfig();
			
			e.setDeathMessage("§cYou killed by §7" + Killer.getName());
			Killer.sendMessage("§"+ "aYou Kill §6" + player.getName() + " §aand earned §625 coins!");
			// giveKills counts one kill and adds the coins given here, so the 25 matches the
			// amount in the message; giveDeaths only increments the death count.
			giveKills(Killer, 25);
			giveDeaths(player, 0);
			// The boards are built after the counters change, so they show the new totals.
			board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
			saveConfig();
			o = board.registerNewObjective("stats", "dummy");
			o.setDisplayName(getConfig().getString("ScoreBoardTitle"));
			o.setDisplaySlot(DisplaySlot.SIDEBAR);

			// Sidebar lines sort by score, highest at the top, from 9 down to 0; each entry's text
			// is its key, so the blank-looking lines use different strings (" ", "§f ", "§f") to
			// stay separate.
			s = o.getScore(("§7" + "12/07/2017"));
			s.setScore(9);

			s = o.getScore(("§f" + " "));
			s.setScore(8);
			s = o.getScore(("§f" + "Name: §a" + player.getName()));
			s.setScore(7);
			s = o.getScore(("§f" + "Kills: §a" + getConfig().getInt(player.getName() + ".Kills")));
			s.setScore(6);			
			s = o.getScore(("§f" + "Deaths: §a" + getConfig().getInt(player.getName() + ".Deaths")));
			s.setScore(5);			
			s = o.getScore(("§" + "aKD/R: §cBuggy §7(Coming-Soon)"));
			s.setScore(4);
			s = o.getScore((" "));
			s.setScore(3);
			s = o.getScore(("§f" + "Coins: §a" + getConfig().getInt(player.getName() + ".Coins")));
			s.setScore(2);
			s = o.getScore(("§f"));
			s.setScore(1);
			s = o.getScore(("§e" + getConfig().getString("Web")));
			s.setScore(0);
			player.setScoreboard(board);
			// A second, separate board is built for the killer, so changing it does not alter the
			// board the victim already shows.
			board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
			saveConfig();
			o = board.registerNewObjective("stats", "dummy");
			o.setDisplayName(getConfig().getString("ScoreBoardTitle"));
			o.setDisplaySlot(DisplaySlot.SIDEBAR);

			s = o.getScore(("§7" + "12/07/2017"));
			s.setScore(9);

			s = o.getScore(("§f" + " "));
			s.setScore(8);
			s = o.getScore(("§f" + "Name: §a" + Killer.getName()));
			s.setScore(7);
			s = o.getScore(("§f" + "Kills: §a" + getConfig().getInt(Killer.getName() + ".Kills")));
			s.setScore(6);			
			s = o.getScore(("§f" + "Deaths: §a" + getConfig().getInt(Killer.getName() + ".Deaths")));
			s.setScore(5);			
			s = o.getScore(("§" + "aKD/R: §cBuggy §7(Coming-Soon)"));
			s.setScore(4);
			s = o.getScore((" "));
			s.setScore(3);
			s = o.getScore(("§f" + "Coins: §a" + getConfig().getInt(Killer.getName() + ".Coins")));
			s.setScore(2);
			s = o.getScore(("§f"));
			s.setScore(1);
			s = o.getScore(("§e" + "www.WebForExemple.com"));
			s.setScore(0);
			Killer.setScoreboard(board);
		}
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
		saveConfig();
		o = board.registerNewObjective("stats", "dummy");
		o.setDisplayName(getConfig().getString("ScoreBoardTitle"));
		o.setDisplaySlot(DisplaySlot.SIDEBAR);

		s = o.getScore(("§7" + "12/07/2017"));
		s.setScore(9);

		s = o.getScore(("§f" + " "));
		s.setScore(8);
		s = o.getScore(("§f" + "Name: §a" + p.getName()));
		s.setScore(7);
		s = o.getScore(("§f" + "Kills: §a" + getConfig().getInt(p.getName() + ".Kills")));
		s.setScore(6);			
		s = o.getScore(("§f" + "Deaths: §a" + getConfig().getInt(p.getName() + ".Deaths")));
		s.setScore(5);			
		s = o.getScore(("§" + "aKD/R: §cBuggy §7(Coming-Soon)"));
		s.setScore(4);
		s = o.getScore((" "));
		s.setScore(3);
		s = o.getScore(("§f" + "Coins: §a" + getConfig().getInt(p.getName() + ".Coins")));
		s.setScore(2);
		s = o.getScore(("§f"));
		s.setScore(1);
		s = o.getScore(("§e" + "www.WebForExemple.com"));
		s.setScore(0);
		// The inventory is cleared before the menu items go into hotbar slots 2, 4 and 6, so a
		// player who rejoins loses what they carried.
		p.getInventory().clear();
		p.setScoreboard(board);
		p.getInventory().setItem(2, ItemBuilder.getItem(Material.EMERALD, "§a"+"§lShop §7(Right-Click)", 1, null, 0));
		p.getInventory().setItem(4, ItemBuilder.getItem(Material.CAKE, "§a"+"§lKit Selector §7(Right-Click)", 1, null, 0));
		p.getInventory().setItem(6, ItemBuilder.getItem(Material.BARRIER, "§a"+"§lSOON §7(Right-Click)", 1, null, 0));

	}

	/**
	 * Adds i to the stored balance, treating a missing balance as 0, then saves and reports the
	 * amount and the total; for example 120 stored plus 500 gives 620.
	 */
	public void giveCoins(Player p, int i) {
		getConfig().set(p.getName() + ".Coins", getConfig().getInt(p.getName() + ".Coins", 0) + i);
		saveConfig();
		p.sendMessage("§aYou added §6" + i + " §aTo your balance.");
		p.sendMessage("§aBalance: §6" + getConfig().getInt(p.getName() + ".Coins"));
	}

	/**
	 * Each call counts exactly one kill; Coins only sets the coin reward.
	 */
	public void giveKills(Player p, int Coins) {
		getConfig().set(p.getName() + ".Kills", getConfig().getInt(p.getName() + ".Kills", 0) + 1);
		getConfig().set(p.getName() + ".Coins", getConfig().getInt(p.getName() + ".Coins", 0) + Coins);
		saveConfig();
		p.sendMessage("§"+"aYou earned §6" + Coins + "§a Coins by killing.");
	}
	public void giveDeaths(Player p, int Coins) {
		// A missing count is treated as 0, so the first death stores 1.
		getConfig().set(p.getName() + ".Deaths", getConfig().getInt(p.getName() + ".Deaths", 0) + 1);
		saveConfig();
	}
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(p.getItemInHand().getType().equals(Material.CAKE)) {
			// The four actions listed leave out PHYSICAL interactions, such as stepping on a
			// pressure plate.
			if ((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.RIGHT_CLICK_AIR) ||
					(e.getAction() == Action.LEFT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				// The PvP sword is always listed; Ninja and Tank appear only once their selector
				// flags are true, and addItem fills the first free slots in order.
				kitselector = Bukkit.createInventory(null, 27, "§"+"aKitSelector");
				kitselector.addItem(ItemBuilder.getItem(Material.IRON_SWORD, "§a"+"§lPvP", 1, null, 0));
				if(getConfig().getBoolean(p.getName()+".NinjaSelector", false)) {
					kitselector.addItem(ItemBuilder.getItem(Material.CHAINMAIL_CHESTPLATE, "§a"+"§lNinja", 1, null, 0));
				}
				if(getConfig().getBoolean(p.getName()+".TankSelector", false)) {
					kitselector.addItem(ItemBuilder.getItem(Material.DIAMOND_CHESTPLATE, "§a"+"§lTank", 1, null, 0));
				}
				p.openInventory(kitselector);
			}
		}
		if(p.getItemInHand().getType().equals(Material.EMERALD)) {
			if ((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.RIGHT_CLICK_AIR) ||
					(e.getAction() == Action.LEFT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				Shop = Bukkit.createInventory(null, 27, "§"+"aShop");
				Shop.addItem(ItemBuilder.getItem(Material.IRON_SWORD, "§7PvP §a§l(FREE)", 1, null, 0));
				// Slot 22 is the middle of the bottom row (slots 18-26) and shows the balance,
				// while kit icons added with addItem fill from slot 0.
				Shop.setItem(22, ItemBuilder.getItem(Material.EMERALD, "§a"+"§lCoins: " + getConfig().getInt(p.getName()+".Coins"), 1, null, 0));

				// A kit stays listed until it is bought, and the balance picks its icon; with 250
				// coins Ninja (200) shows as a chestplate but Tank (300) as a barrier.
				if(getConfig().getBoolean(p.getName()+".NinjaShop", true)) {
					if(getConfig().getInt(p.getName()+".Coins") >= 200) {
						Shop.addItem(ItemBuilder.getItem(Material.CHAINMAIL_CHESTPLATE, "§7Ninja §a§l(200$)", 1, null, 0));
					}else {
						Shop.addItem(ItemBuilder.getItem(Material.BARRIER, "§cNinja §c§l(200$)", 1, null, 0));
					}
				}
				if(getConfig().getBoolean(p.getName()+".TankShop", true)) {
					if(getConfig().getInt(p.getName()+".Coins") >= 300) {
						Shop.addItem(ItemBuilder.getItem(Material.DIAMOND_CHESTPLATE, "§7Tank §a§l(300$)", 1, null, 0));
					}else {
						Shop.addItem(ItemBuilder.getItem(Material.BARRIER, "§cTank §c§l(300$)", 1, null, 0));
					}
				}
				p.openInventory(Shop);
			}
		}
	}
	@EventHandler
	public void clickInventoryShop(InventoryClickEvent e) {
		if (e.getInventory().getTitle().equals("§"+"aShop")) {
			Player p = (Player) e.getWhoClicked();

			e.setCancelled(true);
			if(e.getCurrentItem() == null) {
				return;
			}else {
				// Clicking anything except a stained glass pane closes the menu before the
				// purchase checks run.
				if(e.getCurrentItem().getType() != Material.STAINED_GLASS_PANE) {
					p.closeInventory();
				}
			}
			// The balance is checked again before the cost is taken, even though the chestplate
			// icon only appears in the shop when the player can afford it.
			if(e.getCurrentItem().getType() == Material.CHAINMAIL_CHESTPLATE
					&& getConfig().getInt(p.getName()+".Coins", 0) >= 200) {
				// For example, buying Ninja with 350 coins leaves 150; the flags then remove Ninja
				// from the shop and add it to the selector.
				getConfig().set(p.getName()+".Coins", getConfig().getInt(p.getName()+".Coins", 0)-200);
				p.sendMessage("§aThanks for buying §6Ninja §aKit!");
				getConfig().set(p.getName()+".NinjaShop", false);
				getConfig().set(p.getName()+".NinjaSelector", true);
				saveConfig();
			}
			if(e.getCurrentItem().getType() == Material.DIAMOND_CHESTPLATE
					&& getConfig().getInt(p.getName()+".Coins", 0) >= 300) {
				getConfig().set(p.getName()+".Coins", getConfig().getInt(p.getName()+".Coins", 0)-300);
				p.sendMessage("§aThanks for buying §6Tank §aKit!");
				getConfig().set(p.getName()+".TankShop", false);
				getConfig().set(p.getName()+".TankSelector", true);
				saveConfig();
			}
		}
	}
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		e.getDrops().clear();
	}
	@EventHandler
	public void respawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		p.getInventory().setItem(2, ItemBuilder.getItem(Material.EMERALD, "§a"+"§lShop §7(Right-Click)", 1, null, 0));
		p.getInventory().setItem(4, ItemBuilder.getItem(Material.CAKE, "§a"+"§lKit Selector §7(Right-Click)", 1, null, 0));
		p.getInventory().setItem(6, ItemBuilder.getItem(Material.BARRIER, "§a"+"§lSOON §7(Right-Click)", 1, null, 0));
	}
	@EventHandler
	public void clickInventorySelector(InventoryClickEvent e) {
		if (e.getInventory().getTitle().equals("§"+"aKitSelector")) {
			Player p = (Player) e.getWhoClicked();

			e.setCancelled(true);
			if(e.getCurrentItem() == null) {
				return;
			}else {
				if(e.getCurrentItem().getType() != Material.STAINED_GLASS_PANE) {
					p.closeInventory();
				}
			}
			if(e.getCurrentItem().getType() == Material.IRON_SWORD) {
				p.getInventory().clear();
				// Slots 0-35 cover the hotbar and the main inventory; slot 0 gets soup here and is
				// overwritten by the sword afterwards.
				for (int i = 0; i < 36; i++) {
					p.getInventory().setItem(i, new ItemStack(Material.MUSHROOM_SOUP));
				}
				p.getInventory().setItem(0,ItemBuilder.getItem(Material.DIAMOND_SWORD, "§a"+"§lPvP's Sword", 1, null, 0));
				p.getInventory().setHelmet(ItemBuilder.getItem(Material.IRON_HELMET, "§a"+"§lPvP's Helmet", 1, null, 0));
				p.getInventory().setChestplate(ItemBuilder.getItem(Material.IRON_CHESTPLATE, "§a"+"§lPvP's Chestplate", 1, null, 0));
				p.getInventory().setLeggings(ItemBuilder.getItem(Material.IRON_LEGGINGS, "§a"+"§lPvP's Leggings", 1, null, 0));
				p.getInventory().setBoots(ItemBuilder.getItem(Material.IRON_BOOTS, "§a"+"§lPvP's Boots", 1, null, 0));
				p.closeInventory();
				p.sendMessage("§"+"aNice Choose, §6Start kill player!");

			}
			if(e.getCurrentItem().getType() == Material.CHAINMAIL_CHESTPLATE
					&& getConfig().getBoolean(p.getName()+".NinjaSelector", false)) {
				p.getInventory().clear();
				for (int i = 0; i < 36; i++) {
					p.getInventory().setItem(i, new ItemStack(Material.MUSHROOM_SOUP));
				}
				p.getInventory().setItem(0,ItemBuilder.getItem(Material.DIAMOND_SWORD, "§a"+"§lNinja's Sword", 1, null, 0));
				p.getInventory().setHelmet(ItemBuilder.getItem(Material.IRON_HELMET, "§a"+"§lNinja's Helmet", 1, null, 0));
				p.getInventory().setChestplate(ItemBuilder.getItem(Material.IRON_CHESTPLATE, "§a"+"§lNinja's Chestplate", 1, null, 0));
				p.getInventory().setLeggings(ItemBuilder.getItem(Material.IRON_LEGGINGS, "§a"+"§lNinja's Leggings", 1, null, 0));
				p.getInventory().setBoots(ItemBuilder.getItem(Material.DIAMOND_BOOTS, "§a"+"§lNinja's Boots", 1, null, 0));
				p.closeInventory();
				p.sendMessage("§"+"aNice Choose, §6Start kill player!");
				// Amplifier 1 gives Speed II, and a duration of Integer.MAX_VALUE ticks keeps it
				// running with no practical end; the two flags turn off ambient mode and keep
				// particles visible.
				PotionEffect effect = new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, false, true);
				p.addPotionEffect(effect);

			}
			// Clicking the Tank icon here runs the shop's purchase steps: with at least 300 coins
			// it takes 300, saves, and sets the Tank shop flag off and the selector flag on.
			if(e.getCurrentItem().getType() == Material.DIAMOND_CHESTPLATE
					&& getConfig().getInt(p.getName()+".Coins", 0) >= 300) {
				getConfig().set(p.getName()+".Coins", getConfig().getInt(p.getName()+".Coins", 0)-300);
				p.sendMessage("§aThanks for buying §6Tank §aKit!");
				getConfig().set(p.getName()+".TankShop", false);
				getConfig().set(p.getName()+".TankSelector", true);
				saveConfig();
			}
		}
	}
}
