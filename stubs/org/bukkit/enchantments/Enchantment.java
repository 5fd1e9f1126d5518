// Stand-in for Bukkit's Enchantment: the legacy names the settings use, their vanilla maximum level,
// and the items (by the end of the material's name) that each one fits.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class Enchantment {

	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5, "SWORD");
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED", 5, "PICKAXE");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY", 3, "SWORD", "PICKAXE", "BOW", "CHESTPLATE");
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", 4, "CHESTPLATE");
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", 5, "BOW");

	private final String name;
	private final int maxLevel;
	private final String[] targets;

	private Enchantment(String name, int maxLevel, String... targets) {
		this.name = name;
		this.maxLevel = maxLevel;
		this.targets = targets;
		BY_NAME.put(name, this);
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * Only the listed name endings fit, while in Bukkit DURABILITY also fits axes, armour and
	 * other tools.
	 */
	public boolean canEnchantItem(ItemStack item) {
		for (String target : targets) {
			if (item.getType().name().endsWith(target)) {
				return true;
			}
		}
		return false;
	}
}
