// Stand-in for a Minecraft server: loads plug-ins, keeps the online players, runs typed commands.
// A run drives it as a server would: addPlayer, dispatchCommand, getPluginManager().callEvent, getScheduler().tick.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	/** The description of the plug-in being constructed, read by JavaPlugin's constructor. */
	public PluginDescriptionFile loading;
	private final File pluginsFolder;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		pluginsFolder = new File(folder, "plugins");
		Bukkit.setServer(this);
	}

	/** Constructs the description's main class, as the server does for each plugin.yml it finds. */
	public Plugin loadPlugin(PluginDescriptionFile description) {
		loading = description;
		try {
			Plugin plugin = (Plugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
			pluginManager.addPlugin(plugin);
			return plugin;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot load " + description.getName(), e);
		}
	}

	/** A player logs in: it is online, and PlayerJoinEvent is fired. */
	public Player addPlayer(String name) {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs a line typed by the sender; a command that answers false gets its usage line sent. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0].toLowerCase());
			if (command != null && pluginManager.isPluginEnabled(plugin)) {
				if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", words[0]));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Only a full name matches, in any case, unlike Bukkit, whose getPlayer also accepts the start
	 * of an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
