/*
 * Opens the plugin's 54-slot GUI when a player right-clicks an enchanting table, in place of the
 * vanilla screen. Sneaking players are left to normal behaviour, and with Only-Admin on only
 * tables recorded in data.yml by PlaceBreakEvent open the GUI. reader.readInv runs for the player
 * before the inventory is created and GuiSetup fills it.
 */
package event;

import config.configvalue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

import setup.GuiSetup;
import setup.reader;

public class EnchantTable implements Listener {

    @EventHandler
    public void onClickEnchantingTable(PlayerInteractEvent e){
        Block b = e.getClickedBlock();
        final Player p = e.getPlayer();

        // Only right-clicks open the GUI; left-clicks still break the table.
        if(b == null || e.getAction() != Action.RIGHT_CLICK_BLOCK){
            return;
        }
        if(p.isSneaking()){
            return;
        }
        if(configvalue.pl.getConfig().getBoolean("Only-Admin")){
            if(!PlaceBreakEvent.enchantTableList().contains(configvalue.blockLocation(b))){
                return;
            }
        }
        // Cancelling the event stops the vanilla enchanting screen from opening.
        if(b.getType().equals(Material.ENCHANTMENT_TABLE)){
            e.setCancelled(true);
            reader.readInv(p);
            openEnchantGui(p);
        }
    }

    /**
     * The title comes from Gui-Settings.name with '&' codes translated; GuiClickEvent and
     * OpenCloseEvent recognise the GUI by comparing against this same title. The inventory is
     * opened before GuiSetup fills it.
     */
    public static void openEnchantGui(Player p){
        Inventory inv = Bukkit.createInventory(p,54 , ChatColor.translateAlternateColorCodes('&', configvalue.getGuiName()));
        p.openInventory(inv);
        GuiSetup.setupGui(p);
        GuiSetup.item(p);
    }

}
