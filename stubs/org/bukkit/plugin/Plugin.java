// Stand-in for Bukkit's Plugin: what the plug-in and the stand-in server call on a plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();

	FileConfiguration getConfig();

	void reloadConfig();

	void saveResource(String resourcePath, boolean replace);

	Command getCommand(String name);

	void onEnable();

	void onDisable();
}
