/*
 * Two ordered tests on one server: the first starts the plug-in, checks the startup message, the
 * bundled files it copied out, the economy it hooked and the refusal of commands; the second
 * relies on Alex, created in the first, to check that disabling closes an open GUI. The order
 * annotation is needed because the second test looks Alex up by name.
 */
package net.telsalor.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartStopTest extends ServerTest {

	@Test
	@Order(1)
	void startWritesTheSettingsHooksVaultAndRegistersBothCommands() throws Exception {
		start("check-update: false\n");
		assertTrue(said(server.getConsoleSender(), "EnchantGui has been enabled"));
		for (String name : new String[] { "Enchantments.yml", "data.yml" }) {
			byte[] bundled = getClass().getResourceAsStream("/" + name).readAllBytes();
			// Each file in the data folder matches its bundled resource exactly.
			assertEquals(new String(bundled), Files.readString(new File(plugin.getDataFolder(), name).toPath()));
		}
		assertSame(economy, EnchantGui.getEconomy());

		Player player = player("Alex", 0, 0);
		server.dispatchCommand(player, "/enchantgui");
		assertTrue(said(player, "You do not have permission to do that."));
		// The console names a player who is not online.
		server.dispatchCommand(server.getConsoleSender(), "/enchant Nobody");
		assertTrue(said(server.getConsoleSender(), "Nobody is not online!"));
	}

	@Test
	@Order(2)
	void stopClosesOpenGuis() {
		Player player = server.getPlayer("Alex");
		player.permissions.add("enchantgui.enchant");
		server.dispatchCommand(player, "/enchant");
		assertEquals("§5§lEnchanting", player.getOpenInventory().getTitle());
		server.getPluginManager().disablePlugin(plugin);
		// container.inventory is the title of the player's own inventory, so disabling closed the
		// GUI.
		assertEquals("container.inventory", player.getOpenInventory().getTitle());
		assertTrue(said(server.getConsoleSender(), "EnchantGui has been disabled"));
	}
}
