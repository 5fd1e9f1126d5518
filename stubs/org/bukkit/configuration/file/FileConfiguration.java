// Stand-in for Bukkit's FileConfiguration, on snakeyaml: loads and saves a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {

	/** Bukkit's options(); here the configuration takes the option calls itself. */
	public FileConfiguration options() {
		return this;
	}

	/** Reads already fall back to the defaults, and the plug-in never saves config.yml. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.readString(file.toPath()));
	}

	@SuppressWarnings("unchecked")
	public void loadFromString(String text) throws InvalidConfigurationException {
		try {
			Object root = new Yaml().load(text);
			map = root == null ? new LinkedHashMap<>() : (Map<String, Object>) withStringKeys((Map<?, ?>) root);
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException("Not a YAML map", e);
		}
	}

	/** Number keys, such as the levels under Cost, are read as text. */
	private static Object withStringKeys(Object value) {
		if (!(value instanceof Map<?, ?> values)) {
			return value;
		}
		Map<String, Object> result = new LinkedHashMap<>();
		values.forEach((key, child) -> result.put(String.valueOf(key), withStringKeys(child)));
		return result;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Unlike Bukkit, the parent folder is not created first, so saving into a missing folder
		// throws.
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}
}
