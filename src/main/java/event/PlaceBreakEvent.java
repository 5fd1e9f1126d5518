/*
 * Keeps the list of table locations under EnchantTable in data.yml, which EnchantTable checks when
 * Only-Admin is on. With Only-Admin on, a player holding enchantgui.enchantingtable adds the
 * location of any block placed and removes it on breaking; each change is saved to disk at once.
 * The file is loaded once when the class loads, and later reads use that in-memory copy.
 */
package event;

import config.configvalue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlaceBreakEvent implements Listener {

    private static File dataFile = new File(configvalue.pl.getDataFolder() ,"data.yml");
    private static FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile);

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Block b = e.getBlock();
        if(configvalue.pl.getConfig().getBoolean("Only-Admin")){
            if(!e.getPlayer().hasPermission("enchantgui.enchantingtable")){
                return;
            }
            // The list is changed, set back under the key and then saved; placing twice at one
            // location stores it twice.
            List<String> list = data.getStringList("EnchantTable");
            list.add(configvalue.blockLocation(b));
            data.set("EnchantTable" , list);
            saveDataFile();
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Block b = e.getBlock();
        if(!e.getPlayer().hasPermission("enchantgui.enchantingtable")){
            return;
        }
        if(configvalue.pl.getConfig().getBoolean("Only-Admin")){
            List<String> list = data.getStringList("EnchantTable");
            // List.remove drops only the first matching entry.
            list.remove(configvalue.blockLocation(b));
            data.set("EnchantTable" , list);
            saveDataFile();
        }
    }

    /**
     * Reads the in-memory data each call, so changes from onPlace and onBreak are seen at once.
     */
    public static List<String> enchantTableList(){
        return data.getStringList("EnchantTable");
    }

    private void saveDataFile(){
        try {
            data.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
