/*
 * Base of the test classes: builds a server in a fresh folder, writes config.yml, loads the
 * plug-in from plugin.yml, and offers helpers for players, clicks, open views and sent messages.
 * The fields are static, so one server serves a whole test class, and load or start has to run,
 * usually in @BeforeAll, before any helper is used.
 */
package net.telsalor.enchant;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** One stand-in server a test class, in a fresh folder, with the plug-in loaded from its plugin.yml. */
abstract class ServerTest {

	static Server server;
	static Plugin plugin;
	static MemoryEconomy economy;

	/** Loads the plug-in over a data folder holding only this config.yml. */
	static void load(String config) throws IOException {
		// A new temporary folder under target for each call, so each class starts without
		// Enchantments.yml or data.yml.
		File folder = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "test").toFile();
		server = new Server(folder);
		File configFile = new File(folder, "plugins/EnchantGui/config.yml");
		configFile.getParentFile().mkdirs();
		// Written before loadPlugin, so these are the only settings the plug-in finds.
		Files.writeString(configFile.toPath(), config);
		plugin = server.loadPlugin(new PluginDescriptionFile(ServerTest.class.getResourceAsStream("/plugin.yml")));
	}

	/** Loads the plug-in, with Vault and an economy, and enables it. */
	static void start(String config) throws IOException {
		load(config);
		// Vault and the economy are registered before enabling, since the plug-in disables itself
		// without them.
		economy = new MemoryEconomy().register(server);
		server.getPluginManager().enablePlugin(plugin);
	}

	static Player player(String name, double money, int level, String... permissions) {
		Player player = server.addPlayer(name);
		// A deposit of 0 still gives the player a balance entry of 0.
		economy.depositPlayer(player, money);
		player.setLevel(level);
		player.permissions.addAll(java.util.List.of(permissions));
		return player;
	}

	static InventoryClickEvent click(Player player, Inventory inventory, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		server.getPluginManager().callEvent(event);
		return event;
	}

	static Inventory open(Player player) {
		// When no GUI is open, the tests expect this to be the player's own inventory.
		return player.getOpenInventory().getTopInventory();
	}

	/** Whether a message, its colours left out, holds the text. */
	static boolean said(org.bukkit.command.CommandSender sender, String text) {
		// A partial match, so a prefix or trailing text in the message does not matter.
		return sender.messages.stream().anyMatch(message -> ChatColor.stripColor(message).contains(text));
	}
}
