package config;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Both methods write the same configFile and config fields, so after both run they hold
 * whichever file was loaded last.
 */
public class CreateConfig {

    public File configFile;
    public FileConfiguration config;

    public void createEnchantmentsConfig() {
        configFile = new File(configvalue.pl.getDataFolder(), "Enchantments.yml");
        if(!configFile.exists()){
            configFile.getParentFile().mkdirs();
            // Passing false means an existing file is never overwritten; the bundled default is
            // copied only when the file is missing.
            configvalue.pl.saveResource("Enchantments.yml", false);
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Enchantments.yml is not exist...");
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Creating a new Enchantments.yml");
        }

        // If loading fails, the stack trace is printed and config stays an empty configuration
        // rather than null.
        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (IOException  e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException  e) {
            e.printStackTrace();
        }
        // configvalue loaded Enchantments.yml before a first start copied it, so it takes this one.
        configvalue.enchantments = config;
    }

    public void createDataConfig() {
        configFile = new File(configvalue.pl.getDataFolder(), "data.yml");
        if(!configFile.exists()){
            configFile.getParentFile().mkdirs();
            configvalue.pl.saveResource("data.yml", false);
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "data.yml is not exist...");
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Creating a new data.yml");
        }

        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (IOException  e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException  e) {
            e.printStackTrace();
        }
    }

}
