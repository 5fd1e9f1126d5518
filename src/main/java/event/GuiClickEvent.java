/*
 * Drives the two click stages of the GUI. In the main GUI, while the player has an entry in
 * reader.itemList, clicking an item stores it in selectedItem, opens a second inventory titled
 * "Enchanting <item name>" whose title is kept in eInv, records the player's inventory slot
 * holding an equal item, and lets GuiSetup.onEnchant fill it. In that second inventory, clicking
 * an enchanted book charges money through the Vault economy and XP levels for each stored
 * enchantment, adds the enchantments to the selected item and writes it back to the recorded slot.
 * The per-player maps are shared with OpenCloseEvent, which clears them when the inventories
 * close.
 */
package event;

import config.configvalue;

import java.util.HashMap;
import java.util.Map;

import net.telsalor.enchant.EnchantGui;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.plugin.Plugin;

import setup.GuiSetup;
import setup.reader;

public class GuiClickEvent implements Listener {

    /**
     * Presence of a player here marks the enchant stage, during which every click of that player
     * is cancelled.
     */
    public static HashMap<Player, ItemStack> selectedItem = new HashMap<>();
    /**
     * Slot index from 0 to 40 in the player's own inventory where the selected item was found.
     */
    public static HashMap<Player, Integer> selectedItemSlot = new HashMap<>();
    /**
     * Title of the player's enchant inventory; inventories are recognised only by title.
     */
    public static HashMap<Player, String> eInv = new HashMap<>();
    public EconomyResponse r;
    static Plugin pl = configvalue.pl;

    @EventHandler
    public void selectItem(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        Inventory inv = e.getClickedInventory();

        if(inv == null){
            return;
        }

        // Every click is cancelled while the main GUI is in use, including clicks in the player's
        // own inventory.
        if (reader.itemList.containsKey(p)) {
            e.setCancelled(true);
            if(inv.getName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Gui-Settings.name")))){
                e.setCancelled(true);
                // Background panes, the no-item placeholder and empty slots do nothing.
                if(item.equals(GuiSetup.background()) || item.equals(GuiSetup.noItemFound()) || item.getType().equals(Material.AIR)){
                    return;
                }

                selectedItem.put(p , item);

                Inventory enchantInv = Bukkit.createInventory(p, 54, ChatColor.translateAlternateColorCodes('&',"&9Enchanting ") + getItemName(item));
                // Closing the main GUI fires OpenCloseEvent, which removes the player from
                // reader.itemList because the title matches.
                p.closeInventory();
                p.openInventory(enchantInv);
                eInv.put(p, ChatColor.translateAlternateColorCodes('&',"&9Enchanting ") + getItemName(item));

                // Takes the first slot whose item equals the clicked one under ItemStack.equals,
                // so type, amount and meta must all match.
                for (int i = 0; i <= 40; i++){
                    if(p.getInventory().getItem(i) != null && p.getInventory().getItem(i).equals(item)){
                        selectedItemSlot.put(p, i);
                        break;
                    }
                }

                GuiSetup.onEnchant(p, selectedItem.get(p));
            }
        }
    }

    public Map<Enchantment, Integer> getEnchantments(){
        return null;
    }

    @EventHandler
    public void selectEnchant(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        Inventory inv = e.getClickedInventory();

        if(inv == null){
            return;
        }

        if(selectedItem.containsKey(p)){
            e.setCancelled(true);
            ItemStack pItem = selectedItem.get(p);
            if(inv.getName().equals(eInv.get(p))){
                // Only enchanted books in the enchant inventory start a purchase.
                if(!item.getType().equals(Material.ENCHANTED_BOOK)){
                    return;
                }
                EnchantmentStorageMeta em = (EnchantmentStorageMeta)item.getItemMeta();
                // A book whose lore contains the configured max-level text cannot be bought.
                if(item.getItemMeta().getLore().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Gui-Settings.enchantment-reached-max-level")))){
                    return;
                }
                // Costs are read for the level GuiSetup.nextEnchantmentLevel gives for the
                // selected item; an entry "500 , 3" requires and takes 500 balance and 3 levels.
                for(Enchantment n : em.getStoredEnchants().keySet()){
                    int money = configvalue.getMoneyCost(n.getName(), GuiSetup.nextEnchantmentLevel(pItem , n.getName()));
                    int level = configvalue.getLevelCost(n.getName() , GuiSetup.nextEnchantmentLevel(pItem , n.getName()));
                    //check money & level
                    if(EnchantGui.econ.getBalance(p) < money){
                        p.sendMessage(configvalue.notEnoughMoney());
                        return;
                    }
                    if(p.getLevel() < level){
                        p.sendMessage(configvalue.notEnoughLevel());
                        return;
                    }
                    //remove money & level
                    r = EnchantGui.econ.withdrawPlayer(p, money);
                    p.setLevel(p.getLevel() - level);
                }


                // addEnchantments throws IllegalArgumentException when an enchantment does not fit
                // the item or its level is out of range; addUnsafeEnchantments applies them
                // without those checks.
                try {
                    pItem.addEnchantments(em.getStoredEnchants());
                }catch (IllegalArgumentException e1){
                    pItem.addUnsafeEnchantments(em.getStoredEnchants());
                }
                // The changed item replaces the one in the recorded slot, and selectedItem is
                // removed before closing so the close handler finds nothing left to clear there.
                p.getInventory().setItem(selectedItemSlot.get(p), pItem);
                selectedItem.remove(p);
                p.closeInventory();
            }
        }
    }

    /**
     * Without a display name, the material name is lowercased and split on underscores, each word
     * followed by a space, so DIAMOND_SWORD gives "diamond sword " with a trailing space.
     */
    public String getItemName(ItemStack item){
        String[] name = null;
        String s = "";
        if(!item.getItemMeta().hasDisplayName()){
            name = item.getType().toString().toLowerCase().split("_");
            for(int i=0;i<name.length;i++){
                s += name[i] + " ";
            }
            return s;
        }else {
            s = item.getItemMeta().getDisplayName();
        }
        return s;
    }
}
