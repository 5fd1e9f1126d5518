/*
 * Gives static access to the plugin's settings: GUI settings and messages are read from the
 * plugin's main config on each call, while costs and maximum levels come from the cached
 * Enchantments.yml configuration in enchantments. Messages have '&' colour codes translated before
 * they are returned. blockLocation builds the text key that PlaceBreakEvent stores in data.yml and
 * EnchantTable looks up, so both sides must build it the same way.
 */
package config;

import java.io.File;

import net.telsalor.enchant.EnchantGui;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class configvalue {

    /**
     * These fields are set when the class first loads; enchantments is set again by
     * CreateConfig.createEnchantmentsConfig and reloaded by /enchantgui reload, so other edits to
     * Enchantments.yml are not seen by the getters below.
     */
    public static Plugin pl = EnchantGui.getPlugin(EnchantGui.class);
    public static File enchantmentsFile = new File(pl.getDataFolder() , "Enchantments.yml");
    public static FileConfiguration enchantments = YamlConfiguration.loadConfiguration(enchantmentsFile);

    public static String getBackground(){
        return pl.getConfig().getString("Gui-Settings.Background.material");
    }

    public static int getBackgroundData(){
        return pl.getConfig().getInt("Gui-Settings.Background.data");
    }

    public static int getBackgroundAmount(){
        return pl.getConfig().getInt("Gui-Settings.Background.quantity");
    }

    /**
     * The entry at Enchantments.Cost.<name>.<level> holds "money , levels" with the separator
     * exactly " , "; for "500 , 3" the first part gives 500, and a lone "500" still gives 500.
     */
    public static int getMoneyCost(String name , int elevel){
        String money = enchantments.getString("Enchantments.Cost." + name + "." + elevel).split(" , ")[0];
        return Integer.parseInt(money);
    }

    /**
     * The second part of the same entry is the level cost, so "500 , 3" gives 3; for "500" the
     * split has one element, the index exception is caught and the cost is 0.
     */
    public static int getLevelCost(String name , int elevel){
        String level;
        try {
            level = enchantments.getString("Enchantments.Cost." + name + "." + elevel).split(" , ")[1];
        }catch (ArrayIndexOutOfBoundsException e){
            level = "0";
        }
        return Integer.parseInt(level);
    }

    /**
     * getInt yields 0 when the enchantment has no MaxLevel entry.
     */
    public static int getMaxLevel(String name) {
        return enchantments.getInt("Enchantments.MaxLevel." + name);
    }

    public static String getGuiName(){
        return pl.getConfig().getString("Gui-Settings.name");
    }

    public static String noPermission(){
        return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Message.No-Permission"));
    }

    public static String notEnoughMoney(){
        return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Message.Not-Enough-Money"));
    }

    public static String notEnoughLevel(){
        return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Message.Not-Enough-Level"));
    }

    /**
     * Joins world name and block coordinates with dashes, e.g. world "world" at 10, 64, -5 gives
     * "world-10-64--5".
     */
    public static String blockLocation(Block b){
        return b.getWorld().getName() + "-" + b.getX() + "-" + b.getY() + "-"  + b.getZ();
    }
}
