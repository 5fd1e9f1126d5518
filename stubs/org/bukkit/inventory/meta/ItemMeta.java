// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments (and a book's stored ones).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new HashMap<>();
	Map<Enchantment, Integer> stored = new HashMap<>();

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lines) {
		lore = lines == null ? null : new ArrayList<>(lines);
	}

	public boolean hasEnchant(Enchantment enchantment) {
		return enchants.containsKey(enchantment);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new HashMap<>(enchants);
	}

	/**
	 * Bukkit's addEnchant also takes ignoreLevelRestriction and reports a change, while this one
	 * neither checks nor reports.
	 */
	public void addEnchant(Enchantment enchantment, int level) {
		enchants.put(enchantment, level);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.setLore(lore);
			copy.enchants = new HashMap<>(enchants);
			copy.stored = new HashMap<>(stored);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta meta && getClass() == meta.getClass() && Objects.equals(displayName, meta.displayName)
				&& Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants) && stored.equals(meta.stored);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, stored);
	}
}
