/*
 * Plugin entry point that wires everything at enable time. In order, it stores itself for getMain,
 * copies the default config, registers the four listeners plus itself, builds the chat prefix,
 * binds both commands to one AdminClass, creates the enchantments and data configs, and hooks
 * Vault's economy. The static prefix and econ fields are shared with other classes through
 * getPrefix, getEconomy and getMoney, so they only hold values once onEnable has reached those
 * steps. Update checks POST to the configured URL and compare the first line of the reply with the
 * plugin.yml version.
 */
package net.telsalor.enchant;

import config.CreateConfig;
import config.configvalue;

import event.EnchantTable;
import event.GuiClickEvent;
import event.OpenCloseEvent;
import event.PlaceBreakEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantGui extends JavaPlugin implements Listener {

	public AdminClass ac = new AdminClass();

	/**
	 * Null until setupEconomy finds a provider. getMoney and the book lore in GuiSetup dereference
	 * it directly.
	 */
	public static Economy econ = null;

	public CreateConfig cc = new CreateConfig();

	/**
	 * Color-translated Prefix value from config.yml. It is null until setPrefix first runs, and it
	 * is rebuilt on each reload.
	 */
	private static String prefix;

	private static EnchantGui main;

	/**
	 * Read once at construction; its version is the local side of every update comparison.
	 */
	private PluginDescriptionFile pdf = this.getDescription();

	private String key = "key=YOUR_API_KEY&resource=63088";

	@Override
	public void onEnable() {

		main = this;

		// register config
		loadPluginConfig();

		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "EnchantGui has been enabled");

		// register event listeners
		eventListener();

		// register base prefix for msg
		setPrefix();

		// register base commands
		getCommand(ac.mainCommand).setExecutor(ac);
		getCommand(ac.enchant).setExecutor(ac);

		// create enchantments config
		cc.createEnchantmentsConfig();

		// create data config
		cc.createDataConfig();

		// register Vault economy service
		if (!setupEconomy()) {
			// Without an economy the plugin disables itself and returns, so the update check never
			// runs in that case.
			Bukkit.getServer().getConsoleSender()
					.sendMessage(String.format("[%s] - Disabled due to no Vault dependency found!",
							getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// report to the console whether an update is available
		sendUpdate();
		
	}

	@Override
	public void onDisable() {

		// close player's gui
		Bukkit.getOnlinePlayers().forEach(p -> {
			// A player's view is closed when its title equals the configured GUI name after '&'
			// color translation, or equals the value GuiClickEvent.eInv holds for that player.
			if (p.getOpenInventory().getTitle()
					.equals(ChatColor.translateAlternateColorCodes('&', configvalue.getGuiName()))
					|| p.getOpenInventory().getTitle().equals(GuiClickEvent.eInv.get(p))) {
				p.closeInventory();
			}

		});
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "EnchantGui has been disabled");
	}

	// register config
	public void loadPluginConfig() {
		// copyDefaults(true) fills missing keys from the bundled config in memory.
		// saveDefaultConfig writes the bundled file only when none exists on disk.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}

	// register event listener
	public void eventListener() {
		getServer().getPluginManager().registerEvents(new EnchantTable(), this);
		getServer().getPluginManager().registerEvents(new GuiClickEvent(), this);
		getServer().getPluginManager().registerEvents(new OpenCloseEvent(), this);
		getServer().getPluginManager().registerEvents(new PlaceBreakEvent(), this);
		getServer().getPluginManager().registerEvents(this, this);// This class register
	}

	// set up vault economy service
	private boolean setupEconomy() {

		// Three cases return false: Vault is not installed, there is no Economy registration, or
		// the registration's provider is null.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();

		return econ != null;
	}

	// get economy value
	public static Economy getEconomy() {
		return econ;
	}

	// get player's money
	public static double getMoney(Player p) {
		return econ.getBalance(p);
	}

	// base prefix msg
	public void setPrefix() {
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));
	}

	// get base prefix msg
	public static String getPrefix() {
		return prefix;
	}

	// get the main class
	public static EnchantGui getMain() {
		return main;
	}

	// checkVersion on spigot
	public String checkVersion() {
		String newVersion = null;
		String spigotURL = getConfig().getString("update-url");
		try {
			// The request body is the key field sent as UTF-8. Only the first line of the response
			// is read and returned.
			HttpURLConnection c = (HttpURLConnection) new URL(spigotURL).openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.getOutputStream().write(key.getBytes("UTF-8"));
			newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
		} catch (IOException e) {
			this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for an update on spigot.");
			e.printStackTrace();
		}
		// Any IOException leaves newVersion null, which both callers treat as having no update
		// information.
		return newVersion;
	}

	// send the console an update msg
	public void sendUpdate() {
		if (!this.getConfig().getBoolean("check-update"))
			return;
		// One blocking request; a failed one has already been reported.
		String latest = checkVersion();
		if (latest == null)
			return;
		// This is an exact string comparison, so any difference counts as out of date, not only a
		// newer release. For example, local 1.2 against a reply of 1.2.0.
		if (latest.equals(pdf.getVersion()))
			getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "EnchantGui is fully updated.");
		else {
			getServer().getConsoleSender()
					.sendMessage(getPrefix() + ChatColor.GREEN + "You do not have the most updated version of EnchantGui! (v"
							+ latest + ")");
			getServer().getConsoleSender().sendMessage(getPrefix() + ChatColor.GREEN + "Currently Version: " + pdf.getVersion());
			getServer().getConsoleSender()
					.sendMessage(getPrefix() + ChatColor.YELLOW + "Lastest Version: " + latest);
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW
					+ "Get the lastest version at https://www.spigotmc.org/resources/enchantgui.63088/");
		}

	}

	// send player an update msg when they join the server
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		TextComponent link = new TextComponent("Click me to get the lastest version!");
		link.setColor(ChatColor.YELLOW);
		link.setBold(true);
		link.setUnderlined(true);
		link.setClickEvent(
				new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/enchantgui.63088/"));

		// The check runs 40 ticks after join, about two seconds at 20 ticks per second, on the
		// server thread. Only holders of the checked permission, with check-update enabled, get
		// the message and the clickable link.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				if (p.hasPermission("repairgui.admin")) {
					if (getConfig().getBoolean("check-update")) {
						String latest = checkVersion();
						// Nothing is sent when the request failed or the versions match; unlike
						// sendUpdate, there is no up-to-date message.
						if (latest != null && !latest.equals(pdf.getVersion())) {
							p.sendMessage(getPrefix() + ChatColor.GREEN
									+ "You do not have the most updated version of EnchantGui (v" + latest
									+ ")!");
							p.spigot().sendMessage(link);
						}
					}
				}

			}
		}, 40L);

	}

}
