/*
 * With Only-Admin true, a table placed by a player holding enchantgui.enchantingtable is recorded
 * in data.yml as world-x-y-z; only recorded tables open the GUI, for anyone. A table broken by
 * such a player is removed from the record. /enchantgui checks its permission, gives its usage and
 * reloads config.yml and Enchantments.yml from disk. One server serves both tests.
 */
package net.telsalor.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TablesAndReloadTest extends ServerTest {

	@BeforeAll
	static void begin() throws IOException {
		start("check-update: false\nOnly-Admin: true\n");
	}

	static void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** Whether a right-click on the block opens the GUI. */
	static boolean opens(Player player, Block block) {
		fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
		// The GUI opened only if the open view differs from the player's own inventory; closing it
		// afterwards lets the next call start clean.
		boolean opened = open(player) != player.getInventory();
		player.closeInventory();
		return opened;
	}

	static List<String> recordedTables() {
		// Read from disk, so this passes only once a place or break has been saved to the file.
		return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "data.yml")).getStringList("EnchantTable");
	}

	@Test
	void onlyTablesPlacedByAdminsOpenTheGui() {
		Player admin = player("Admin", 0, 0, "enchantgui.enchantingtable");
		Player guest = player("Guest", 0, 0);
		Block table = new Block(new World("world"), 1, 64, -2, Material.ENCHANTMENT_TABLE);
		Block other = new Block(new World("world"), 5, 64, 5, Material.ENCHANTMENT_TABLE);
		fire(new BlockPlaceEvent(guest, other));
		fire(new BlockPlaceEvent(admin, table));
		// Only the admin's table is recorded: the parts are joined with -, so z = -2 gives the
		// double dash in world-1-64--2.
		assertEquals(List.of("world-1-64--2"), recordedTables());
		assertTrue(opens(guest, table));
		assertFalse(opens(guest, other));

		// A break by a guest leaves the record, so the table still opens.
		fire(new BlockBreakEvent(guest, table));
		assertTrue(opens(guest, table));
		fire(new BlockBreakEvent(admin, table));
		assertEquals(List.of(), recordedTables());
		assertFalse(opens(guest, table));

		plugin.getConfig().set("Only-Admin", false);
		fire(new BlockPlaceEvent(admin, table));
		// With Only-Admin false, placing records nothing, yet any table opens, even the guest's;
		// the setting is restored afterwards for the other test.
		assertEquals(List.of(), recordedTables());
		assertTrue(opens(guest, other));
		plugin.getConfig().set("Only-Admin", true);
	}

	@Test
	void enchantguiGivesItsUsageReloadsTheSettingsAndRefusesOtherWords() throws IOException {
		Player player = player("Op", 1000, 30, "enchantgui.reload", "enchantgui.enchant");
		Player guest = player("Guest2", 0, 0);
		server.dispatchCommand(guest, "/enchantgui reload");
		assertTrue(said(guest, "You do not have permission to do that."));
		server.dispatchCommand(player, "/enchantgui");
		assertTrue(said(player, "/enchantgui reload : reload the config."));
		server.dispatchCommand(player, "/enchantgui repair");
		assertTrue(said(player, "Invalid Subcommand!"));

		Files.writeString(new File(plugin.getDataFolder(), "config.yml").toPath(),
				"check-update: false\nOnly-Admin: true\nPrefix: '[New] '\nGui-Settings:\n  name: 'New GUI'\n");
		Path enchantments = new File(plugin.getDataFolder(), "Enchantments.yml").toPath();
		// Every '200 , 3' cost becomes '50 , 1', so the first book should show 50 money and 1
		// level after the reload.
		Files.writeString(enchantments, Files.readString(enchantments).replace("'200 , 3'", "'50 , 1'"));
		server.dispatchCommand(server.getConsoleSender(), "/enchantgui reload");
		// The new prefix is already in use in the reload's own reply.
		assertTrue(server.getConsoleSender().messages.contains("[New] §aReloaded Config."));

		player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
		server.dispatchCommand(player, "/enchant");
		assertEquals("New GUI", open(player).getName());
		click(player, open(player), 10);
		// The new title and the new cost apply to the next GUI without a restart.
		assertEquals("§7Cost: §650 §7money, §a1 §7levels", open(player).getItem(28).getItemMeta().getLore().get(0));
	}
}
