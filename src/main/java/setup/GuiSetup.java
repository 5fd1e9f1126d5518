/*
 * Lays out a 54-slot enchanting GUI in the player's currently open view. A background border
 * surrounds four rows of seven empty slots, and the player's items from reader.itemList are placed
 * from slot 10. For a chosen item, onEnchant fixes the order: reload the enchantment list from
 * Enchantments.yml, reset the grid, put the item at slot 13, then add one enchanted book per
 * applicable enchantment from slot 28. Each book's stored level comes from nextEnchantmentLevel.
 * Its lore shows costs from configvalue or a max-level notice.
 */
package setup;

import config.configvalue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.telsalor.enchant.EnchantGui;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class GuiSetup {
	static Plugin pl = configvalue.pl;

	/**
	 * Material, amount and data value all come from configvalue; the data value is cast to byte
	 * for the (material, amount, byte) constructor.
	 */
	public static ItemStack background() {
		return new ItemStack(
				Material.matchMaterial(configvalue.getBackground()),
				configvalue.getBackgroundAmount(),
				(byte) configvalue.getBackgroundData());
	}
	public static void setupGui(Player p) {
		InventoryView view = p.getOpenInventory();
		for (int slot = 0; slot <= 53; slot++) {
			// Interior slots 10-16, 19-25, 28-34 and 37-43 are cleared to air. Every other slot,
			// such as 17 and 18 at the row edges, gets a fresh background item.
			if ((slot > 9 && slot < 17) || (slot > 18 && slot < 26) || (slot > 27 && slot < 35)
					|| (slot > 36 && slot < 44)) {
				view.setItem(slot, new ItemStack(Material.AIR));

			} else {
				view.setItem(slot, background());

			}

		}
	}
	public static ItemStack noItemFound() {
		int itemData = pl.getConfig().getInt("Gui-Settings.no-item-found.data");
		int amount = pl.getConfig().getInt("Gui-Settings.no-item-found.quantity");
		List<String> lore = pl.getConfig().getStringList("Gui-Settings.no-item-found.lore");
		ItemStack error = new ItemStack(
		Material.matchMaterial(pl.getConfig().getString("Gui-Settings.no-item-found.material")),
				amount,
				(byte) itemData);
		ItemMeta meta = error.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
				pl.getConfig().getString("Gui-Settings.no-item-found.display-name")));
		ArrayList<String> cLore = new ArrayList<String>();
		for (String n : lore) {
			cLore.add(ChatColor.translateAlternateColorCodes('&', n));
		}
		meta.setLore(cLore);
		error.setItemMeta(meta);
		return error;
	}
	public static void item(Player p) {
		InventoryView view = p.getOpenInventory();
		int slot = 10;
		// An empty snapshot shows the configured no-item marker in slot 22 instead.
		if (reader.itemList.get(p).isEmpty()) {
			view.setItem(22, noItemFound());
		} else {
			for (int i = 0; i < reader.itemList.get(p).size(); i++) {
				// Only an air slot receives an item. If the slot is occupied, the list entry is
				// passed over and slot does not advance.
				if (view.getItem(slot).getType().equals(Material.AIR)) {
					view.setItem(slot, reader.itemList.get(p).get(i));
					// Slot steps across the interior and jumps over the border pair: seven items
					// fill 10-16, then 17 becomes 19, so the eighth lands on 19.
					if (++slot == 17 || slot == 26 || slot == 35) {
						slot++;
						slot++;
					}
				}
			}
		}

	}
	public static void onEnchant(Player p, ItemStack item) {
		InventoryView view = p.getOpenInventory();
		addEnchantName();
		setupGui(p);
		view.setItem(13, item);
		putEnchantments(p, item);
	}
	/**
	 * Enchantments named by the keys under Enchantments.MaxLevel in Enchantments.yml.
	 * addEnchantName refills it.
	 */
	public static List<Enchantment> el = new ArrayList<Enchantment>();
	public static void addEnchantName() {
		el.clear();
		// Keys are read non-recursively, and their order sets the order of the books in the GUI.
		ConfigurationSection cs = configvalue.enchantments.getConfigurationSection("Enchantments.MaxLevel");
		for (String t : cs.getKeys(false)) {
			el.add(Enchantment.getByName(t));
		}
	}
	public static void putEnchantments(Player p, ItemStack item) {
		InventoryView view = p.getOpenInventory();

		int bookSlot = 28;
		for (int i = 0; i < el.size(); i++) {
			if (el.get(i).canEnchantItem(item)) {
				ItemStack book = new ItemStack(Material.ENCHANTED_BOOK, 1);
				List<String> clore = pl.getConfig().getStringList("Gui-Settings.Enchantments-lore");
				ArrayList<String> lore = new ArrayList<String>();
				EnchantmentStorageMeta em = (EnchantmentStorageMeta) book.getItemMeta();
				em.addStoredEnchant(el.get(i), nextEnchantmentLevel(item, el.get(i).getName()), true);
				// Costs are shown only while the item's current level is below the configured
				// maximum; otherwise the book gets the max-level lore.
				if (getToolEnchantmentLevel(item, el.get(i).getName()) < configvalue.getMaxLevel(el.get(i).getName())) {
					try {
						int money = configvalue.getMoneyCost(el.get(i).getName(), nextEnchantmentLevel(item, el.get(i).getName()));
						int level = configvalue.getLevelCost(el.get(i).getName(), nextEnchantmentLevel(item, el.get(i).getName()));
						for (String n : clore) {
							// Colors are translated before placeholders are filled, so the
							// substituted numbers go in as-is. For example, with a money cost of
							// 500, {MONEY} becomes 500.
							lore.add(ChatColor.translateAlternateColorCodes('&', n)
									.replace("{PLAYER_MONEY}", EnchantGui.econ.getBalance(p) + "")
									.replace("{PLAYER_LEVEL}", p.getLevel() + "").replace("{MONEY}", money + "")
									.replace("{LEVEL}", level + ""));
						}
						em.setLore(lore);
					} catch (NullPointerException e) {
						// The two handlers treat a NullPointerException as a missing level entry
						// and a NumberFormatException as an invalid cost. Both leave a single
						// error line as the lore.
						Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + el.get(i).getName()
								+ " level: " + nextEnchantmentLevel(item, el.get(i).getName())
								+ " is not found in Enchantments.yml!");
						lore.add(ChatColor.translateAlternateColorCodes('&', "&cError, please check console"));
						em.setLore(lore);

					} catch (NumberFormatException e) {
						Bukkit.getServer().getConsoleSender()
								.sendMessage(ChatColor.RED + el.get(i).getName() + " level cost is not valid!");
						lore.add(ChatColor.translateAlternateColorCodes('&', "&cError, please check console"));
						em.setLore(lore);
					}

				} else {
					lore.add(ChatColor.translateAlternateColorCodes('&',
							pl.getConfig().getString("Gui-Settings.enchantment-reached-max-level")));
					em.setLore(lore);

				}
				book.setItemMeta(em);
				view.setItem(bookSlot, book);
				// Book slots run 28-34, then skip the border to 37, so the eighth applicable book
				// lands on 37.
				if (++bookSlot == 35) {
					bookSlot++;
					bookSlot++;
				}

			}

		}
	}
	public static boolean canEnchantItem(ItemStack item) {
		return true;
	}
	public static int nextEnchantmentLevel(ItemStack item, String name) { 
		// Example with max level 5: no enchantment gives 1 and level 3 gives 4. Level 5 stays 5,
		// so the book shows the level already held.
		int level = 1;
		if (item.getItemMeta().hasEnchant(Enchantment.getByName(name))) {
			// item that contains the enchantment
			level = getToolEnchantmentLevel(item, name) + 1;
		}
		if (getToolEnchantmentLevel(item, name) >= configvalue.getMaxLevel(name)) {
			level = getToolEnchantmentLevel(item, name);
		}
		return level;
	}
	public static int getToolEnchantmentLevel(ItemStack i, String name) {
		int eclevel = 0;
		// Zero when the item lacks the enchantment; otherwise its level is read from
		// getEnchantments.
		if (i.getItemMeta().hasEnchant(Enchantment.getByName(name))) {
			// item that contains the enchantment
			eclevel = i.getEnchantments().get(Enchantment.getByName(name));
		}
		return eclevel;
	}

	public void reset(UUID uuid) {
		Player p = Bukkit.getPlayer(uuid);
		p.getUniqueId();
	}

}
