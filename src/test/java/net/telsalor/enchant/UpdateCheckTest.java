/*
 * Runs the update check against UpdateServer: a URL on a closed port makes the first start fail
 * the request, and the versions map, shared with that server, is changed before each restart to
 * set its answer. restart changes the config in memory only, clears the console, then disables and
 * enables the plug-in so the startup check runs again. An admin who joins is told of a newer
 * version 40 ticks later.
 */
package net.telsalor.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.UpdateServer;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdateCheckTest extends ServerTest {

	static final Map<String, String> versions = new HashMap<>();
	static UpdateServer updates;
	static String closedPort;

	@BeforeAll
	static void startWithTheUpdateApiUnreachable() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			// Port 0 takes a free port; closing the socket leaves nothing listening there, so a
			// request to it fails.
			closedPort = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
		updates = new UpdateServer(versions);
		start("check-update: true\nupdate-url: " + closedPort + "\n");
	}

	static void restart(boolean checkUpdate, String url) {
		plugin.getConfig().set("check-update", checkUpdate);
		plugin.getConfig().set("update-url", url);
		server.getConsoleSender().messages.clear();
		server.getPluginManager().disablePlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	@Test
	void aFailedRequestIsReportedAndThePluginStaysEnabled() {
		assertTrue(said(server.getConsoleSender(), "Failed to check for an update on spigot."));
		assertTrue(server.getPluginManager().isPluginEnabled(plugin));
	}

	@Test
	void startTellsTheConsoleWhetherTheVersionIsTheNewest() {
		// 1.0 is the version the plug-in reports as its own, as the console line below shows, so
		// it counts as up to date.
		versions.put("63088", "1.0");
		restart(true, updates.url());
		assertTrue(said(server.getConsoleSender(), "EnchantGui is fully updated."));

		versions.put("63088", "2.0");
		restart(true, updates.url());
		assertTrue(said(server.getConsoleSender(), "You do not have the most updated version of EnchantGui! (v2.0)"));
		assertTrue(said(server.getConsoleSender(), "Currently Version: 1.0"));
		assertTrue(said(server.getConsoleSender(), "Lastest Version: 2.0"));
	}

	@Test
	void checkUpdateFalseAsksNothing() {
		restart(false, closedPort);
		assertTrue(said(server.getConsoleSender(), "EnchantGui has been enabled"));
		// With check-update false, no console line mentions update at all.
		assertTrue(server.getConsoleSender().messages.stream().noneMatch(message -> message.contains("update")));
	}

	@Test
	void anAdminWhoJoinsHearsOfANewerVersionAfter40Ticks() {
		versions.put("63088", "2.0");
		restart(true, updates.url());
		// The notice goes to a holder of repairgui.admin.
		Player admin = player("Admin", 0, 0, "repairgui.admin");
		Player other = player("Other", 0, 0);
		server.getScheduler().tick(39);
		assertEquals(List.of(), admin.messages);
		// Nothing is sent at tick 39; the 40th tick delivers the notice.
		server.getScheduler().tick(1);
		assertTrue(said(admin, "You do not have the most updated version of EnchantGui (v2.0)!"));
		BaseComponent link = admin.components.get(0);
		// The notice also carries a clickable component that opens the resource's page.
		assertEquals("https://www.spigotmc.org/resources/enchantgui.63088/", link.getClickEvent().getValue());
		assertEquals(List.of(), other.messages);
		assertEquals(List.of(), other.components);

		versions.put("63088", "1.0");
		Player upToDate = player("Admin2", 0, 0, "repairgui.admin");
		server.getScheduler().tick(40);
		// Admin2 joins after the answer has gone back to 1.0 and is told nothing, so a join
		// follows the server's answer at that moment, not the 2.0 found at start.
		assertEquals(List.of(), upToDate.messages);
	}
}
