// Stand-in for an economy plug-in behind Vault: balances held in memory, by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<>();

	/** Loads and enables the stand-in Vault plug-in and registers this economy with the server. */
	public MemoryEconomy register(Server server) {
		server.getPluginManager().enablePlugin(server.loadPlugin(new PluginDescriptionFile("Vault", "1.7", Vault.class.getName())));
		server.getServicesManager().register(Economy.class, this);
		return this;
	}

	@Override
	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	/** Takes the amount, or nothing when the balance is short. */
	@Override
	public EconomyResponse withdrawPlayer(Player player, double amount) {
		double balance = getBalance(player);
		if (amount > balance) {
			return new EconomyResponse(0, balance, false);
		}
		balances.put(player.getName(), balance - amount);
		return new EconomyResponse(amount, balance - amount, true);
	}

	public EconomyResponse depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
		return new EconomyResponse(amount, getBalance(player), true);
	}
}
