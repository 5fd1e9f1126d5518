// Stand-in for Bukkit's EnchantmentStorageMeta: the meta of an enchanted book.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

	/** Stores the enchantment at that level; the plug-in always lifts the level restriction. */
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// Unlike Bukkit, the flag is ignored and true is always returned.
		stored.put(enchantment, level);
		return true;
	}

	public Map<Enchantment, Integer> getStoredEnchants() {
		return new HashMap<>(stored);
	}
}
