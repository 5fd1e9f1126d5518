/*
 * Checks that enabling fails in two cases: when Vault is not loaded, and when Vault is loaded but
 * no Economy service is registered; each time the plug-in ends up disabled and the console says
 * why.
 */
package net.telsalor.enchant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.Vault;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

class NoVaultTest extends ServerTest {

	@Test
	void withoutVaultOrAnEconomyThePluginDisablesItself() throws Exception {
		// load rather than start, so MemoryEconomy.register never runs and neither Vault nor an
		// economy is present.
		load("check-update: false\n");
		server.getPluginManager().enablePlugin(plugin);
		assertTrue(said(server.getConsoleSender(), "[EnchantGui] - Disabled due to no Vault dependency found!"));
		assertFalse(server.getPluginManager().isPluginEnabled(plugin));

		// Vault is there, but no plug-in provides an economy
		server.getConsoleSender().messages.clear();
		server.getPluginManager().enablePlugin(server.loadPlugin(new PluginDescriptionFile("Vault", "1.7", Vault.class.getName())));
		server.getPluginManager().enablePlugin(plugin);
		assertTrue(said(server.getConsoleSender(), "[EnchantGui] - Disabled due to no Vault dependency found!"));
		assertFalse(server.getPluginManager().isPluginEnabled(plugin));
	}
}
