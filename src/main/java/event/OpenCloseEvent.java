/*
 * Clears per-player GUI state when an inventory closes. Closing the main GUI removes the
 * reader.itemList entry, and closing the player's enchant inventory removes the selected item and
 * stored title.
 */
package event;

import config.configvalue;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

import setup.GuiSetup;
import setup.reader;

public class OpenCloseEvent implements Listener {

    @EventHandler
    public void onCloseAction(InventoryCloseEvent e){
        Inventory inv = e.getInventory();
        Player p = (Player) e.getPlayer();

        if(inv.getName().equals(ChatColor.translateAlternateColorCodes('&' ,configvalue.getGuiName()))){
            reader.itemList.remove(p);
        }
        if(inv.getName().equals(GuiClickEvent.eInv.get(p))){
            if(GuiClickEvent.selectedItem.containsKey(p)) {
                GuiClickEvent.selectedItem.remove(p);
            }
            GuiClickEvent.eInv.remove(p);
            // GuiSetup.el is cleared as a whole, not only for this player.
            GuiSetup.el.clear();
        }
    }
}
