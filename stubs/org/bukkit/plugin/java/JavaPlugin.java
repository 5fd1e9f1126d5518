// Stand-in for Bukkit's JavaPlugin: the description, data folder, commands and config.yml of a plug-in
// that the stand-in Server constructs.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description = Bukkit.getServer().loading;
	private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), description.getName());
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		description.getCommands().forEach((name, settings) -> commands.put(name, new Command(name, (String) settings.get("usage"))));
	}

	/** The loaded plug-in of that class. */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
			if (plugin.getClass() == type) {
				return type.cast(plugin);
			}
		}
		throw new IllegalArgumentException(type + " is not loaded");
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	/** A command of plugin.yml, or null. */
	@Override
	public Command getCommand(String name) {
		return commands.get(name);
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Loads config.yml from the data folder, over the bundled config.yml as defaults. */
	@Override
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (bundled != null) {
				FileConfiguration defaults = new YamlConfiguration();
				defaults.loadFromString(new String(bundled.readAllBytes(), StandardCharsets.UTF_8));
				config.setDefaults(defaults);
			}
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a bundled file into the data folder; an existing file stays unless replace is true. */
	@Override
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		// Bukkit logs a warning when it leaves an existing file, but this stays silent.
		if (file.exists() && !replace) {
			return;
		}
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if (bundled == null) {
				throw new IllegalArgumentException("No bundled " + resourcePath);
			}
			file.getParentFile().mkdirs();
			Files.copy(bundled, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// Bukkit logs a failed copy instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
