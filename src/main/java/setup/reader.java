/*
 * Snapshots each player's items. readInv scans inventory slots 0-40 and skips indexes the
 * inventory lacks. It keeps only single items with a max stack size of 1 that are not type id 403,
 * and replaces the player's entry in the shared static itemList.
 */
package setup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class reader implements Listener{
	
	public static HashMap<Player, List<ItemStack>> itemList = new HashMap<Player, List<ItemStack>>();
	
	public static void readInv(Player p) {
		List<ItemStack> list = new ArrayList<>();
		for (int i = 0; i <= 40; i++) {
			
			ItemStack item; 
			try{
				item = p.getInventory().getItem(i);
			} catch(ArrayIndexOutOfBoundsException e ) {
				continue;
			}
			
			// keep only single, unstackable items that are not id 403
			if (item == null || item.getMaxStackSize() > 1 || item.getTypeId() == 403 || item.getAmount() != 1) {
				continue;
			}

			list.add(item);
		}
		itemList.put(p, list);
	}

}
